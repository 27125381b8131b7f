/*
 * Fragment for a voice channel's settings, started through launch with the channel id as an intent
 * extra. onCreateViewOrOnResume loads a Model for that id through ChannelSettingsLoader.
 * configureUI fills the fields, gates editing by permission and rebinds the save and delete
 * listeners, and a null Model finishes the activity. The static methods are the click targets:
 * saveChannel and deleteChannel call the REST API, and confirmDelete wraps deletion in a dialog
 * whose positive button goes through DialogConfirmClick with a ChannelSettingsDeleteAction.
 */
package com.caldavio.widgets.voice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelPermissions;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.discorb.R;

import rx.functions.Action1;

/**
 * The settings of a voice channel: its name, bitrate (kbps) and user limit (0 for none), saved with
 * the button; delete asks first. Editing needs the manage-channels permission (with two-factor auth
 * where the guild asks for it). The screen closes when the channel is gone.
 */
public class WidgetVoiceChannelSettings extends AppFragment {
  private static final String INTENT_EXTRA_CHANNEL_ID = "INTENT_EXTRA_CHANNEL_ID";
  /**
   * Permission value passed to ModelPermissions.canAndIsElevated when deciding whether the user
   * may edit.
   */
  private static final int MANAGE_CHANNELS = 16;

  private long channelId;
  private TextView title;
  private EditText name;
  private EditText bitrate;
  private EditText userLimit;
  private View save;
  private View delete;
  private View cancel;
  /**
   * Null until the first Model arrives, and that null is what triggers the first fill of the
   * fields.
   */
  private Model shown;

