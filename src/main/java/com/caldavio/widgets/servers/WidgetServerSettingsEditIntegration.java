/*
 * Screen for editing one guild integration. It reads the guild and integration ids from the
 * launching intent and watches the store's integrations for that guild, rebuilding the UI on each
 * distinct emission. Picks made on the screen live in two fields that override the loaded values,
 * both when the UI is redrawn and when the result is saved. Save and delete go straight to the
 * REST API. Delete, or an integration that vanishes from the store, closes the activity.
 */
package com.caldavio.widgets.servers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.discorb.R;
import com.caldavio.models.domain.ModelGuildIntegration;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.caldavio.views.CheckableGroup;
import com.caldavio.views.CheckedSetting;

import java.util.List;

/**
 * One integration of a guild: what happens when a subscription lapses (remove the role or kick)
 * and after how many days; save or remove the integration.
 */
public class WidgetServerSettingsEditIntegration extends AppFragment {

  /**
   * Index i here lines up with row i of gracePeriods, so this table translates between rows and
   * day counts in both directions.
   */
  private static final int[] GRACE_PERIOD_DAYS = { 1, 3, 7, 14, 30 };

  @BindView(R.id.server_settings_edit_integration_name) TextView name;
  @BindView(R.id.server_settings_edit_integration_save) View save;
  @BindView(R.id.server_settings_edit_integration_delete) View delete;

  /**
   * A row's position in this list is the behaviour value itself: row 0 means behaviour 0, row 1
   * means behaviour 1.
   */
  @BindViews({
      R.id.server_settings_edit_integration_behavior_0,
      R.id.server_settings_edit_integration_behavior_1 })
  List<CheckedSetting> expireBehaviors;

  @BindViews({
      R.id.server_settings_edit_integration_grace_1,
      R.id.server_settings_edit_integration_grace_3,
      R.id.server_settings_edit_integration_grace_7,
      R.id.server_settings_edit_integration_grace_14,
      R.id.server_settings_edit_integration_grace_30 })
  List<CheckedSetting> gracePeriods;

  /**
   * The choices made on the screen; -1 until one is made, then they win over the loaded values.
   */
  private int expireBehavior = -1;
  /**
   * Holds a day count, such as 14, not a row index.
   */
  private int expireGracePeriod = -1;

