/*
 * Bottom sheet of guild actions. show stores the guild id in the fragment arguments and shows the
 * sheet, and onCreateView finds the rows. On each create or resume the sheet subscribes to that
 * guild, maps it to a ChannelsListActionsModel and passes each result to configureUI, which titles
 * the sheet and gives every row a click listener built from the model. The static open methods
 * start the matching screen for the model's guild and, all but the invite, dismiss the sheet.
 */
package com.caldavio.widgets.channels.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppDialog;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.widgets.search.WidgetSearch;
import com.discorb.R;

/**
 * The guild's action sheet, opened from the channel list's header: user search, instant invite,
 * notification settings, server settings and search in the guild.
 */
public class WidgetChannelsListActions extends AppDialog.ActionSheet {
  /**
   * One key serves both the fragment arguments and the extras of every screen started from here,
   * so those screens read the guild id under the same name.
   */
  private static final String INTENT_EXTRA_GUILD_ID = "INTENT_EXTRA_GUILD_ID";

  private TextView title;
  private View userSearch;
  private View invite;
  private View notifications;
  private View settings;
  private View search;

  /**
   * The boolean is not read. The class name doubles as the fragment tag.
   */
  public static void show(Fragment fragment, long guildId, boolean unused) {
    WidgetChannelsListActions actions = new WidgetChannelsListActions();
    Bundle arguments = new Bundle();
    arguments.putLong(INTENT_EXTRA_GUILD_ID, guildId);
    actions.setArguments(arguments);
    actions.show(fragment.getFragmentManager(), WidgetChannelsListActions.class.getName());
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_channels_list_actions;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    // Views are only looked up here; listeners wait for a model, because each one needs the guild.
    title = (TextView) view.findViewById(R.id.channels_list_actions_title);
    userSearch = view.findViewById(R.id.channels_list_actions_user_search);
    invite = view.findViewById(R.id.channels_list_actions_invite);
    notifications = view.findViewById(R.id.channels_list_actions_notifications);
    settings = view.findViewById(R.id.channels_list_actions_settings);
    search = view.findViewById(R.id.channels_list_actions_search);
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // Runs on create and again on each resume, so the title and listeners follow the guild's
    // latest state.
    StoreStream.getGuilds().get(getArguments().getLong(INTENT_EXTRA_GUILD_ID))
        .map(ChannelsListGuildMapper.getInstance())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(model -> configureUI((ChannelsListActionsModel) model), getClass()));
  }

  private void configureUI(ChannelsListActionsModel model) {
    // A null model means there is no guild to act on, so the sheet closes instead of binding.
    if (model == null) {
      dismiss();
      return;
    }
    title.setText(model.guild.getName());
    // Listeners are replaced on every emission, so each one carries the newest model.
    userSearch.setOnClickListener(ChannelsListUserSearchClick.create(this, model));
    invite.setOnClickListener(ChannelsListInstantInviteClick.create(model));
    notifications.setOnClickListener(ChannelsListNotificationsClick.create(this, model));
    settings.setOnClickListener(ChannelsListServerSettingsClick.create(this, model));
    search.setOnClickListener(ChannelsListSearchClick.create(this, model));
  }

  private static Intent guildExtras(ChannelsListActionsModel model) {
    return new Intent().putExtra(INTENT_EXTRA_GUILD_ID, model.guild.getId());
  }

  static void openUserSearch(WidgetChannelsListActions actions, ChannelsListActionsModel model) {
    ScreenAux.start(actions.getContext(), ScreenAux.ScreenType.USER_SEARCH, guildExtras(model));
    actions.dismiss();
  }

  /**
   * Takes its context from the clicked view and, unlike the other open methods, leaves the sheet
   * open.
   */
  static void openInstantInvite(ChannelsListActionsModel model, View view) {
    ScreenAux.start(view.getContext(), ScreenAux.ScreenType.INSTANT_INVITE, guildExtras(model));
  }

  static void openNotificationSettings(WidgetChannelsListActions actions, ChannelsListActionsModel model) {
    ScreenAux.start(actions.getContext(), ScreenAux.ScreenType.SERVER_NOTIFICATIONS, guildExtras(model));
    actions.dismiss();
  }

  static void openServerSettings(WidgetChannelsListActions actions, ChannelsListActionsModel model) {
    ScreenAux.start(actions.getContext(), ScreenAux.ScreenType.SERVER_SETTINGS, guildExtras(model));
    actions.dismiss();
  }

  static void openSearch(WidgetChannelsListActions actions, ChannelsListActionsModel model) {
    // Search gets the guild id directly rather than through intent extras.
    WidgetSearch.launchForGuild(model.guild.getId(), actions.getContext());
    actions.dismiss();
  }

  /**
   * The guild the sheet acts on; null when it is gone.
   */
  static final class ChannelsListActionsModel {
    final ModelGuild guild;

    private ChannelsListActionsModel(ModelGuild guild) {
      this.guild = guild;
    }

    static ChannelsListActionsModel create(ModelGuild guild) {
      // A null guild yields a null model rather than a model holding null, which is what
      // configureUI checks for.
      return guild != null ? new ChannelsListActionsModel(guild) : null;
    }
  }
}
