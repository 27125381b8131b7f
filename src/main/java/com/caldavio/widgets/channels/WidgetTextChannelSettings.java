/*
 * Shows a guild text channel's settings and sends edits as REST calls. launch puts the channel id
 * in the intent. onCreateViewOrOnResume maps each channel emission through
 * TextChannelSettingsLoader to a TextChannelItem; configureUI fills the text fields once and
 * rebinds every button to a listener built around that item. The static methods are what those
 * listeners reach: saving, deleting after a confirm dialog, moving by one place, and opening the
 * pins, permissions and notification screens. Each REST call is composed with the same three
 * transformers and acts on this fragment only in its success callback.
 */
package com.caldavio.widgets.channels;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelPermissions;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.models.domain.ModelUserGuildSettings;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.discorb.R;

import java.util.Collections;

import rx.functions.Action1;

/**
 * A guild text channel's settings: name and topic, its place in the list, deleting it, and the
 * way to its pins, permission overwrites and the guild's notification settings.
 */
public class WidgetTextChannelSettings extends AppFragment {
  private static final String INTENT_EXTRA_CHANNEL_ID = "INTENT_EXTRA_CHANNEL_ID";
  private static final String INTENT_EXTRA_GUILD_ID = "INTENT_EXTRA_GUILD_ID";
  private static final int MANAGE_CHANNELS = 16;

  private EditText name;
  private EditText topic;
  private long channelId;
  /**
   * Set on the first filled item and never reset, so a later resume keeps what the user typed.
   */
  private boolean filled;

