/*
 * Shows a guild's channels on a settings screen and lets a user with the right permissions reorder
 * them, open a channel's settings or create a new channel. On each create or resume, the current
 * user, the guild, its permissions, its sorted channels and its roles are combined into one Model.
 * handleModel then rebinds the title, the create button and the adapter from that Model. A null
 * Model closes the screen. A drag-and-drop reorder sends the new positions to the REST API while
 * the dimmer is shown, then shows a toast on success or passes the failure to a separate action.
 */
package com.caldavio.widgets.servers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppDialog;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.dimmer.DimmerView;
import com.caldavio.utilities.mg_recycler.CategoricalDragAndDropAdapter;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.caldavio.widgets.voice.WidgetVoiceChannelSettings;
import com.caldavio.widgets.channels.WidgetTextChannelSettings;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class WidgetServerSettingsChannels extends AppFragment {

  // Views
  @BindView(R.id.widget_server_settings_text_channels_recycler) RecyclerView textChannelsRecycler;
  /**
   * Covers the screen while a reorder request is in flight, through withDimmer.
   */
  @BindView(R.id.dimmer_view) DimmerView dimmer;
  /**
   * Visible only when the latest Model has canManageGuildChannels set.
   */
  @BindView(R.id.widget_server_settings_create_channel) FloatingActionButton createFab;

  // Inner Objects
  private WidgetServerSettingsChannelsAdapter channelsAdapter;

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_server_settings_channels;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The action bar can be absent, so the up arrow is enabled only when there is one.
    if (getAppActivity().getSupportActionBar() != null) {
      getAppActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View v) {
    super.onCreateView(savedInstanceState, v);

    // Built here because it needs the bound recycler. handleModel dereferences channelsAdapter, so
    // this must run before the first Model arrives.
    channelsAdapter = MGRecyclerAdapter.configure(
        new WidgetServerSettingsChannelsAdapter(textChannelsRecycler));
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();

    // Read from the extra that launch writes. If the extra is missing, -1 is used as the guild id.
    long guildId = getAppActivity().getIntent().getLongExtra("INTENT_EXTRA_GUILD_ID", -1L);
    // combineLatest emits only after every source has emitted once, then again whenever any source
    // changes. computationDistinctUntilChanged then relies on Model.equals to drop repeated,
    // identical Models.
    Observable
        .combineLatest(
            StoreStream.getUsers().getMe(false),
            StoreStream.getGuilds().get(guildId),
            StoreStream.getPermissions().getForGuild(guildId),
            StoreStream.getChannels().get(guildId, null).switchMap(SortedChannelsFunc.getInstance()),
            StoreStream.getGuilds().getRoles(guildId),
            ModelCombiner.create())
        .compose(AppTransformers.computationDistinctUntilChanged())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(this::handleModel, this.getClass()));
  }

  final void handleModel(final Model model) {
    // A null Model ends the screen by going back, provided the fragment is still attached to an
    // activity.
    if (model == null) {
      if (getActivity() != null) {
        getActivity().onBackPressed();
      }
      return;
    }

    ModelGuild guild = model.guild;

    // Both the activity and its custom title view may be missing, so the title is set only when
    // both exist.
    if (getAppActivity() != null && getAppActivity().getCustomViewTitle() != null) {
      getAppActivity().getCustomViewTitle().setTitle(R.string.channels);
      getAppActivity().getCustomViewTitle().setSubtitle(guild.getName());
    }

    if (createFab != null) {
      createFab.setVisibility(model.canManageGuildChannels ? View.VISIBLE : View.GONE);
      // The listener is rebound on every emission, so the create dialog always uses the most
      // recent Model.
      createFab.setOnClickListener(ChannelCreateClickListener.create(this, model));
    }

    // Data and both listeners are replaced on each emission, so their lambdas capture the current
    // model and guild.
    channelsAdapter.setData(model.items);
    channelsAdapter.setOnPositionUpdateListener(map -> {
      // Keys are channel ids as strings and values are the new positions. For example, {"123" ->
      // 2} becomes ChannelPosition(123, 2). A key that is not numeric makes Long.parseLong throw.
      List<RestAPIParams.ChannelPosition> channelPositions = new ArrayList<>(map.size());
      for (String channelId : map.keySet()) {
        channelPositions.add(new RestAPIParams.ChannelPosition(Long.parseLong(channelId), map.get(channelId)));
      }

      // The request runs on the REST scheduler and is observed on the UI thread. Success goes to
      // ChannelsReorderedAction, and failure goes to ChannelsReorderFailedAction together with the
      // Model that was current at drag time.
      RestAPI.getApi().reorderChannels(model.guild.getId(), channelPositions)
          .compose(AppTransformers.restSubscribeOn())
          .compose(AppTransformers.withDimmer(dimmer))
          .compose(AppTransformers.ui(this))
          .compose(AppTransformers.subscribeWithRestClient(
              new ChannelsReorderedAction(this),
              getContext(),
              new ChannelsReorderFailedAction(this, model)));
    });

    channelsAdapter.setOnClickListener(payload -> {
      // Clicks on channels the user cannot manage are ignored. Channel types other than text and
      // voice match no case and do nothing.
      if (payload.canManageChannel) {
        switch (payload.channel.getType()) {
          case ModelChannel.GUILD_TEXT:
            WidgetTextChannelSettings.launch(payload.channel.getId(), getContext());
            break;
          case ModelChannel.GUILD_VOICE:
            WidgetVoiceChannelSettings.launch(payload.channel.getId(), getContext());
            break;
        }
      }
    });
  }

  final void showChannelOrderUpdated() {
    AppToast.show(getContext(), R.string.channel_order_updated, 0);
  }

  /**
   * Opens an action sheet with one option for a text channel and one for a voice channel. Each
   * option's listener receives the guild id, which is taken from the Model before the sheet is
   * built.
   */
  final void showCreateChannelTypeSelector(Model model) {
    long guildId = model.guild.getId();
    AppDialog.ActionSheet.showAlertDialog(getAppActivity(), activity -> {
      View view = View.inflate(activity, R.layout.widget_server_settings_create_channel_type_selector, null);
      View textOption = view.findViewById(R.id.server_settings_create_channel_type_text);
      View voiceOption = view.findViewById(R.id.server_settings_create_channel_type_voice);
      textOption.setOnClickListener(ChannelCreateTextClickListener.create(activity, guildId));
      voiceOption.setOnClickListener(ChannelCreateVoiceClickListener.create(activity, guildId));
      return view;
    });
  }

  /**
   * Writes the same extra key that onCreateViewOrOnResume reads back.
   */
  public static void launch(Context context, long guildId) {
    Intent intent = new Intent();
    intent.putExtra("INTENT_EXTRA_GUILD_ID", guildId);
    ScreenAux.start(context, ScreenAux.ScreenType.SERVER_SETTINGS_CHANNELS, intent);
  }

  /**
   * The value emitted by the combined stream. Its equals decides which emissions the distinct step
   * filters out.
   */
  static final class Model {
    final boolean canManageGuildChannels;
    final ModelGuild guild;
    final List<CategoricalDragAndDropAdapter.Payload> items;

    public Model(boolean canManageGuildChannels, ModelGuild guild, List<CategoricalDragAndDropAdapter.Payload> items) {
      this.canManageGuildChannels = canManageGuildChannels;
      this.guild = guild;
      this.items = items;
    }

    @Override
    public final boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (!(o instanceof Model)) {
        return false;
      }
      Model other = (Model) o;
      if (canManageGuildChannels != other.canManageGuildChannels) {
        return false;
      }
      if (guild == null ? other.guild != null : !guild.equals(other.guild)) {
        return false;
      }
      // The item lists are compared with List.equals, so two lists with equal payloads in the same
      // order count as equal.
      return items == null ? other.items == null : items.equals(other.items);
    }

    @Override
    public final int hashCode() {
      int result = 1;
      // The distinct constants for true and false keep hashCode consistent with equals, which
      // compares the flag directly.
      result = result * 59 + (canManageGuildChannels ? 79 : 97);
      result = result * 59 + (guild == null ? 43 : guild.hashCode());
      result = result * 59 + (items == null ? 43 : items.hashCode());
      return result;
    }

    @Override
    public final String toString() {
      return "WidgetServerSettingsChannels.Model(canManageGuildChannels=" + canManageGuildChannels
          + ", guild=" + guild + ", items=" + items + ")";
    }
  }
}
