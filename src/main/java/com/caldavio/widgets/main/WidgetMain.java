/*
 * Hosts the main screen's child screens and keeps its chrome in step with the selected guild and
 * channel. onCreateView adds the child fragments once and hooks the drawer to the navigation store
 * and the back button. onCreateViewOrOnResume combines five store streams into a MainChannelState,
 * which configureUI applies to the gate, empty view, friends list, tabs, menu and titles. Each
 * configureUI call rebuilds the click listeners with the new state, and shownChannelId carries the
 * last shown channel id between calls to decide when to close the drawer.
 */
package com.caldavio.widgets.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.GuildAllowList;
import com.caldavio.stores.GuildCountFunc;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.widgets.chat.pins.WidgetChannelPinnedMessages;
import com.caldavio.widgets.search.WidgetSearch;
import com.caldavio.widgets.settings.WidgetSettings;
import com.caldavio.widgets.user.WidgetUserStatusUpdate;
import com.discorb.R;

import butterknife.BindView;
import rx.Observable;

/**
 * The main screen after login: a drawer with the guild list and the channel list of the selected
 * guild, and the selected channel's chat. A channel of an NSFW kind is covered by a gate until
 * its guild is allowed.
 */
public class WidgetMain extends AppFragment {

    /**
     * The screens the main screen hosts, by container and class name. A screen whose class is
     * not in the build yet leaves its container empty.
     */
    private static final int[] SCREEN_CONTAINERS = {R.id.main_guilds_list, R.id.main_channels_list, R.id.main_chat_voice, R.id.main_voice_dm, R.id.main_chat_list, R.id.widget_chat_input, R.id.main_friends, R.id.main_status, R.id.main_channel_topic};
    /**
     * Parallel to SCREEN_CONTAINERS: entry i goes into container i, so both arrays must keep the
     * same order and length.
     */
    private static final String[] SCREENS = {
        "com.caldavio.widgets.guilds.list.WidgetGuildsList",
        "com.caldavio.widgets.channels.list.WidgetChannelsList",
        "com.caldavio.widgets.voice.WidgetChatVoice",
        "com.caldavio.widgets.voice.WidgetVoiceDM",
        "com.caldavio.widgets.chat.list.WidgetChatList",
        "com.caldavio.widgets.chat.input.WidgetChatInput",
        "com.caldavio.widgets.friends.WidgetFriendsList",
        "com.caldavio.widgets.status.WidgetStatus",
        "com.caldavio.widgets.channels.WidgetChannelTopic",
    };

    @BindView(R.id.main_drawer)
    DrawerLayout drawerLayout;

    @BindView(R.id.main_nsfw)
    View nsfw;

    @BindView(R.id.main_nsfw_accept)
    View nsfwAccept;

    @BindView(R.id.main_nsfw_decline)
    View nsfwDecline;

    @BindView(R.id.main_empty)
    TextView empty;

    @BindView(R.id.main_friends)
    View friends;

    /**
     * -1 means no state has been shown yet, so the first state never closes the drawer. After that
     * it holds the last channel id, or 0 for none.
     */
    private long shownChannelId = -1;

    @Override
    public Integer getContentViewResId() {
        return R.layout.widget_main;
    }

