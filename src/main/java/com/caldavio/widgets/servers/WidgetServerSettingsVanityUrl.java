/*
 * Shows and edits a guild's vanity invite code. A visibility flag, combined from the signed-in
 * user, the guild's permissions and the guild, decides on each change whether to fetch the code.
 * True starts a REST fetch joined with the live guild into VanityUrlData. False emits null, and
 * configureUI then finishes the activity. configureUI fills the current-code label and the input
 * and wires both the save button and the keyboard's done action to saveVanityUrl, which sends the
 * trimmed input and shows the code the server returns.
 */
package com.caldavio.widgets.servers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

import rx.Observable;

/**
 * The guild's vanity invite code: shown, edited and saved. Only a guild with vanity URLs, and
 * only its owner or a manager, gets here; anyone else leaves the screen.
 */
public class WidgetServerSettingsVanityUrl extends AppFragment {

  @BindView(R.id.server_settings_vanity_url_input) EditText input;
  @BindView(R.id.server_settings_vanity_url_current) TextView current;
  @BindView(R.id.server_settings_vanity_url_save) View save;

  public static void launch(Context context, long guildId) {
    Intent intent = new Intent();
    // The key must match the one read back in onCreateViewOrOnResume.
    intent.putExtra("INTENT_EXTRA_GUILD_ID", guildId);
    ScreenAux.start(context, ScreenAux.ScreenType.SERVER_SETTINGS_VANITY_URL, intent);
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_server_settings_vanity_url;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (getAppActivity().getSupportActionBar() != null) {
      getAppActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    input.setOnFocusChangeListener(VanityFocusListener.create(this));
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // -1 is the fallback when the extra is absent.
    long guildId = getAppActivity().getIntent().getLongExtra("INTENT_EXTRA_GUILD_ID", -1L);
    // distinctUntilChanged keeps a repeat of the same visibility from restarting the fetch.
    // switchMap drops the previous inner stream when visibility flips, so a fetch started while
    // visible cannot deliver after access is lost. Inside the visible branch, null guilds are
    // filtered out before combining.
    Observable.combineLatest(
            StoreStream.getUsers().getMe(false),
            StoreStream.getPermissions().getForGuild(guildId),
            StoreStream.getGuilds().get(guildId),
            VanityVisibilityCombiner.getInstance())
        .distinctUntilChanged()
        .switchMap(visible -> (Boolean) visible
            ? Observable.combineLatest(StoreStream.getGuilds().get(guildId).filter(guild -> guild != null),
                RestAPI.getApi().getVanityUrl(guildId).compose(AppTransformers.restSubscribeOn()).map(VanityCodeMapper.getInstance()),
                new VanityUrlCombiner(guildId))
            : Observable.just(null))
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(data -> configureUI((VanityUrlData) data), getClass()));
  }

  private void configureUI(VanityUrlData data) {
    // Null comes only from the not-visible branch, so losing access closes the screen; getActivity
    // can be null once the fragment is detached.
    if (data == null) {
      if (getActivity() != null) {
        getActivity().finish();
      }
      return;
    }
    if (getAppActivity().getCustomViewTitle() != null) {
      getAppActivity().getCustomViewTitle().setTitle(R.string.vanity_url);
      getAppActivity().getCustomViewTitle().setSubtitle(data.guildName);
    }
    // A null code shows the none string, and setText(null) below leaves the input empty.
    current.setText(data.code != null ? getString(R.string.vanity_url_current, data.code) : getString(R.string.vanity_url_none));
    input.setText(data.code);
    // Both listeners are rebuilt on every emission so they carry the newest data, including its
    // guild id.
    input.setOnEditorActionListener(VanityEditorActionListener.create(this, data));
    save.setOnClickListener(VanitySaveClickListener.create(this, data));
  }

  /**
   * The save button shows while the code is being edited.
   */
  final void onInputFocusChanged(boolean hasFocus) {
    save.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
  }

  /**
   * The keyboard's done action saves, like the button.
   */
  final boolean onInputEditorAction(VanityUrlData data, int actionId) {
    // Returning true consumes the done action; any other action returns false and falls through to
    // the default handling.
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      saveVanityUrl(data);
      return true;
    }
    return false;
  }

  final void saveVanityUrl(VanityUrlData data) {
    // The input is trimmed, so surrounding spaces are never sent, and an all-space field goes out
    // as an empty code.
    RestAPI.getApi().updateVanityUrl(data.guildId, new RestAPIParams.VanityUrl(input.getText().toString().trim()))
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribeWithRestClient(response -> {
          // The label shows the code from the response rather than the typed text.
          current.setText(getString(R.string.vanity_url_current, response.getCode()));
          hideKeyboard();
          input.clearFocus();
          AppToast.show(this, R.string.server_settings_updated);
        }, this));
  }

  /**
   * Immutable snapshot pairing the guild's id and name with the fetched code, which may be null.
   */
  static final class VanityUrlData {
    final long guildId;
    final String guildName;
    final String code;

    VanityUrlData(long guildId, String guildName, String code) {
      this.guildId = guildId;
      this.guildName = guildName;
      this.code = code;
    }
  }
}