  public static void launch(long channelId, Context context) {
    // The id travels as a long extra. onCreateView reads it back with a default of 0 when it is
    // missing.
    ScreenAux.start(context, ScreenAux.ScreenType.VOICE_CHANNEL_SETTINGS, new Intent().putExtra(INTENT_EXTRA_CHANNEL_ID, channelId));
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_voice_channel_settings;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    // Read from the hosting activity's intent, so launch's extra is the only source of the id.
    channelId = getActivity().getIntent().getLongExtra(INTENT_EXTRA_CHANNEL_ID, 0L);
    title = view.findViewById(R.id.voice_channel_settings_title);
    name = view.findViewById(R.id.voice_channel_settings_name);
    bitrate = view.findViewById(R.id.voice_channel_settings_bitrate);
    userLimit = view.findViewById(R.id.voice_channel_settings_user_limit);
    save = view.findViewById(R.id.voice_channel_settings_save);
    delete = view.findViewById(R.id.voice_channel_settings_delete);
    cancel = view.findViewById(R.id.voice_channel_settings_cancel);
    cancel.setOnClickListener(ChannelSettingsCancelClick.create(this));
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // switchMap restarts ChannelSettingsLoader whenever the channel emits and discards the
    // previous load.
    StoreStream.getChannels().get(channelId)
        .switchMap(new ChannelSettingsLoader(channelId))
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(model -> configureUI((Model) model), getClass()));
  }

  private void configureUI(Model model) {
    if (model == null) {
      // Returns right after finish, so no later line dereferences the missing Model.
      getActivity().finish();
      return;
    }
    title.setText(model.channel.getName());
    // The fields are filled once, so an update of the channel does not overwrite what is typed.
    if (shown == null || shown.channel.getId() != model.channel.getId()) {
      name.setText(model.channel.getName());
      // The channel's bitrate is shown in kbps by integer division: 64000 shows 64, and 64500 also
      // shows 64.
      bitrate.setText(String.valueOf(model.channel.getBitrate() / 1000));
      userLimit.setText(String.valueOf(model.channel.getUserLimit()));
    }
    shown = model;
    // permissions may be null while unknown. The check also takes the user's two-factor flag and
    // the guild's MFA level.
    boolean canManage = ModelPermissions.canAndIsElevated(MANAGE_CHANNELS, model.permissions, model.user.isMfaEnabled(), model.guild.getMfaLevel());
    name.setEnabled(canManage);
    bitrate.setEnabled(canManage);
    userLimit.setEnabled(canManage);
    save.setVisibility(canManage ? View.VISIBLE : View.GONE);
    delete.setVisibility(canManage ? View.VISIBLE : View.GONE);
    // Both listeners are rebound every time, so save and delete act on the newest Model and
    // channel.
    save.setOnClickListener(ChannelSettingsSaveClick.create(this, model));
    delete.setOnClickListener(ChannelSettingsDeleteClickListener.create(this, model.channel));
  }

  /**
   * Trims and then parses. Empty, non-numeric or out-of-range text gives null: for example " 96 "
   * gives 96, and "96k" gives null.
   */
  private static Integer parse(EditText field) {
    try {
      return Integer.valueOf(field.getText().toString().trim());
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * Deletes the channel (the confirmed action).
   */
  static void deleteChannel(WidgetVoiceChannelSettings fragment, ModelChannel channel) {
    // The request goes through restSubscribeOn, and the result is delivered through ui(fragment).
    // On success it shows a toast with the channel name captured before deletion and closes the
    // screen.
    RestAPI.getApi().deleteChannel(channel.getId())
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(fragment))
        .compose(AppTransformers.subscribeWithRestClient(deleted -> {
          AppToast.show(fragment, R.string.voice_channel_deleted, channel.getName());
          fragment.getActivity().finish();
        }, fragment));
  }

  /**
   * Asks before deleting the channel.
   */
  static void confirmDelete(WidgetVoiceChannelSettings fragment, ModelChannel channel) {
    // Nothing is deleted here. The positive button wraps a ChannelSettingsDeleteAction for this
    // fragment and channel, and the negative button only dismisses the dialog.
    new AlertDialog.Builder(fragment.getContext())
        .setTitle(fragment.getString(R.string.voice_channel_delete_title, channel.getName()))
        .setMessage(R.string.voice_channel_delete_body)
        .setPositiveButton(R.string.voice_channel_delete, DialogConfirmClick.create(new ChannelSettingsDeleteAction(fragment, channel)))
        .setNegativeButton(R.string.voice_channel_delete_cancel, DialogDismissClick.getInstance())
        .show();
  }

  /**
   * Leaves without saving.
   */
  static void leaveWithoutSaving(WidgetVoiceChannelSettings fragment) {
    fragment.hideKeyboard();
    fragment.getActivity().finish();
  }

  /**
   * Saves the name, bitrate and user limit.
   */
  static void saveChannel(WidgetVoiceChannelSettings fragment, Model model) {
    // Bitrate is typed in kbps and sent in bps, so 96 becomes 96000. A field that does not parse
    // sends null for that value, and the same applies to the user limit.
    Integer kbps = parse(fragment.bitrate);
    // The name is sent exactly as typed, without the trimming the numeric fields get.
    RestAPIParams.Channel params = new RestAPIParams.Channel(fragment.name.getText().toString(), null,
        kbps != null ? kbps * 1000 : null, parse(fragment.userLimit));
    RestAPI.getApi().editChannel(model.channel.getId(), params)
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(fragment))
        .compose(AppTransformers.subscribeWithRestClient(channel -> AppToast.show(fragment, R.string.voice_channel_saved), fragment));
  }

  static void runConfirmedAction(Action1 action) {
    action.call(null);
  }

  static void dismissDialog(DialogInterface dialog) {
    dialog.dismiss();
  }

  /**
   * One emission of ChannelSettingsLoader. configureUI dereferences channel, user and guild
   * without checks, so a non-null Model must carry all three.
   */
  static final class Model {
    final ModelChannel channel;
    final ModelUser user;
    final ModelGuild guild;
    /** The user's permissions in the channel; null while unknown. */
    final Integer permissions;

    Model(ModelChannel channel, ModelUser user, ModelGuild guild, Integer permissions) {
      this.channel = channel;
      this.user = user;
      this.guild = guild;
      this.permissions = permissions;
    }
  }
}
