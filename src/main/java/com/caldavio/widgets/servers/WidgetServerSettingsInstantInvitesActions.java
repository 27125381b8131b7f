/*
 * Builds a dialog for one invite code whose two buttons call copyCode or revokeCode through click
 * listeners, and each action closes the dialog. show is the only way in, since the constructor is
 * private.
 */
package com.caldavio.widgets.servers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.discorb.R;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.widgets.guilds.invite.WidgetGuildInviteCreate;

/**
 * The actions on one invite code: copy its link, or revoke it.
 */
final class WidgetServerSettingsInstantInvitesActions {
  private final AlertDialog dialog;

  private WidgetServerSettingsInstantInvitesActions(Context context, String code) {
    View view = View.inflate(context, R.layout.widget_server_settings_instant_invite_actions, null);
    ((TextView) view.findViewById(R.id.server_settings_instant_invite_actions_title)).setText(code);
    view.findViewById(R.id.server_settings_instant_invite_actions_copy).setOnClickListener(InviteCopyClickListener.create(this, code));
    view.findViewById(R.id.server_settings_instant_invite_actions_revoke).setOnClickListener(InviteRevokeClickListener.create(this, code));
    dialog = new AlertDialog.Builder(context).setView(view).create();
  }

  static void show(Context context, String code) {
    new WidgetServerSettingsInstantInvitesActions(context, code).dialog.show();
  }

  final void copyCode(String code) {
    Context context = dialog.getContext();
    ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", WidgetGuildInviteCreate.getLink(code)));
    AppToast.show(context, R.string.invite_link_copied);
    dialog.dismiss();
  }

  final void revokeCode(String code) {
    // The reply is mapped to the code so InviteRevokedAction receives the revoked code; the
    // request holds on only to the dialog's context, because the dialog is dismissed right after
    // sending, before any reply.
    RestAPI.getApi().revokeInvite(code)
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui())
        .map(invite -> code)
        .compose(AppTransformers.subscribeWithRestClient(InviteRevokedAction.getInstance(), dialog.getContext()));
    dialog.dismiss();
  }
}
