/*
 * Builds the rows of the guild list. onCreateViewHolder maps each view type to one holder class,
 * and each holder's onConfigure feeds an item's label, mention count and selection into the shared
 * ListItem.configure. Clicks go through small action objects to the static on...Click methods.
 * Those methods write the new guild or channel selection to StoreStream or open another screen.
 * Holders keep no item state of their own, and each bind sets every view it touches both ways, so
 * a recycled row shows nothing left over from its previous item.
 */
package com.caldavio.widgets.guilds.list;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.caldavio.widgets.guilds.add.WidgetGuildAddActions;
import com.discorb.R;

/**
 * The rows of the guild list, one holder per item type of WidgetGuildsList.Model.Item.
 */
class WidgetGuildsListAdapter extends MGRecyclerAdapterSimple<WidgetGuildsList.Model.Item> {

    final WidgetGuildsList list;

    WidgetGuildsListAdapter(WidgetGuildsList list, RecyclerView recycler) {
        super(recycler);
        this.list = list;
    }

    @Override
    public MGRecyclerViewHolder<?, WidgetGuildsList.Model.Item> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type codes are 0 header, 1 divider, 2 direct message, 3 guild, 4 unavailable count and 5
        // add guild. The divider is the bare ListItem with the divider layout, so nothing here
        // fills it. Any other code throws whatever invalidViewTypeException builds.
        switch (viewType) {
            case 0:
                return new ItemHeader(this);
            case 1:
                return new ListItem(R.layout.widget_guilds_list_item_divider, this);
            case 2:
                return new ItemDirectMessage(this);
            case 3:
                return new ItemGuild(this);
            case 4:
                return new ItemUnavailable(this);
            case 5:
                return new ItemAddGuild(this);
            default:
                throw invalidViewTypeException(viewType);
        }
    }

    static class ListItem extends MGRecyclerViewHolder<WidgetGuildsListAdapter, WidgetGuildsList.Model.Item> {

        ListItem(int layoutRes, WidgetGuildsListAdapter adapter) {
            super(layoutRes, adapter);
        }

        /**
         * The item's name, its mention count (none when 0) and whether it is selected.
         */
        void configure(CharSequence name, int mentionCount, boolean selected) {
            ((TextView) this.itemView.findViewById(R.id.guilds_list_item_name)).setText(name);
            // The count text is set even when the badge is then hidden; for example 3 shows "3",
            // while 0 hides the badge.
            TextView mentions = this.itemView.findViewById(R.id.guilds_list_item_mentions);
            mentions.setText(String.valueOf(mentionCount));
            mentions.setVisibility(mentionCount > 0 ? View.VISIBLE : View.GONE);
            // Set on every bind so a recycled row does not keep the previous item's selection.
            this.itemView.setSelected(selected);
        }
    }

    /**
     * Direct messages: shows the private channels in the channel list.
     */
    static final class ItemHeader extends ListItem {

        ItemHeader(WidgetGuildsListAdapter adapter) {
            super(R.layout.widget_guilds_list_item, adapter);
            // Unlike the other rows, the header's action is built per holder around this adapter.
            setOnClickListener(new AdapterHeaderAction(adapter));
        }

        @Override
        protected void onConfigure(int position, WidgetGuildsList.Model.Item data) {
            // The label comes from the direct_messages string and the badge is always hidden; only
            // the selection follows the item.
            configure(this.itemView.getContext().getString(R.string.direct_messages), 0, data.selected);
        }

        static void onHeaderClick(WidgetGuildsListAdapter adapter) {
            // Guild id 0 clears the guild choice. WidgetMain shows the friends list when the guild
            // id is 0 or less and no channel is selected.
            StoreStream.getGuildSelected().set(0L);
        }
    }

    /**
     * A private channel with mentions: opens it.
     */
    static final class ItemDirectMessage extends ListItem {

        ItemDirectMessage(WidgetGuildsListAdapter adapter) {
            super(R.layout.widget_guilds_list_item, adapter);
            // One shared action serves all direct-message rows; they differ only in the item
            // passed to the click.
            setOnClickListener(DirectMessageItemAction.getInstance());
        }

        @Override
        protected void onConfigure(int position, WidgetGuildsList.Model.Item data) {
            // A direct-message row never shows as selected. Its label is the channel's display
            // name for this context, and its badge is its mention count.
            configure(data.channel.getDisplayName(this.itemView.getContext()), data.mentionCount, false);
        }

        static void onDirectMessageClick(WidgetGuildsList.Model.Item item) {
            StoreStream.getGuildSelected().set(0L);
            StoreStream.getChannelsSelected().select(item.channel);
        }
    }

    /**
     * A guild, by its short name, with its unread, mention and voice marks: selects it; a long
     * press opens its notification settings.
     */
    static final class ItemGuild extends ListItem {

        ItemGuild(WidgetGuildsListAdapter adapter) {
            super(R.layout.widget_guilds_list_item, adapter);
            setOnClickListener(GuildItemAction.getInstance());
            setOnLongClickListener(new GuildItemLongClickAction(adapter));
        }

        @Override
        protected void onConfigure(int position, WidgetGuildsList.Model.Item data) {
            configure(data.guild.getShortName(), data.mentionCount, data.selected);
            // The unread and voice marks are set visible or gone on every bind, since a recycled
            // row may still carry the last guild's marks.
            this.itemView.findViewById(R.id.guilds_list_item_unread).setVisibility(data.hasUnread ? View.VISIBLE : View.GONE);
            this.itemView.findViewById(R.id.guilds_list_item_voice).setVisibility(data.connectedToVoice ? View.VISIBLE : View.GONE);
        }

        static void onGuildClick(WidgetGuildsList.Model.Item item) {
            StoreStream.getGuildSelected().set(item.guild.getId());
        }

        static void onGuildLongClick(WidgetGuildsListAdapter adapter, WidgetGuildsList.Model.Item item) {
            // The guild id travels in the INTENT_EXTRA_GUILD_ID extra. The recycler supplies the
            // context because this static method has no view of its own.
            ScreenAux.start(adapter.recycler.getContext(), ScreenAux.ScreenType.SERVER_NOTIFICATIONS,
                new Intent().putExtra("INTENT_EXTRA_GUILD_ID", item.guild.getId()));
        }
    }

    /**
     * How many guilds are out of reach for now.
     */
    static final class ItemUnavailable extends ListItem {

        ItemUnavailable(WidgetGuildsListAdapter adapter) {
            super(R.layout.widget_guilds_list_item, adapter);
        }

        @Override
        protected void onConfigure(int position, WidgetGuildsList.Model.Item data) {
            // The count both picks the plural form and fills the format argument; in English, 1
            // selects the singular text and 3 the plural text with 3 in it. The badge is hidden
            // and the row never shows as selected.
            configure(this.itemView.getResources().getQuantityString(R.plurals.guilds_unavailable, data.unavailableGuildCount, data.unavailableGuildCount), 0, false);
        }
    }

    /**
     * The trailing item: adds a guild.
     */
    static final class ItemAddGuild extends ListItem {

        ItemAddGuild(WidgetGuildsListAdapter adapter) {
            super(R.layout.widget_guilds_list_item, adapter);
            // Only a click is wired; unlike guild rows, there is no long press.
            setOnClickListener(AddGuildItemAction.getInstance());
        }

        @Override
        protected void onConfigure(int position, WidgetGuildsList.Model.Item data) {
            // The label is "+", with no badge and never selected.
            configure("+", 0, false);
        }

        static void onAddGuildClick(View view, WidgetGuildsList.Model.Item item) {
            // Only the view's context is used; the item is ignored.
            WidgetGuildAddActions.launch(view.getContext());
        }
    }
}
