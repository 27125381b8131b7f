/*
 * Shows whether a guild requires two-factor authentication for moderators and lets the owner
 * change it. On each create or resume it takes the current user and switches through MfaLoader,
 * built with the intent's guild id, to SecurityData. configureUI closes the screen when there is
 * no data or the user is not the owner; otherwise it sets the title and the toggle. Tapping the
 * toggle opens ToggleMfaDialog for the opposite state, and its confirm button sends the new level.
 */
package com.caldavio.widgets.servers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

/**
 * The guild's two-factor requirement for moderators. Only the owner sees the screen, and only an
 * owner with two-factor authentication on may change it.
 */
public class WidgetServerSettingsSecurity extends AppFragment {

  /**
   * The tappable row; it is enabled, and given a listener, only when the user has two-factor
   * authentication on.
   */
  @BindView(R.id.server_settings_security_mfa) View mfaToggle;
  @BindView(R.id.server_settings_security_mfa_toggle) View mfaToggleState;
  /**
   * Shown only when the user lacks two-factor authentication, explaining why the toggle is
   * disabled.
   */
  @BindView(R.id.server_settings_security_mfa_disabled) TextView mfaDisabledText;

  public static void launch(Context context, long guildId) {
    Intent intent = new Intent();
    intent.putExtra("INTENT_EXTRA_GUILD_ID", guildId);
    ScreenAux.start(context, ScreenAux.ScreenType.SERVER_SETTINGS_SECURITY, intent);
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_server_settings_security;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (getAppActivity().getSupportActionBar() != null) {
      getAppActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // Defaults to -1 when the intent has no guild id.
    long guildId = getAppActivity().getIntent().getLongExtra("INTENT_EXTRA_GUILD_ID", -1L);
    StoreStream.getUsers().getMe(false)
        .switchMap(new MfaLoader(guildId))
        .compose(AppTransformers.computationDistinctUntilChanged())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(data -> configureUI((SecurityData) data), getClass()));
  }

  private void configureUI(SecurityData data) {
    if (data == null || !data.isOwner) {
      if (getActivity() != null) {
        getActivity().finish();
      }
      return;
    }
    if (getAppActivity().getCustomViewTitle() != null) {
      getAppActivity().getCustomViewTitle().setTitle(R.string.security);
      getAppActivity().getCustomViewTitle().setSubtitle(data.guildName);
    }
    // The enabled state carries the requirement's on or off value.
    mfaToggleState.setEnabled(data.mfaRequired);
    // Without the user's own two-factor authentication, the row is disabled, the explanation shows
    // and the listener is removed, so taps do nothing.
    mfaToggle.setEnabled(data.userMfaEnabled);
    mfaDisabledText.setVisibility(data.userMfaEnabled ? View.GONE : View.VISIBLE);
    mfaToggle.setOnClickListener(data.userMfaEnabled ? SecurityMfaClickListener.create(this, data) : null);
  }

  final void showToggleMfaDialog(SecurityData data) {
    // Always asks for the opposite of the current state: with mfaRequired true the dialog offers
    // to disable, and confirming sends level 0.
    new ToggleMfaDialog(getContext(), !data.mfaRequired, data.guildId).show();
  }

  /**
   * Carries everything configureUI needs, so one distinct check covers ownership, the user's
   * two-factor state and the guild's requirement.
   */
  static final class SecurityData {
    final long guildId;
    final String guildName;
    final boolean isOwner;
    final boolean userMfaEnabled;
    final boolean mfaRequired;

    SecurityData(long guildId, String guildName, boolean isOwner, boolean userMfaEnabled, boolean mfaRequired) {
      this.guildId = guildId;
      this.guildName = guildName;
      this.isOwner = isOwner;
      this.userMfaEnabled = userMfaEnabled;
      this.mfaRequired = mfaRequired;
    }

    @Override
    public boolean equals(Object o) {
      if (!(o instanceof SecurityData)) {
        return false;
      }
      SecurityData other = (SecurityData) o;
      // The name is compared through String.valueOf, so two null names count as equal instead of
      // throwing.
      return guildId == other.guildId && String.valueOf(guildName).equals(String.valueOf(other.guildName)) && isOwner == other.isOwner
          && userMfaEnabled == other.userMfaEnabled && mfaRequired == other.mfaRequired;
    }

    @Override
    public int hashCode() {
      // Only guildId and mfaRequired feed the hash, which stays consistent with equals because
      // equal objects share both. Casting to int keeps the low 32 bits: for example, guildId 2
      // with the requirement on gives 2 * 59 + 79 = 197.
      return (int) guildId * 59 + (mfaRequired ? 79 : 97);
    }
  }

  /**
   * Asks to confirm turning the requirement on or off; the request closes it when it succeeds.
   */
  static final class ToggleMfaDialog {
    private final AlertDialog dialog;

    /**
     * The text is chosen by enable; the dialog is created before the buttons get their listeners,
     * which hold this wrapper and reach the dialog through it.
     */
    ToggleMfaDialog(Context context, boolean enable, long guildId) {
      View view = View.inflate(context, R.layout.widget_server_settings_security_dialog, null);
      ((TextView) view.findViewById(R.id.server_settings_security_dialog_text))
          .setText(enable ? R.string.guild_security_enable_mfa : R.string.guild_security_disable_mfa);
      dialog = new AlertDialog.Builder(context).setView(view).create();
      view.findViewById(R.id.server_settings_security_dialog_confirm).setOnClickListener(MfaToggleClickListener.create(this, enable, guildId));
      view.findViewById(R.id.server_settings_security_dialog_cancel).setOnClickListener(MfaDismissClickListener.create(this));
    }

    void show() {
      dialog.show();
    }

    void dismiss() {
      dialog.dismiss();
    }

    final void toggleMfa(boolean enabled, long guildId) {
      // enabled maps to level 1 and disabled to 0. The request uses ui() with no fragment, and the
      // rest client gets the dialog's context, so the call is not tied to the screen's lifecycle.
      RestAPI.getApi().setMfaLevel(guildId, new RestAPIParams.GuildMfa(enabled ? 1 : 0))
          .compose(AppTransformers.restSubscribeOn())
          .compose(AppTransformers.ui())
          .compose(AppTransformers.subscribeWithRestClient(new MfaDismissAction(this), dialog.getContext()));
    }
  }
}
