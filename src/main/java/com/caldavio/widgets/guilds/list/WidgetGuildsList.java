/*
 * Shows a list with a direct-messages row, private channels that have mentions, a divider, one row
 * per guild, an optional unavailable-guilds row and a closing row. onCreateView configures the
 * adapter. onCreateViewOrOnResume combines eight store streams, and ModelCombiner builds a fresh
 * Model from their latest values on every change. Equal consecutive models are dropped, and the
 * surviving item list is handed to the adapter. All row derivation happens in Model's constructor,
 * and the field-by-field equality of Item is what lets unchanged results be recognised.
 */
package com.caldavio.widgets.guilds.list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.discorb.R;
import com.caldavio.stores.StoreStream;
import com.caldavio.stores.UnreadStateHolder;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import rx.Observable;

public class WidgetGuildsList extends AppFragment {
    /**
     * Must be set in onCreateView before the subscription in onCreateViewOrOnResume reads it.
     */
    private WidgetGuildsListAdapter adapter;

    @Override
    public Integer getContentViewResId() {
        return R.layout.widget_guilds_list;
    }

    @Override
    public void onCreateView(Bundle bundle, View view) {
        super.onCreateView(bundle, view);
        // The root view is cast to RecyclerView, so the layout's root must be one or this throws
        // ClassCastException.
        this.adapter = MGRecyclerAdapter.configure(new WidgetGuildsListAdapter(this, (RecyclerView) view));
    }

    @Override
    public void onCreateViewOrOnResume() {
        super.onCreateViewOrOnResume();
        // The sources are passed in ModelCombiner's parameter order: selected guild id, selected
        // voice channel id, unavailable guild ids, read-state channel ids, mention counts, private
        // channels, sorted guilds and guild channel ids. combineLatest emits only after every
        // source has emitted once, and then on every change of any source. Model equality compares
        // item lists, so the distinct-until-changed step can drop recombinations that yield
        // identical rows.
        Observable.combineLatest(StoreStream.getGuildSelected().observeSelectedGuildId(), StoreStream.getVoiceChannelSelected().getId(),
                StoreStream.getGuilds().getUnavailableGuilds().compose(AppTransformers.computationDistinctUntilChanged()),
                UnreadStateHolder.Prefs.getReadStateChannelIds().get(), StoreStream.getMentions().getCounts(),
                StoreStream.getChannels().getPrivateChannels(), StoreStream.getGuildsSorted().get(),
                StoreStream.getChannels().getGuildChannelIds(), ModelCombiner.getInstance())
                .compose(AppTransformers.computationDistinctUntilChanged()).compose(AppTransformers.ui(this, this.adapter))
                .compose(AppTransformers.subscribe(model -> this.adapter.setData(((Model) model).items), this.getClass()));
    }

    /**
     * Holds the ordered rows built by its constructor. Equality and hashing depend on items alone.
     */
    protected static final class Model {

        /**
         * Types: 0 direct messages, 1 divider, 2 private channel, 3 guild, 4 unavailable guilds, 5 trailing item.
         */
        protected static final class Item implements MGRecyclerDataPayload {
            protected boolean connectedToVoice;
            protected ModelChannel channel;
            protected ModelGuild guild;
            /**
             * Combined with type to form the key. The fixed rows use constant ids (0 for direct
             * messages, unavailable and closing rows, 1 for the divider), so their keys never
             * change.
             */
            final long id;
            protected boolean hasUnread;
            protected int mentionCount;
            protected boolean selected;
            private final int type;
            protected int unavailableGuildCount;

            private Item(int type, long id) {
                this.type = type;
                this.id = id;
            }

            /**
             * Compares every field, so an item whose mention count, unread flag, selection or
             * voice flag changes is unequal to its previous value even though its key stays the
             * same.
             */
            @Override
            public final boolean equals(Object o) {
                if (o == this) {
                    return true;
                }
                if (!(o instanceof Item)) {
                    return false;
                }
                Item other = (Item) o;
                return this.getType() == other.getType() && this.id == other.id
                        && (this.channel == null ? other.channel == null : this.channel.equals(other.channel))
                        && (this.guild == null ? other.guild == null : this.guild.equals(other.guild))
                        && this.mentionCount == other.mentionCount && this.hasUnread == other.hasUnread
                        && this.selected == other.selected && this.connectedToVoice == other.connectedToVoice
                        && this.unavailableGuildCount == other.unavailableGuildCount;
            }

            @Override
            public final String getKey() {
                // Joins type and id with a dash; for example, a guild with id 42 gives "3-42".
                // Counts and flags are not part of the key.
                return String.valueOf(this.type) + "-" + String.valueOf(this.id);
            }

            @Override
            public final int getType() {
                return this.type;
            }

            @Override
            public final int hashCode() {
                // Mixes the same fields as equals, in the same order, with multiplier 59. A null
                // reference contributes 43 and booleans contribute 79 or 97, which keeps hashCode
                // consistent with equals. The long id is folded by XORing its high and low 32
                // bits.
                int result = this.getType() + 59;
                result = result * 59 + (int) (this.id ^ this.id >>> 32);
                result = result * 59 + (this.channel == null ? 43 : this.channel.hashCode());
                result = result * 59 + (this.guild == null ? 43 : this.guild.hashCode());
                result = result * 59 + this.mentionCount;
                result = result * 59 + (this.hasUnread ? 79 : 97);
                result = result * 59 + (this.selected ? 79 : 97);
                result = result * 59 + (this.connectedToVoice ? 79 : 97);
                return result * 59 + this.unavailableGuildCount;
            }

