/*
 * Shows the user's recent mentions as a chat list, with filters for all servers or the guild
 * selected in the store, and for @everyone and role mentions. MessageLoader pages mentions from
 * the REST API 25 at a time and publishes each change as a State on a BehaviorSubject.
 * onCreateViewOrOnResume combines that State with the channel, guild, role, member and user stores
 * into a Model that feeds the adapter. The filter dialog changes the fragment's selectedGuildId
 * and include flags, and FilterClickListener then calls refresh, which restarts paging only when a
 * filter actually changed.
 */
package com.caldavio.widgets.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.discorb.R;
import com.caldavio.stores.StoreMessagesLoader;
import com.caldavio.stores.StoreStream;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelGuildMember;
import com.caldavio.models.domain.ModelGuildRole;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.models.domain.ModelMessageReaction;
import com.caldavio.utilities.app.AppDialog;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.views.CheckableGroup;
import com.caldavio.views.CheckedSetting;
import com.caldavio.widgets.chat.list.ChatListAdapter;
import com.caldavio.widgets.chat.list.ChatListModel;
import com.caldavio.widgets.chat.list.entries.ChatListEntry;
import com.caldavio.widgets.chat.list.entries.EndOfListEntry;
import com.caldavio.widgets.chat.list.entries.LoadingEntry;
import com.caldavio.widgets.chat.list.entries.MessageHeaderEntry;
import com.caldavio.widgets.chat.preview.WidgetChatPreview;
import com.renlalix.spanner.SpanHelpers;
import com.renlalix.spanner.Spanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import lombok.Value;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

public class WidgetUserMentions extends AppFragment {

    /**
     * The open filter action sheet, kept so it can be dismissed before another is shown or after
     * any filter choice.
     */
    private AlertDialog filterDialog;
    /**
     * Created in onCreateView; the store subscription checks it for null before setting data.
     */
    private ChatListAdapter mentionsAdapter;
    /**
     * Null until the first Model arrives, so the filter menu item does nothing before then; each
     * Model replaces it.
     */
    private Action0 filterAction;

    @BindView(R.id.user_mentions_list) RecyclerView mentionsList;

    /**
     * Lives as long as the fragment, so loaded pages and filters survive a resume; refresh only
     * refetches when a filter differs.
     */
    Model.MessageLoader messageLoader = new Model.MessageLoader();
    /**
     * Null means all servers; otherwise it is the guild whose mentions are requested, set by
     * filterAllServers or filterThisServer.
     */
    Long selectedGuildId = null;
    /**
     * Both flags start true, are flipped by the toggle helpers and are passed to the mentions
     * request.
     */
    boolean includeEveryone = true;
    boolean includeRoles = true;