    @Override
    public void onCreateView(Bundle bundle, View view) {
        super.onCreateView(bundle, view);
        // This runs only on a fresh start. On restore the fragment manager brings back the child
        // screens itself, and replacing them here would swap the restored ones for new instances.
        if (bundle == null) {
            for (int i = 0; i < SCREENS.length; i++) {
                Fragment fragment = createScreen(SCREENS[i]);
                if (fragment != null) {
                    // commitNow applies each replace at once, before the next screen is created.
                    getChildFragmentManager().beginTransaction().replace(SCREEN_CONTAINERS[i], fragment).commitNow();
                }
            }
        }
        // Reports every drawer move, swipes included, to the navigation store. These calls pass no
        // layout, whereas closeDrawer and handleBackPressed pass drawerLayout.
        this.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                StoreStream.getNavigation().setDrawerOpen(true, null);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                StoreStream.getNavigation().setDrawerOpen(false, null);
            }
        });
        setOnBackPressed(MainBackPressedFunc.create(this));
    }

    @Override
    public void onCreateViewOrOnResume() {
        super.onCreateViewOrOnResume();
        // combineLatest emits only after every source has emitted once, then again whenever any
        // one of them changes; MainStateFactory turns the five latest values into a
        // MainChannelState. Mention counts go through switchMap with GuildCountFunc, so only the
        // stream built from the newest counts is followed.
        Observable.combineLatest(StoreStream.getGuildSelected().observeSelectedGuildId(),
                StoreStream.getChannelsSelected().selectedChannel,
                StoreStream.getVoiceChannelSelected().getId(),
                StoreStream.getMentions().getCounts().switchMap(GuildCountFunc.getInstance()),
                StoreStream.getGuilds().get(), MainStateFactory.getInstance())
            .compose(AppTransformers.computationDistinctUntilChanged())
            .compose(AppTransformers.ui(this))
            .compose(AppTransformers.subscribe(state -> configureUI((MainChannelState) state), getClass()));
    }

    private void configureUI(MainChannelState state) {
        AppActivity activity = getAppActivity();
        GuildAllowList guildAllowList = StoreStream.getGuildAllowList();
        // The gate is judged against the allow list as it is now. The listeners below are rebuilt
        // for this state, so a tap never acts on an older one.
        boolean gated = state.isNsfwGated(guildAllowList);
        this.nsfw.setVisibility(gated ? View.VISIBLE : View.GONE);
        this.nsfwAccept.setOnClickListener(MainNsfwAcceptClickListener.create(this, guildAllowList, state));
        this.nsfwDecline.setOnClickListener(MainNsfwDeclineClickListener.create(guildAllowList, state));
        // With no guild and no channel selected, the friends list shows in place of a chat.
        boolean showFriends = state.guildId <= 0L && state.channel == null;
        this.friends.setVisibility(showFriends ? View.VISIBLE : View.GONE);
        // The empty view shows only when a guild is selected but no channel. For example, guildId
        // 5 with a null channel shows the empty view and hides friends; with neither selected,
        // friends take its place.
        this.empty.setVisibility(state.channel == null && !showFriends ? View.VISIBLE : View.GONE);
        this.empty.setOnClickListener(MainEmptyClickListener.create(this, state));
        // When getAppActivity gives null, the tabs, menu and titles are left as they were and only
        // this fragment's views change.
        if (activity != null) {
            activity.getTabs().setVisibility(showFriends ? View.VISIBLE : View.GONE);
            // The menu's channel group shows only while a channel is selected, and the item
            // handler captures this state.
            activity.setOptionsMenu(R.menu.menu_main, item -> onMenuItemSelected(item, state),
                menu -> menu.setGroupVisible(R.id.menu_main_channel, state.channel != null));
            activity.setTitle(state.channel != null ? state.channel.getDisplayName(getContext()) : getString(R.string.app_name));
            // The long id is boxed to match the Long keys. With no map or no matching guild, for
            // example guildId 0, the subtitle is cleared.
            ModelGuild guild = state.guilds != null ? state.guilds.get(state.guildId) : null;
            activity.setSubtitle(guild != null ? guild.getName() : null);
        }
        // Once a channel is picked in the drawer, the drawer makes way for its chat.
        long channelId = state.channel != null ? state.channel.getId() : 0L;
        // Example: going from 5 to 7 posts a close, while a new id of 0 or 5 again does nothing,
        // and the very first state, at -1, never closes.
        if (this.shownChannelId != -1 && channelId != this.shownChannelId && channelId != 0L) {
            this.drawerLayout.post(MainCloseDrawerRunnable.create(this));
        }
        // Updated whether or not the drawer closes, so the same channel arriving again does not
        // close it a second time.
        this.shownChannelId = channelId;
    }

    private void onMenuItemSelected(MenuItem item, MainChannelState state) {
        // Ids not listed here are ignored.
        switch (item.getItemId()) {
            case R.id.menu_main_pins:
                WidgetChannelPinnedMessages.launch(getContext(), state.channel.getId());
                return;
            case R.id.menu_main_search:
                WidgetSearch.launchForChannel(state.channel.getId(), getContext());
                return;
            case R.id.menu_main_members:
                ScreenAux.start(getContext(), ScreenAux.ScreenType.CHANNEL_MEMBERS, new Intent().putExtra("INTENT_EXTRA_CHANNEL_ID", state.channel.getId()));
                return;
            case R.id.menu_main_mentions:
                ScreenAux.start(getContext(), ScreenAux.ScreenType.USER_MENTIONS);
                return;
            case R.id.menu_main_status:
                // Uses getFragmentManager, the parent's manager, not the child manager that holds
                // the hosted screens.
                WidgetUserStatusUpdate.show(getFragmentManager());
                return;
            case R.id.menu_main_settings:
                WidgetSettings.openUserSettings(getContext());
                return;
            default:
                return;
        }
    }

    private static Fragment createScreen(String className) {
        try {
            // This needs an accessible no-argument constructor, and Class.forName may run the
            // class's static initializer.
            return (Fragment) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Any reflective failure yields null and onCreateView skips that container. That
            // covers a missing class, an unusable constructor, or a constructor that threw.
            return null;
        }
    }

    /**
     * Closes the drawer.
     */
    void closeDrawer() {
        // Goes through the navigation store with the layout, the same path handleBackPressed uses
        // to move the drawer.
        StoreStream.getNavigation().setDrawerOpen(false, this.drawerLayout);
    }

    /**
     * Back closes the drawer when it is open; when it is closed and the back button setting is on,
     * back opens it; otherwise back goes on as usual.
     */
    Boolean handleBackPressed() {
        // GravityCompat.START is the drawer edge tested here and opened in onEmptyClicked.
        boolean open = this.drawerLayout.isDrawerOpen(GravityCompat.START);
        boolean opens = !open && StoreStream.getUserSettings().isBackButtonEnabled();
        StoreStream.getNavigation().setDrawerOpen(opens, this.drawerLayout);
        // Trace: if the drawer is open it is set closed and true is returned. If it is closed with
        // the setting on, it is set open and true is returned. If it is closed with the setting
        // off, it is set closed and false is returned, so back goes on as usual.
        return open || opens;
    }

    /**
     * With no channel to show, a tap opens the drawer to pick one.
     */
    void onEmptyClicked(MainChannelState state) {
        if (state.channel == null) {
            // Checks the state captured when the listener was built, not the store's current
            // selection.
            this.drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Accepting the gate allows the channel's guild from now on.
     */
    void onNsfwAccepted(GuildAllowList guildAllowList, MainChannelState state) {
        // channel is non-null here because the gate only shows for a selected channel.
        guildAllowList.allowGuild(state.channel.getGuildId());
        // Re-applies the same state at once, so the gate is checked again against the allow list
        // without waiting for a store emission.
        configureUI(state);
    }

    /**
     * Declining leaves the channel: the NSFW handler selects none in its place.
     */
    static void onNsfwDeclined(GuildAllowList guildAllowList, MainChannelState state) {
        // A new handler is built around the same allow list on each decline.
        new GuildAllowList.NsfwChannelHandler(guildAllowList).call(state.channel);
    }
}
