/*
 * Lets a user set a guild's verification level and explicit content filter from rows of checkable
 * settings. On each create or resume it reads the guild id from the launching intent and combines
 * the guild, the current user, the guild permissions and ModerationPermissionCheck into a model,
 * which redraws the rows whenever it changes. Choosing a row sends a guild update that carries
 * only that one field, and a toast confirms success.
 */
package com.caldavio.widgets.servers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindViews;

import com.discorb.R;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.caldavio.views.CheckedSetting;

import java.util.List;

import rx.Observable;

/**
 * The guild's verification level and explicit content filter. Each option saves at once; the
 * guild update from the server re-renders the choice.
 */
public class WidgetServerSettingsModeration extends AppFragment {

  /**
   * A row's place in this list is its value: index i stands for verification level i, 0 to 3, both
   * when checking and when sending.
   */
  @BindViews({
      R.id.server_settings_moderation_verification_0,
      R.id.server_settings_moderation_verification_1,
      R.id.server_settings_moderation_verification_2,
      R.id.server_settings_moderation_verification_3 })
  List<CheckedSetting> verificationLevels;

  /**
   * The same index-as-value rule holds here, with filter values 0 to 2.
   */
  @BindViews({
      R.id.server_settings_moderation_filter_0,
      R.id.server_settings_moderation_filter_1,
      R.id.server_settings_moderation_filter_2 })
  List<CheckedSetting> explicitContentFilters;

  /**
   * Set from the intent on each create or resume and read by update, so every request goes to the
   * guild currently shown.
   */
  private long guildId;

  public static void launch(Context context, long guildId) {
    Intent intent = new Intent();
    // This key must match the one onCreateViewOrOnResume reads back.
    intent.putExtra("INTENT_EXTRA_GUILD_ID", guildId);
    ScreenAux.start(context, ScreenAux.ScreenType.SERVER_SETTINGS_MODERATION, intent);
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_server_settings_moderation;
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
    // Holds -1 when the intent carries no guild id, and the store lookups then run with -1.
    guildId = getAppActivity().getIntent().getLongExtra("INTENT_EXTRA_GUILD_ID", -1L);
    Observable.combineLatest(
            StoreStream.getGuilds().get(guildId),
            StoreStream.getUsers().getMe(false),
            StoreStream.getPermissions().getForGuild(guildId),
            ModerationPermissionCheck.getInstance())
        .compose(AppTransformers.computationDistinctUntilChanged())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(model -> configureUI((Model) model), getClass()));
  }

  private void configureUI(Model model) {
    // No guild, or no right to manage it: the screen closes.
    if (model == null) {
      if (getActivity() != null) {
        getActivity().finish();
      }
      return;
    }
    if (getAppActivity().getCustomViewTitle() != null) {
      getAppActivity().getCustomViewTitle().setTitle(R.string.moderation);
      getAppActivity().getCustomViewTitle().setSubtitle(model.guild.getName());
    }
    // Each pass resets every check and listener; for example, with guild level 2 only row 2 is
    // checked, and a level outside 0 to 3 leaves all four unchecked.
    for (int i = 0; i < verificationLevels.size(); i++) {
      verificationLevels.get(i).setChecked(model.guild.getVerificationLevel() == i);
      verificationLevels.get(i).setOnCheckedListener(ModerationLevelClickListener.create(this, i));
    }
    for (int i = 0; i < explicitContentFilters.size(); i++) {
      explicitContentFilters.get(i).setChecked(model.guild.getExplicitContentFilter() == i);
      explicitContentFilters.get(i).setOnCheckedListener(ModerationFilterClickListener.create(this, i));
    }
  }

  final void updateVerificationLevel(int level) {
    // Only the verification argument is non-null; the filter variant below differs only in which
    // position is set.
    update(new RestAPIParams.UpdateGuild(null, null, null, null, null, null, level, null, null));
  }

  final void updateExplicitContentFilter(int filter) {
    update(new RestAPIParams.UpdateGuild(null, null, null, null, null, null, null, filter, null));
  }

  private void update(RestAPIParams.UpdateGuild updateGuild) {
    // The request is bound to this fragment through ui(this), and its success result goes to
    // ModerationUpdatedAction built with this fragment.
    RestAPI.getApi().updateGuild(guildId, updateGuild)
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribeWithRestClient(new ModerationUpdatedAction(this), this));
  }

  /**
   * Only shows a toast; the checks are not changed here and follow from the next model.
   */
  final void onGuildUpdated() {
    AppToast.show(this, R.string.server_settings_updated);
  }

  /**
   * Equality and hash look only at the guild, so the distinct step upstream drops models whose
   * guild is unchanged even when the other inputs changed.
   */
  static final class Model {
    final ModelGuild guild;

    Model(ModelGuild guild) {
      this.guild = guild;
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof Model && guild.equals(((Model) o).guild);
    }

    @Override
    public int hashCode() {
      return guild.hashCode();
    }
  }
}