    @Override
    public Integer getContentViewResId() {
        return R.layout.widget_user_mentions;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getAppActivity() != null) {
            // The menu callback reads filterAction at click time, so it uses whichever dialog
            // builder the latest Model installed.
            getAppActivity().setOptionsMenu(R.menu.menu_user_mentions,
                    item -> {
                        if (filterAction != null && item.getItemId() == R.id.menu_user_mentions_filter) {
                            filterAction.call();
                        }
                    });
            if (getAppActivity().getSupportActionBar() != null) {
                getAppActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            if (getAppActivity().getCustomViewTitle() != null) {
                getAppActivity().getCustomViewTitle().setTitle(R.string.recent_mentions);
                // With null, the subtitle reads the all-servers label when no guild filter is set
                // and is null otherwise, until a Model supplies the guild name.
                getAppActivity().getCustomViewTitle().setSubtitle(getFilterTitle(null), 0);
            }
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState, View view) {
        super.onCreateView(savedInstanceState, view);
        mentionsAdapter = MGRecyclerAdapter.configure(new ChatListAdapter(mentionsList, new ChatListAdapter.ChatListEventHandler() {
            // Last id reported by the adapter; it becomes beforeId for the next page.
            private long oldestMessageId;

            @Override
            public void onOldestMessageId(long messageId) {
                oldestMessageId = messageId;
            }

            @Override
            public void onListScrolled(long messageId, int position) {
                // Repeated scroll events at these positions are harmless because fetchMentions
                // returns while a page is loading or after paging has ended.
                if (position == 2 || position == 3) {
                    messageLoader.fetchMentions(WidgetUserMentions.this, oldestMessageId);
                }
            }

            @Override
            public void onMessageClicked(ModelMessage message) {
                // Clicking a message, its author or a mention, a long press and a blocked-message
                // toggle all open the same preview at that message.
                WidgetChatPreview.launch(getContext(), message.getChannelId(), message.getId());
            }

            @Override
            public void onMentionAuthor(ModelMessage message, long userId) {
                WidgetChatPreview.launch(getContext(), message.getChannelId(), message.getId());
            }

            @Override
            public void onHeaderClicked(long messageId) {
            }

            @Override
            public void onMessageLongClicked(ModelMessage message, CharSequence url) {
                WidgetChatPreview.launch(getContext(), message.getChannelId(), message.getId());
            }

            @Override
            public void onMessageAuthorClicked(ModelMessage message) {
                WidgetChatPreview.launch(getContext(), message.getChannelId(), message.getId());
            }

            @Override
            public void onBlockedMessageToggled(ModelMessage message) {
                WidgetChatPreview.launch(getContext(), message.getChannelId(), message.getId());
            }

            @Override
            public void onReactionClicked(long channelId, long messageId, long reactionUserId, ModelMessageReaction emoji) {
            }

            @Override
            public void onAddReactionClicked(long channelId, long messageId) {
            }
        }));
        // The cast requires the RecyclerView from the layout to use a LinearLayoutManager; any
        // other type throws ClassCastException.
        mentionsAdapter.setLayoutManager((LinearLayoutManager) mentionsList.getLayoutManager());
        mentionsAdapter.getLayoutManager().setSmoothScrollbarEnabled(true);
    }

    @Override
    public void onCreateViewOrOnResume() {
        super.onCreateViewOrOnResume();
        // Runs on each create or resume; with unchanged filters it does nothing, so returning to
        // the screen keeps the loaded pages.
        messageLoader.refresh(this, selectedGuildId, includeEveryone, includeRoles);
        Context context = getContext();
        // combineLatest waits until all eight sources have emitted, then rebuilds the whole Model
        // whenever any of them changes, including each new loader State.
        Observable.combineLatest(StoreStream.getGuildSelected().get(), messageLoader.stateSubject,
                StoreStream.getChannels().get(), StoreStream.getChannels().getNames(),
                StoreStream.getGuilds().get(), StoreStream.getGuilds().getRoles(), StoreStream.getGuilds().getComputed(),
                StoreStream.getUsers().getMeId(),
                (guild, state, channels, channelNames, guilds, roles, members, userId) -> new Model(context, guild, state, channels, channelNames, guilds, roles, members, userId))
                .compose(AppTransformers.computationDistinctUntilChanged())
                .compose(AppTransformers.ui(this))
                .compose(AppTransformers.subscribe(model -> {
                    if (mentionsAdapter != null) {
                        mentionsAdapter.setData(model);
                    }
                    if (getAppActivity().getCustomViewTitle() != null) {
                        getAppActivity().getCustomViewTitle().setSubtitle(getFilterTitle(model.guildName), 0);
                    }
                    // Rebuilt for each Model, so the this-server option uses the guild that was
                    // selected in the store when that Model was built.
                    filterAction = () -> {
                        long previousGuildId = model.guildId;
                        String previousGuildName = model.guildName;
                        // Dismisses any earlier sheet so two filter dialogs are never stacked.
                        if (filterDialog != null) {
                            filterDialog.dismiss();
                        }
                        filterDialog = AppDialog.ActionSheet.showAlertDialog(getAppActivity(), activity -> {
                            View view = View.inflate(activity, R.layout.widget_user_mentions_filter, null);
                            CheckedSetting allServers = ButterKnife.findById(view, R.id.user_mentions_filter_all_servers);
                            CheckedSetting thisServer = ButterKnife.findById(view, R.id.user_mentions_filter_this_server);
                            CheckableGroup group = new CheckableGroup(Arrays.asList(allServers, thisServer));
                            allServers.setOnCheckedListener(new FilterClickListener(MentionsClickListener.create(WidgetUserMentions.this), group, allServers));
                            thisServer.setOnCheckedListener(new FilterClickListener(MentionsItemClickListener.create(WidgetUserMentions.this, previousGuildId), group, thisServer));
                            // With no guild selected the Model's name is null, so the this-server
                            // choice is hidden and its text cleared.
                            thisServer.setVisibility(previousGuildName == null ? View.GONE : View.VISIBLE);
                            Context dialogContext = getContext();
                            SpannableString thisServerText;
                            if (previousGuildName == null) {
                                thisServerText = null;
                            } else {
                                String thisServerLabel = dialogContext.getString(R.string.this_server);
                                // Shows the guild name in bold after the label.
                                thisServerText = new Spanner(thisServerLabel + ": " + previousGuildName)
                                        .addReplacementStrategy(MentionSpanMatcher.getInstance(), previousGuildName)
                                        .toSpannableString();
                            }
                            thisServer.setText(thisServerText);
                            // Marks the filter in effect, which may be a guild other than
                            // previousGuildId if that guild was chosen earlier.
                            group.select(selectedGuildId != null ? thisServer : allServers);
                            CheckedSetting includeEveryoneSetting = ButterKnife.findById(view, R.id.user_mentions_filter_include_everyone);
                            CheckedSetting includeRolesSetting = ButterKnife.findById(view, R.id.user_mentions_filter_include_roles);
                            includeEveryoneSetting.setChecked(includeEveryone);
                            includeRolesSetting.setChecked(includeRoles);
                            // These two settings have no group; their delegates flip the
                            // fragment's flags before FilterClickListener refreshes.
                            includeEveryoneSetting.setOnCheckedListener(new FilterClickListener(MentionsIncludeEveryoneClickListener.create(WidgetUserMentions.this), null, null));
                            includeRolesSetting.setOnCheckedListener(new FilterClickListener(MentionsIncludeRolesClickListener.create(WidgetUserMentions.this), null, null));
                            return view;
                        });
                    };
                }, getClass()));
    }

    /**
     * Wraps the matched text in a bold span.
     */
    static Spanner.Replacement boldReplacement(String match) {
        return new Spanner.Replacement(match, SpanHelpers.createBoldSpan());
    }

    /**
     * These helpers only change the fragment's filter fields; FilterClickListener calls refresh
     * afterwards to apply them.
     */
    static void filterAllServers(WidgetUserMentions mentions) {
        mentions.selectedGuildId = null;
    }

    static void filterThisServer(WidgetUserMentions mentions, long guildId) {
        mentions.selectedGuildId = guildId;
    }

    static void toggleIncludeEveryone(WidgetUserMentions mentions) {
        mentions.includeEveryone = !mentions.includeEveryone;
    }

    static void toggleIncludeRoles(WidgetUserMentions mentions) {
        mentions.includeRoles = !mentions.includeRoles;
    }

    /**
     * Returns the all-servers label when no guild filter is set, otherwise the name given, which
     * may be null.
     */
    private String getFilterTitle(String guildName) {
        return selectedGuildId == null ? getString(R.string.all_servers) : guildName;
    }

    /**
     * Wraps each filter control's handler so that a choice updates the group, closes the sheet and
     * reloads with the new filters.
     */
    private final class FilterClickListener implements View.OnClickListener {
        private final View.OnClickListener delegate;
        private final CheckableGroup group;
        private final CheckedSetting setting;

        public FilterClickListener(View.OnClickListener delegate, CheckableGroup group, CheckedSetting setting) {
            this.delegate = delegate;
            this.group = group;
            this.setting = setting;
        }

        @Override
        public void onClick(View v) {
            // The delegate runs first, so the fragment fields are already updated when refresh
            // reads them below; without a group, as for the include toggles, no selection changes.
            if (delegate != null) delegate.onClick(v);
            if (group != null) group.select(setting);
            if (filterDialog != null) filterDialog.dismiss();
            // refresh compares against the loader's stored filters, so picking the choice already
            // in effect leaves the list as it is.
            messageLoader.refresh(WidgetUserMentions.this, selectedGuildId, includeEveryone, includeRoles);
        }
    }

    @Value
    static class Model implements ChatListAdapter.ChatListData {
        private final long userId;
        private final long channelId;
        final long guildId;
        final String guildName;
        private final int newMessagesMarkerIndex;
        private final Map<Long, String> channelNames;
        private final List<ChatListEntry> list;
        private final long oldestMessageId;

        Model(Context context,
              ModelGuild guild, MessageLoader.State state,
              Map<Long, ModelChannel> channels, Map<Long, String> channelNames,
              Map<Long, ModelGuild> guilds,
              Map<Long, Map<Long, ModelGuildRole>> roles,
              Map<Long, Map<Long, ModelGuildMember.Computed>> members,
              long userId) {
            this.channelId = -1L;
            this.newMessagesMarkerIndex = 0;
            List<ModelMessage> messageList = state.messages;
            StoreMessagesLoader.LoadState loadState = state.state;
            // Without a selected guild, guildId is 0 and guildName is null, which hides the
            // this-server filter option.
            this.guildId = guild != null ? guild.getId() : 0;
            this.guildName = guild != null ? guild.getName() : null;
            this.userId = userId;
            this.channelNames = channelNames;
            // Id of the last message in the loaded list, or 0 when the list is empty.
            this.oldestMessageId = !messageList.isEmpty() ? messageList.get(messageList.size() - 1).getId() : 0L;
            // Sized for one header plus one entry per message; getMessageEntries may add more, and
            // the list then grows as needed.
            this.list = new ArrayList<>(messageList.size() * 2);
            for (ModelMessage message : messageList) {
                long messageChannelId = message.getChannelId();
                ModelChannel channel = channels.get(messageChannelId);
                // A mention whose channel is not in the channel store is left out of the list
                // entirely.
                if (channel != null) {
                    long messageGuildId = channel.getGuildId();
                    list.add(MessageHeaderEntry.create(
                            message, channel, guilds.get(messageGuildId)));
                    list.addAll(ChatListModel.Messages.getMessageEntries(
                            context, channel.getNicks(),
                            getNestedOrEmpty(messageGuildId, members),
                            getNestedOrEmpty(messageGuildId, roles),
                            message, false, false, false));
                }
            }
            // A loading row is added while a page is in flight, and an end row once paging has
            // stopped, for example after an empty page.
            if (loadState.isLoading) {
                list.add(new LoadingEntry());
            }
            if (!loadState.canLoadMore()) {
                list.add(new EndOfListEntry());
            }
        }

        @Override
        public List<ChatListEntry> getItems() {
            return list;
        }

        /**
         * Looks up the inner map for key and falls back to an immutable empty map when it is
         * absent.
         */
        private static <T> Map<Long, T> getNestedOrEmpty(long key, Map<Long, Map<Long, T>> map) {
            Map<Long, T> result = map.get(key);
            return result == null ? Collections.emptyMap() : result;
        }

        /**
         * Owns the paging state for the mentions request; every change goes through setLoadState,
         * which pushes a copy of the messages to stateSubject.
         */
        static final class MessageLoader {
            Long beforeId;
            private Long guildId;
            private boolean includeEveryone;
            private boolean includeRoles;
            /**
             * The in-flight or last request; it is cancelled when the filters change, so a stale
             * page is not appended to the new list.
             */
            private Subscription subscription;
            StoreMessagesLoader.LoadState loadState = new StoreMessagesLoader.LoadState((byte) 0);
            List<ModelMessage> messages = new ArrayList<>();
            /**
             * BehaviorSubject replays its latest State to each new subscriber, so combineLatest
             * gets a value at once, starting with an empty list.
             */
            final Subject<State, State> stateSubject =
                    BehaviorSubject.create(new State(loadState, new ArrayList<>()));
            final Handler handler = new Handler();
            final Runnable refreshTask = MentionsRefreshRunnable.create(this);

            /**
             * Starts over from the newest mentions when any filter differs from the current one.
             */
            public void refresh(AppFragment appFragment, Long guildId, boolean includeEveryone, boolean includeRoles) {
                // && binds tighter than ||, so the guild test needs different references and an
                // old id that is null or unequal. An equal but distinct 5L gives true then false,
                // so no refresh; null versus 5L refreshes.
                if (this.guildId != guildId &&
                        (this.guildId == null || !this.guildId.equals(guildId)) ||
                        this.includeEveryone != includeEveryone ||
                        this.includeRoles != includeRoles) {
                    if (subscription != null) {
                        subscription.unsubscribe();
                    }
                    this.guildId = guildId;
                    this.includeEveryone = includeEveryone;
                    this.includeRoles = includeRoles;
                    // The cleared list is not published until fetchMentions calls setLoadState.
                    messages.clear();
                    // A fresh LoadState keeps the cancelled request's state out of the guard in
                    // fetchMentions.
                    loadState = new StoreMessagesLoader.LoadState((byte) 0);
                    // A null beforeId asks for the newest mentions.
                    fetchMentions(appFragment, null);
                }
            }

            public void fetchMentions(AppFragment appFragment, Long beforeId) {
                // Prevents overlapping requests, and any request after paging has ended.
                if (loadState.isLoading || !loadState.canLoadMore()) return;
                this.beforeId = beforeId;
                // Publishes the loading flag before the request, so the list shows a loading row
                // while it runs.
                setLoadState(loadState.isEnabled, true, true);
                // Asks for up to 25 mentions older than beforeId, filtered by guild (null for all)
                // and by the two include flags.
                Observable<List<ModelMessage>> requestMentions = RestAPI.getApi().getMentions(25L, includeRoles, includeEveryone,
                                guildId, beforeId)
                        .compose(AppTransformers.restSubscribeOn())
                        // Not ended by a pause: a page cut off would leave the loader loading.
                        .compose(AppTransformers.ui());
                Action1<List<ModelMessage>> onNext = newMessages -> {
                    messages.addAll(newMessages);
                    // Only an empty page stops paging; a short page, such as 10 of 25, still
                    // allows one more request.
                    setLoadState(loadState.isEnabled, false, !newMessages.isEmpty());
                };
                // On error only the loading flag is cleared; canLoadMore is kept, so a later
                // scroll can retry.
                Action1<Throwable> onError = error -> setLoadState(loadState.isEnabled, false, loadState.canLoadMore());
                // Removes any pending refreshTask from the handler once the request finishes.
                Action0 onCompleted = () -> handler.removeCallbacks(refreshTask);
                subscription = requestMentions.subscribe(onNext, onError, onCompleted);
            }

            /**
             * Replaces loadState and emits a copy of messages, so later appends do not change a
             * State already handed out.
             */
            void setLoadState(boolean enabled, boolean loadingStatus, boolean moreAvailable) {
                loadState = new StoreMessagesLoader.LoadState(enabled, loadingStatus, false, moreAvailable);
                stateSubject.onNext(new State(loadState, new ArrayList<>(messages)));
            }

            @Value
            public static class State {
                final StoreMessagesLoader.LoadState state;
                final List<ModelMessage> messages;
            }
        }
    }
}