  public static void launch(long channelId, Context context) {
    ScreenAux.start(context, ScreenAux.ScreenType.TEXT_CHANNEL_SETTINGS, new Intent().putExtra(INTENT_EXTRA_CHANNEL_ID, channelId));
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_text_channel_settings;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    name = (EditText) view.findViewById(R.id.text_channel_settings_name);
    topic = (EditText) view.findViewById(R.id.text_channel_settings_topic);
    channelId = getActivity().getIntent().getLongExtra(INTENT_EXTRA_CHANNEL_ID, 0L);
    view.findViewById(R.id.text_channel_settings_save).setOnClickListener(TextChannelSaveClickListener.create(this));
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // The loader's output is cast to TextChannelItem below, so it must emit that type or null.
    StoreStream.getChannels().get(channelId)
        .switchMap(new TextChannelSettingsLoader(channelId))
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(item -> configureUI((TextChannelItem) item), getClass()));
  }

  private void configureUI(TextChannelItem item) {
    // Checked on every emission, so an update that removes the manage-channels bit closes an open
    // screen.
    if (item == null || !ModelPermissions.can(MANAGE_CHANNELS, item.permissions)) {
      getActivity().finish();
      return;
    }
    // The fields are filled once, so a change elsewhere does not overwrite what is being typed.
    if (!filled) {
      name.setText(item.channel.getName());
      topic.setText(item.channel.getTopic());
      filled = true;
    }
    // Listeners are rebuilt on each emission, so every button acts on the latest item.
    View view = getView();
    view.findViewById(R.id.text_channel_settings_pins).setOnClickListener(TextChannelPinsClickListener.create(this, item));
    view.findViewById(R.id.text_channel_settings_permissions).setOnClickListener(TextChannelPermissionsClickListener.create(this, item));
    view.findViewById(R.id.text_channel_settings_notifications).setOnClickListener(TextChannelNotificationsClickListener.create(this, item));
    view.findViewById(R.id.text_channel_settings_delete).setOnClickListener(TextChannelDeleteClick.create(this, item));
    // The targets are one place either side of the current position. For a channel at position 0,
    // the up target is -1, which moveChannel ignores.
    view.findViewById(R.id.text_channel_settings_move_up).setOnClickListener(TextChannelSettingsPositionClick.create(this, item, item.channel.getPosition() - 1));
    view.findViewById(R.id.text_channel_settings_move_down).setOnClickListener(TextChannelSettingsPositionClick.create(this, item, item.channel.getPosition() + 1));
  }

  /**
   * Deletes the channel, then closes.
   */
  static void deleteChannel(WidgetTextChannelSettings settings, TextChannelItem item) {
    // The screen finishes only from the success callback, after the server confirms the delete.
    RestAPI.getApi().deleteChannel(item.channel.getId())
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(settings))
        .compose(AppTransformers.subscribeWithRestClient(channel -> settings.getActivity().finish(), settings));
  }

  static void openPins(WidgetTextChannelSettings settings, TextChannelItem item) {
    ScreenAux.start(settings.getContext(), ScreenAux.ScreenType.CHANNEL_PINNED_MESSAGES, new Intent().putExtra(INTENT_EXTRA_CHANNEL_ID, item.channel.getId()));
  }

  static void openPermissions(WidgetTextChannelSettings settings, TextChannelItem item) {
    ScreenAux.start(settings.getContext(), ScreenAux.ScreenType.CHANNEL_PERMISSIONS, new Intent().putExtra(INTENT_EXTRA_CHANNEL_ID, item.channel.getId()));
  }

  static void openNotificationSettings(WidgetTextChannelSettings settings, TextChannelItem item) {
    ScreenAux.start(settings.getContext(), ScreenAux.ScreenType.SERVER_NOTIFICATIONS, new Intent().putExtra(INTENT_EXTRA_GUILD_ID, item.guild.getId()));
  }

  /**
   * Saves the name and topic as typed.
   */
  static void saveChannel(WidgetTextChannelSettings settings) {
    // Both fields are trimmed before sending. The last two Channel arguments are passed as null.
    String topic = settings.topic.getText().toString().trim();
    // The id comes from the intent rather than from an item, so saving does not depend on a loaded
    // item.
    RestAPI.getApi().editChannel(settings.channelId, new RestAPIParams.Channel(settings.name.getText().toString().trim(), topic, null, null))
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(settings))
        .compose(AppTransformers.subscribeWithRestClient(channel -> AppToast.show(settings, R.string.text_channel_settings_saved), settings));
  }

  /**
   * Asks before deleting.
   */
  static void confirmDelete(WidgetTextChannelSettings settings, TextChannelItem item) {
    // Deletion starts only from the positive button, which wraps settings and item in a
    // TextChannelItemAction. The negative button uses a shared listener.
    new AlertDialog.Builder(settings.getContext())
        .setMessage(settings.getString(R.string.text_channel_settings_delete_confirm, item.channel.getName()))
        .setPositiveButton(R.string.text_channel_settings_delete, TextChannelSettingsDialogClick.create(new TextChannelItemAction(settings, item)))
        .setNegativeButton(R.string.text_channel_settings_cancel, TextChannelDialogClickListener.getInstance())
        .show();
  }

  /**
   * Moves the channel to the position.
   */
  static void moveChannel(WidgetTextChannelSettings settings, TextChannelItem item, int position) {
    // A negative target comes from moving a channel at position 0 up, so no request is sent.
    if (position < 0) {
      return;
    }
    // Only this channel's new position is sent, as a one-item list; the success callback is empty.
    RestAPI.getApi().reorderChannels(item.guild.getId(), Collections.singletonList(new RestAPIParams.ChannelPosition(item.channel.getId(), position)))
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(settings))
        .compose(AppTransformers.subscribeWithRestClient(ignored -> { }, settings));
  }

  /**
   * The action is called with null, so it must not read its argument.
   */
  static void runAction(Action1 action) {
    action.call(null);
  }

  static void dismissDialog(DialogInterface dialog) {
    dialog.dismiss();
  }

  /**
   * Everything configureUI and the click handlers need about one channel, bundled so that a
   * listener built from it acts on one consistent snapshot.
   */
  static final class TextChannelItem {
    final ModelGuild guild;
    final ModelUser me;
    final ModelUserGuildSettings settings;
    final ModelChannel channel;
    /**
     * Permission bits for the channel; boxed, so it may be null.
     */
    final Integer permissions;

    TextChannelItem(ModelGuild guild, ModelUser me, ModelUserGuildSettings settings, ModelChannel channel, Integer permissions) {
      this.guild = guild;
      this.me = me;
      this.settings = settings;
      this.channel = channel;
      this.permissions = permissions;
    }
  }
}
