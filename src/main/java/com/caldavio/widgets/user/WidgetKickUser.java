/*
 * Shows a dialog that confirms kicking a member from a guild and sends the kick request through
 * the REST API. showKickUserDialog packs the name and both ids into the fragment arguments.
 * onCreateViewOrOnResume reads them, formats the header and body with the name, and attaches
 * cancel and kick listeners built from those values. kickMember issues the request, and onKicked
 * shows a confirmation toast with the name and closes the dialog.
 */
package com.caldavio.widgets.user;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.utilities.app.AppDialog;
import com.caldavio.utilities.app.AppTextView;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;

public class WidgetKickUser extends AppDialog {
  private static String TAG = WidgetKickUser.class.getSimpleName();
  private static String userNameArgKey = "ARG_USER_NAME";
  private static String guildIdArgKey = "ARG_GUILD_ID";
  private static String userIdArgKey = "ARG_USER_ID";
  @BindView(R.id.kick_header) AppTextView header;
  @BindView(R.id.kick_body) AppTextView body;
  @BindView(R.id.kick_cancel) View cancel;
  @BindView(R.id.kick_kick) View kick;

  public WidgetKickUser() {
  }

  public static void showKickUserDialog(String nick, long guildId, long userId, FragmentActivity fragmentActivity) {
    WidgetKickUser fragment = new WidgetKickUser();
    Bundle args = new Bundle();
    args.putString(userNameArgKey, nick);
    args.putLong(guildIdArgKey, guildId);
    args.putLong(userIdArgKey, userId);
    fragment.setArguments(args);
    fragment.show(fragmentActivity.getSupportFragmentManager(), TAG);
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_kick_user;
  }

  /**
   * Reads the arguments again on each call, with an empty name and ids of -1 as defaults. Each
   * setOnClickListener call replaces the listener set on the earlier pass.
   */
  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();

    String userName = getArguments().getString(userNameArgKey, "");
    long guildId = getArguments().getLong(guildIdArgKey, -1);
    long userId = getArguments().getLong(userIdArgKey, -1);

    if (header != null) {
      header.setTextFormatArgs(userName);
    }
    if (body != null) {
      body.setTextFormatArgs(userName);
    }
    if (cancel != null) {
      cancel.setOnClickListener(KickUserDismissClickListener.create(this));
    }
    if (kick != null) {
      kick.setOnClickListener(KickUserClickListener.create(this, guildId, userId, userName));
    }
  }

  static void kickMember(WidgetKickUser fragment, long guildId, long userId, String userName) {
    // The kick runs on the REST scheduler, passes through the fragment's UI transformer, and its
    // result goes to KickUserCallback with the fragment and name.
    RestAPI.getApi().kickGuildMember(guildId, userId).compose(AppTransformers.restSubscribeOn()).compose(AppTransformers.ui(fragment))
        .compose(AppTransformers.subscribeWithRestClient(new KickUserCallback(fragment, userName), fragment));
  }

  /**
   * The confirmation string is formatted with the user name before the dialog is dismissed.
   */
  static void onKicked(WidgetKickUser fragment, String userName) {
    AppToast.show(fragment, fragment.getString(R.string.kick_user_confirmed, userName));
    fragment.dismiss();
  }
}