            @Override
            public final String toString() {
                return "WidgetGuildsList.Model.Item(type=" + this.getType() + ", id=" + this.id + ", channel=" + this.channel + ", guild=" + this.guild + ", mentionCount=" + this.mentionCount + ", hasUnread=" + this.hasUnread + ", selected=" + this.selected + ", connectedToVoice=" + this.connectedToVoice + ", unavailableGuildCount=" + this.unavailableGuildCount + ")";
            }

            /**
             * The Model constructor decides selection: this row is selected when no guild is
             * selected.
             */
            static Item createDirectMessages(boolean selected) {
                Item item = new Item(0, 0L);
                item.selected = selected;
                return item;
            }

            static Item createGuild(ModelGuild guild, int mentionCount, boolean hasUnread, boolean selected,
                    boolean connectedToVoice) {
                // The guild must be non-null; its id becomes the row id, so each guild row's key
                // follows its guild id.
                Item item = new Item(3, guild.getId());
                item.guild = guild;
                item.mentionCount = mentionCount;
                item.hasUnread = hasUnread;
                item.selected = selected;
                item.connectedToVoice = connectedToVoice;
                return item;
            }

            /**
             * Only the count of unavailable guilds is kept, not their ids.
             */
            static Item createUnavailable(int unavailableGuildCount) {
                Item item = new Item(4, 0L);
                item.unavailableGuildCount = unavailableGuildCount;
                return item;
            }

            static Item createPrivateChannel(ModelChannel channel, int mentionCount) {
                Item item = new Item(2, channel.getId());
                item.channel = channel;
                item.mentionCount = mentionCount;
                return item;
            }

            /**
             * Id 1 gives the divider the constant key "1-1".
             */
            static Item createDivider() {
                return new Item(1, 1L);
            }

            static Item createFooter() {
                return new Item(5, 0L);
            }
        }

        final List<Item> items;

        public Model(long selectedGuildId, long selectedVoiceChannelId, Set<Long> unavailableGuildIds, Set<Long> unreadChannelIds,
                Map<Long, Integer> mentionCounts, Map<Long, ModelChannel> channels, Map<Long, ModelGuild> guilds,
                Map<Long, List<Long>> guildChannelIds) {
            // Reserves room for the guild rows plus two fixed rows. The list still grows when
            // private-channel, unavailable or closing rows are added.
            this.items = new ArrayList<>(guilds.size() + 2);
            // Direct messages count as selected when the selected guild id is 0 or negative,
            // meaning no guild is selected.
            this.items.add(Item.createDirectMessages(selectedGuildId <= 0L));
            // Only private channels with mentions are listed, sorted by name and type.
            Map<ModelChannel, Item> channelItems = new TreeMap<>(ModelChannel.getSortByNameAndType());
            for (ModelChannel channel : channels.values()) {
                if (mentionCounts.containsKey(channel.getId())) {
                    // A channel with a mention-count entry is listed even if that count is 0. The
                    // TreeMap is keyed by the channel comparator, so channels that compare equal
                    // collapse into one row, and the later one wins.
                    channelItems.put(channel, Item.createPrivateChannel(channel, mentionCounts.get(channel.getId()).intValue()));
                }
            }
            this.items.addAll(channelItems.values());
            // The divider always follows the private channels, even when none were added.
            this.items.add(Item.createDivider());
            // Guild rows follow the iteration order of the guilds map.
            for (ModelGuild guild : guilds.values()) {
                long guildId = guild.getId();
                int mentionCount = 0;
                boolean hasUnread = false;
                boolean connectedToVoice = false;
                // A guild with no entry in guildChannelIds gets zero mentions, no unread flag and
                // no voice flag.
                List<Long> channelIds = guildChannelIds.get(guildId);
                if (channelIds != null) {
                    // Mentions are summed across the guild's channels; for example, counts of 2
                    // and 3 on two of its channels give 5. A single unread channel is enough to
                    // flag the whole guild.
                    for (Long channelIdValue : channelIds) {
                        long channelId = channelIdValue;
                        if (mentionCounts.containsKey(channelId)) {
                            mentionCount += mentionCounts.get(channelId).intValue();
                        }
                        if (unreadChannelIds.contains(channelId)) {
                            hasUnread = true;
                        }
                        // A voice channel id of 0 or below means no voice channel, so it never
                        // matches a channel.
                        if (selectedVoiceChannelId > 0L && selectedVoiceChannelId == channelId) {
                            connectedToVoice = true;
                        }
                    }
                }
                boolean selected = guildId == selectedGuildId;
                // The voice indicator is not shown on the selected guild.
                if (connectedToVoice && selected) {
                    connectedToVoice = false;
                }
                this.items.add(Item.createGuild(guild, mentionCount, hasUnread, selected, connectedToVoice));
            }

            // Added only when at least one guild is unavailable, and it shows just their count.
            if (!unavailableGuildIds.isEmpty()) {
                this.items.add(Item.createUnavailable(unavailableGuildIds.size()));
            }

            // The closing row is always last, so the list has at least three rows: direct
            // messages, divider and this one.
            this.items.add(Item.createFooter());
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
            // Two models are equal when their item lists are equal element by element, which uses
            // Item.equals.
            return this.items == null ? other.items == null : this.items.equals(other.items);
        }

        @Override
        public final int hashCode() {
            return ((this.items == null ? 43 : this.items.hashCode())) + 59;
        }

        @Override
        public final String toString() {
            return "WidgetGuildsList.Model(items=" + this.items + ")";
        }
    }

}
