/*
 * Shows the pinned messages of one channel in a chat list. launch puts the channel id into an
 * intent and opens an auxiliary screen. onActivityCreated builds the ChatListAdapter on the
 * recycler. Each time the view is created or resumed, the id is read back from the activity intent
 * and the channel stream is switch-mapped through ChannelLoadFunc into Model values. configureUI
 * either hands each Model to the adapter or finishes the activity, and it relies on the adapter
 * already built in onActivityCreated.
 */
package com.caldavio.widgets.chat.pins;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.stores.StoreStream;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.models.domain.ModelMessageReaction;
import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.widgets.chat.list.WidgetChatListActions;
import com.caldavio.widgets.chat.list.ChatListAdapter;
import com.caldavio.widgets.chat.list.entries.ChatListEntry;
import com.caldavio.widgets.chat.preview.WidgetChatPreview;

import java.util.List;
import java.util.Map;

public class WidgetChannelPinnedMessages extends AppFragment {

    /**
     * Built in onActivityCreated and later filled by configureUI; it stays null until
     * onActivityCreated has run.
     */
    private ChatListAdapter adapter;
    @BindView(R.id.pins_recycler) RecyclerView pinsRecycler;

    public static void launch(Context context, long channelId) {
        // The extra key must match the one read in onCreateViewOrOnResume, or the screen reads
        // back channel id 0.
        Intent intent = new Intent()
                .putExtra("INTENT_EXTRA_CHANNEL_ID", channelId);
        ScreenAux.start(context, ScreenAux.ScreenType.CHANNEL_PINNED_MESSAGES, intent);
    }