  /**
   * The two extras written here are read back in onCreateViewOrOnResume, which falls back to -1
   * when one is missing.
   */
  public static void launch(long guildId, long integrationId, Activity activity) {
    Intent intent = new Intent();
    intent.putExtra("INTENT_EXTRA_GUILD_ID", guildId);
    intent.putExtra("INTENT_EXTRA_INTEGRATION_ID", integrationId);
    ScreenAux.start(activity, ScreenAux.ScreenType.SERVER_SETTINGS_EDIT_INTEGRATION, intent);
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_server_settings_edit_integration;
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
    long guildId = getAppActivity().getIntent().getLongExtra("INTENT_EXTRA_GUILD_ID", -1L);
    long integrationId = getAppActivity().getIntent().getLongExtra("INTENT_EXTRA_INTEGRATION_ID", -1L);
    // Empty emissions are dropped. A map that lacks the id becomes a null item, which makes
    // configureUI close the screen. The distinct step compares items through
    // IntegrationSettingItem.equals, so an identical refresh does not rebuild the UI.
    StoreStream.getGuildIntegrations().fetchIntegrations(guildId)
        .filter(integrations -> integrations != null)
        .map(integrations -> integrations.containsKey(integrationId) ? new IntegrationSettingItem(integrations.get(integrationId), guildId) : null)
        .compose(AppTransformers.computationDistinctUntilChanged())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(this::configureUI, getClass()));
  }

  private void configureUI(IntegrationSettingItem item) {
    // A removed integration closes the screen.
    if (item == null) {
      if (getActivity() != null) {
        getActivity().finish();
      }
      return;
    }
    if (getAppActivity().getCustomViewTitle() != null) {
      getAppActivity().getCustomViewTitle().setTitle(R.string.integrations);
      getAppActivity().getCustomViewTitle().setSubtitle(item.integration.getDisplayName());
    }
    name.setText(item.integration.getDisplayName());
    // A new group and new listeners are made on every emission. The old ones are simply replaced,
    // so listeners never pile up.
    CheckableGroup behaviorGroup = new CheckableGroup(expireBehaviors);
    for (int i = 0; i < expireBehaviors.size(); i++) {
      expireBehaviors.get(i).setOnCheckedListener(IntegrationCheckedClickListener.create(this, behaviorGroup, expireBehaviors.get(i), 0, i));
    }
    // The behaviour value is used directly as a list index, so it must be 0 or 1. If the user
    // picked 1, row 1 stays selected even when the store still reports 0.
    behaviorGroup.select(expireBehaviors.get(expireBehavior >= 0 ? expireBehavior : item.integration.getExpireBehavior()));
    CheckableGroup graceGroup = new CheckableGroup(gracePeriods);
    for (int i = 0; i < gracePeriods.size(); i++) {
      gracePeriods.get(i).setOnCheckedListener(IntegrationCheckedClickListener.create(this, graceGroup, gracePeriods.get(i), 1, GRACE_PERIOD_DAYS[i]));
      // For example, a loaded period of 7 with no pick selects row 2. A value that is not in the
      // table selects no row.
      if (GRACE_PERIOD_DAYS[i] == (expireGracePeriod >= 0 ? expireGracePeriod : item.integration.getExpireGracePeriod())) {
        graceGroup.select(gracePeriods.get(i));
      }
    }
    save.setOnClickListener(IntegrationSaveClickListener.create(this, item));
    delete.setOnClickListener(IntegrationDeleteClickListener.create(this, item));
  }

  /**
   * setting 0 is the expire behaviour, 1 the grace period in days.
   */
  static void onIntegrationChecked(WidgetServerSettingsEditIntegration screen, CheckableGroup group, CheckedSetting checked, int setting, int value) {
    // Storing the pick before selecting means a store refresh, which re-runs configureUI, still
    // shows the user's choice rather than the server's.
    if (setting == 0) {
      screen.expireBehavior = value;
    } else {
      screen.expireGracePeriod = value;
    }
    // The group keeps the two lists single-choice by selecting only the tapped row.
    group.select(checked);
  }

  static void onIntegrationSave(WidgetServerSettingsEditIntegration screen, IntegrationSettingItem item) {
    // Each field falls back to the loaded value on its own. If only the grace period was changed,
    // to 30, the request carries the loaded behaviour and 30.
    RestAPI.getApi().updateGuildIntegration(item.guildId, item.integration.getId(), new RestAPIParams.GuildIntegration(
            screen.expireBehavior >= 0 ? screen.expireBehavior : item.integration.getExpireBehavior(),
            screen.expireGracePeriod >= 0 ? screen.expireGracePeriod : item.integration.getExpireGracePeriod()))
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(screen))
        .compose(AppTransformers.subscribeWithRestClient(ignored -> AppToast.show(screen, R.string.server_settings_updated), screen));
  }

  static void onIntegrationDelete(WidgetServerSettingsEditIntegration screen, IntegrationSettingItem item) {
    RestAPI.getApi().deleteGuildIntegration(item.guildId, item.integration.getId())
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(screen))
        .compose(AppTransformers.subscribeWithRestClient(ignored -> {
          // The fragment may already be detached when the response arrives, so the activity is
          // checked before finish.
          if (screen.getActivity() != null) {
            screen.getActivity().finish();
          }
        }, screen));
  }

  static final class IntegrationSettingItem {
    final ModelGuildIntegration integration;
    final long guildId;

    IntegrationSettingItem(ModelGuildIntegration integration, long guildId) {
      this.integration = integration;
      this.guildId = guildId;
    }

    @Override
    public boolean equals(Object o) {
      // Equality covers the integration and the guild id; the distinct step in
      // onCreateViewOrOnResume relies on it.
      return o instanceof IntegrationSettingItem && integration.equals(((IntegrationSettingItem) o).integration) && guildId == ((IntegrationSettingItem) o).guildId;
    }

    @Override
    public int hashCode() {
      // Hashing only the integration is still consistent with equals, because equal items always
      // have equal integrations.
      return integration.hashCode();
    }
  }
}
