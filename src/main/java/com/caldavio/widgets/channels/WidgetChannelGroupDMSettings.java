/*
 * Shows a group DM's settings. It loads the channel whose id is in the activity's intent, pairs it
 * with the private-channel guild settings in a GroupDMSettingsModel, and rebuilds the controls on
 * each emission. The save, mute, add-friends and leave controls get fresh listeners that capture
 * that emission's model. Renames and leaving go through RestAPI, and muting goes through
 * GuildSettingsUpdater. A null model closes the activity.
 */
package com.caldavio.widgets.channels;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelUserGuildSettings;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.GuildSettingsUpdater;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.discorb.R;

import rx.Observable;
import rx.functions.Action1;

/**
 * A group DM's settings, opened by a long click on it in the channel list: its name, muting it,
 * adding friends to it, and leaving it.
 */
public class WidgetChannelGroupDMSettings extends AppFragment {
  /**
   * launch writes this key and onCreateViewOrOnResume reads it back, getting 0 if it is absent.
   */
  private static final String INTENT_EXTRA_CHANNEL_ID = "INTENT_EXTRA_CHANNEL_ID";

  private EditText name;
  /**
   * Set after the first model fills the name field, so later emissions don't overwrite what the
   * user is typing.
   */
  private boolean filled;

  public static void launch(Context context, long channelId) {
    // The id goes into the started activity's intent, the same place onCreateViewOrOnResume reads
    // it from.
    ScreenAux.start(context, ScreenAux.ScreenType.GROUP_DM_SETTINGS, new Intent().putExtra(INTENT_EXTRA_CHANNEL_ID, channelId));
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_channel_group_dm_settings;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    name = (EditText) view.findViewById(R.id.group_dm_settings_name);
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // switchMap keeps only the model stream of the latest channel emission, so an older channel
    // value never reaches configureUI.
    StoreStream.getChannels().get(getActivity().getIntent().getLongExtra(INTENT_EXTRA_CHANNEL_ID, 0L))
        .switchMap(GroupDmSettingsLoader.getInstance())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(model -> configureUI((GroupDMSettingsModel) model), getClass()));
  }

  private void configureUI(GroupDMSettingsModel model) {
    // Gone, or left: there is nothing to set.
    if (model == null) {
      getActivity().finish();
      return;
    }
    if (!filled) {
      name.setText(model.channel.getName());
      filled = true;
    }
    // Listeners are rebuilt on each emission so each captures the latest channel and name.
    View view = getView();
    view.findViewById(R.id.group_dm_settings_save).setOnClickListener(GroupDMSettingsSaveClick.create(this, model.channel, model.channel.getName()));
    CheckBox mute = (CheckBox) view.findViewById(R.id.group_dm_settings_mute);
    // The listener is removed before setChecked, so showing the stored state does not fire it and
    // send a mute update back.
    mute.setOnCheckedChangeListener(null);
    mute.setChecked(isMuted(model));
    mute.setOnCheckedChangeListener(GroupDMSettingsCheckedChange.create(this, model.channel));
    view.findViewById(R.id.group_dm_settings_add_friends).setOnClickListener(v -> WidgetGroupInviteFriends.launch(v.getContext(), model.channel.getId()));
    // The leave button only asks first; the positive button wraps a GroupDMSettingsChannelAction
    // for this channel, and the negative button uses one shared listener instance.
    view.findViewById(R.id.group_dm_settings_leave).setOnClickListener(v -> new AlertDialog.Builder(getContext())
        .setMessage(getString(R.string.group_dm_settings_leave_confirm, model.channel.getDisplayName(getContext())))
        .setPositiveButton(R.string.group_dm_settings_leave, GroupDMSettingsDialogClick.create(new GroupDMSettingsChannelAction(this, model.channel)))
        .setNegativeButton(R.string.text_channel_settings_cancel, GroupDmDialogClickListener.getInstance())
        .show());
  }

  static Observable<GroupDMSettingsModel> observeModel(ModelChannel channel) {
    // A missing channel, or one that isn't a group DM, yields a single null, which configureUI
    // answers by finishing the activity.
    if (channel == null || !channel.isGroupDM()) {
      return Observable.just(null);
    }
    // Reads the same guild 0 settings that setMuted writes, so a mute change re-emits with the
    // same channel.
    return Observable.combineLatest(Observable.just(channel), StoreStream.getUserGuildSettings().get(0L), GroupDMSettingsPairCombiner.getInstance());
  }

  /**
   * Leaves the group.
   */
  static void leaveGroup(WidgetChannelGroupDMSettings settings, ModelChannel channel) {
    RestAPI.getApi().deleteChannel(channel.getId())
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(settings))
        .compose(AppTransformers.subscribeWithRestClient(left -> settings.getActivity().finish(), settings));
  }

  /**
   * Renames the group to the name typed, when it differs from the current one.
   */
  static void saveName(WidgetChannelGroupDMSettings settings, ModelChannel channel, String current) {
    // Trimmed, so "Team " and "Team" count as equal, and any request carries the trimmed name.
    String typed = settings.name.getText().toString().trim();
    if (typed.equals(current)) {
      return;
    }
    // With current "Team" and typed "Team 2", editChannel sends only the new name, with the other
    // three fields null.
    RestAPI.getApi().editChannel(channel.getId(), new RestAPIParams.Channel(typed, null, null, null))
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(settings))
        .compose(AppTransformers.subscribeWithRestClient(new GroupDMSettingsAction(settings), settings));
  }

  private static boolean isMuted(GroupDMSettingsModel model) {
    // The first override whose channel id matches wins; a channel with no override counts as
    // unmuted.
    for (ModelUserGuildSettings.ChannelOverride override : model.settings.getChannelOverrides()) {
      if (override.getChannelId() == model.channel.getId()) {
        return override.isMuted();
      }
    }
    return false;
  }

  /**
   * Mutes or unmutes the group, in the settings of the private channels (guild 0).
   */
  void setMuted(ModelChannel channel, boolean muted) {
    GuildSettingsUpdater.updateUserGuildSettings(getContext(), 0L, new RestAPIParams.UserGuildSettings(channel.getId(), muted), null);
  }

  static void onNameSaved(WidgetChannelGroupDMSettings settings) {
    AppToast.show(settings, R.string.text_channel_settings_saved);
  }

  static void runAction(Action1 action) {
    // Calls the action with a null argument, so the action must accept null.
    action.call(null);
  }

  static void dismissDialog(DialogInterface dialog) {
    dialog.dismiss();
  }

  /**
   * One emission's data for configureUI: the channel and the guild 0 settings that isMuted
   * searches.
   */
  static final class GroupDMSettingsModel {
    final ModelChannel channel;
    final ModelUserGuildSettings settings;

    GroupDMSettingsModel(ModelChannel channel, ModelUserGuildSettings settings) {
      this.channel = channel;
      this.settings = settings;
    }
  }
}