    @Override
    public Integer getContentViewResId() {
        return R.layout.widget_channel_pinned_messages;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity, its action bar and its custom title view may each be absent, so each is
        // checked before use.
        if (getAppActivity() != null) {
            if (getAppActivity().getSupportActionBar() != null) {
                ActionBar actionBar = getAppActivity().getSupportActionBar();
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            if (getAppActivity().getCustomViewTitle() != null) {
                getAppActivity().getCustomViewTitle().setTitle(R.string.pinned_messages);
            }
        }

        adapter = new ChatListAdapter(pinsRecycler, new MessageActionListener());
        // The adapter returned by configure replaces the raw one, so every later call goes to the
        // returned instance.
        adapter = MGRecyclerAdapter.configure(adapter);
        // The cast needs the recycler's layout manager to be a LinearLayoutManager; any other type
        // throws ClassCastException here.
        adapter.setLayoutManager((LinearLayoutManager) pinsRecycler.getLayoutManager());
        adapter.getLayoutManager().setSmoothScrollbarEnabled(false);
    }

    @Override
    public void onCreateViewOrOnResume() {
        super.onCreateViewOrOnResume();

        // Read again on every create or resume; an intent without the extra gives 0.
        long channelId = getActivity().getIntent().getLongExtra("INTENT_EXTRA_CHANNEL_ID", 0L);
        Context context = getContext();

        // switchMap drops the previous inner load whenever the channel emits again, so only the
        // Model for the latest channel value reaches configureUI.
        StoreStream.getChannels().get(channelId).switchMap(new ChannelLoadFunc(channelId, context))
                .compose(AppTransformers.ui(this))
                .compose(AppTransformers.subscribe(this::configureUI, getClass()));
    }

    /**
     * A null model closes the screen. Otherwise the subtitle shows the channel's display name and
     * the whole model replaces the adapter's data.
     */
    private void configureUI(Model model) {
        if (model == null) {
            if (getActivity() != null)
                getActivity().finish();
        } else {
            if (getAppActivity().getCustomViewTitle() != null) {
                getAppActivity().getCustomViewTitle().setSubtitle(model.channel.getDisplayName(getContext()));
            }

            adapter.setData(model);
        }
    }

    /**
     * Immutable value holding what the chat list asks for: channel, user id, channel name map and
     * entries. equals and hashCode cover all four fields, so models with equal entries compare
     * equal.
     */
    static final class Model implements ChatListAdapter.ChatListData {
        final ModelChannel channel;
        private final long userId;
        private final Map<Long, String> channelNames;
        private final List<ChatListEntry> items;

        public Model(ModelChannel channel, long userId, Map<Long, String> channelNames, List<ChatListEntry> list) {
            this.channel = channel;
            this.userId = userId;
            this.channelNames = channelNames;
            this.items = list;
        }

        public final boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof Model)) return false;
            final Model other = (Model) o;
            if (!(this instanceof Model)) return false;
            final Object this$channel = this.channel;
            final Object other$channel = other.channel;
            if (this$channel == null ? other$channel != null : !this$channel.equals(other$channel))
                return false;
            if (this.userId != other.userId) return false;
            final Object this$channelNames = this.channelNames;
            final Object other$channelNames = other.channelNames;
            if (this$channelNames == null ? other$channelNames != null : !this$channelNames.equals(other$channelNames))
                return false;
            final Object this$list = this.items;
            final Object other$list = other.items;
            if (this$list == null ? other$list != null : !this$list.equals(other$list))
                return false;
            return true;
        }

        public final int hashCode() {
            // Each field is folded in as result * 59 + its hash, with 43 standing in for a null
            // field.
            final int PRIME = 59;
            int result = 1;
            final Object $channel = this.channel;
            result = result * PRIME + ($channel == null ? 43 : $channel.hashCode());
            final long userId = this.userId;
            // The long is folded by XOR of its upper and lower halves. For userId 4294967297 (2^32
            // + 1), 1 ^ 4294967297 = 4294967296, which casts to int 0.
            result = result * PRIME + (int) (userId >>> 32 ^ userId);
            final Object $channelNames = this.channelNames;
            result = result * PRIME + ($channelNames == null ? 43 : $channelNames.hashCode());
            final Object $list = this.items;
            result = result * PRIME + ($list == null ? 43 : $list.hashCode());
            return result;
        }

        public final String toString() {
            return "WidgetChannelPinnedMessages.Model(channel=" + this.channel + ", userId=" + this.userId + ", channelNames=" + this.channelNames + ", list=" + this.items + ")";
        }

        @Override
        public final long getUserId() {
            return userId;
        }

        @Override
        public final Map<Long, String> getChannelNames() {
            return channelNames;
        }

        @Override
        public final List<ChatListEntry> getItems() {
            return items;
        }

        /**
         * Both ids are read from the channel, so a model built with a null channel throws
         * NullPointerException here and in getGuildId.
         */
        @Override
        public final long getChannelId() {
            return channel.getId();
        }

        @Override
        public final long getGuildId() {
            return channel.getGuildId();
        }

        /**
         * A fixed 0 is reported here and for the new-messages marker, not values derived from the
         * entries.
         */
        @Override
        public final long getOldestMessageId() {
            return 0;
        }

        @Override
        public final int getNewMessagesMarkerIndex() {
            return 0;
        }
    }

    /**
     * Only a click (preview) and a long click (actions) act here. All other events are ignored on this screen.
     */
    private final class MessageActionListener implements ChatListAdapter.ChatListEventHandler {
        @Override
        public final void onReactionClicked(long userId, long channelId, long messageId, ModelMessageReaction reaction) {

        }

        @Override public final void onListScrolled(long channelId, int endsShown) {

        }

        @Override public final void onOldestMessageId(long messageId) {

        }

        @Override public final void onHeaderClicked(long channelId) {

        }

        @Override public final void onAddReactionClicked(long channelId, long messageId) {

        }

        @Override
        public final void onMentionAuthor(ModelMessage message, long channelId) {

        }

        /**
         * The channel id comes from the message itself rather than from this screen's intent.
         */
        @Override public final void onMessageClicked(ModelMessage message) {
            long messageId = message.getId();
            long channelId = message.getChannelId();
            WidgetChatPreview.launch(WidgetChannelPinnedMessages.this.getContext(), channelId, messageId);
        }

        /**
         * The actions sheet is shown through this fragment's manager, and the rendered text
         * sequence is passed along with the two ids.
         */
        @Override
        public final void onMessageLongClicked(ModelMessage message, CharSequence sequence) {
            long messageId = message.getId();
            long channelId = message.getChannelId();
            WidgetChatListActions.show(
                    WidgetChannelPinnedMessages.this.getFragmentManager(), channelId, messageId, sequence);
        }

        @Override
        public final void onMessageAuthorClicked(ModelMessage message) {

        }

        @Override
        public final void onBlockedMessageToggled(ModelMessage message) {

        }
    }
}
