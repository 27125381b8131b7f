/*
 * A fragment that lists the guilds the current user shares with the user whose id comes from the
 * host activity's most recent intent. Each create-or-resume combines that user's profile stream
 * with the store's guild map through MutualGuildsZipper and drops results that compare equal. It
 * then hands them on the UI thread to MutualGuildsDataAction. MutualGuildsState turns the
 * profile's guild references into rows, keeping only guilds found in the map, and adds a
 * placeholder when none remain. Tapping a row selects that guild in the store and then presses
 * back on the host activity.
 */
package com.caldavio.widgets.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.stores.StoreStream;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelUserProfile;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.icon.IconUtils;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class WidgetUserMutualGuilds extends AppFragment {

    /**
     * Assigned in onCreateView from the value that configure returns for a new adapter bound to
     * recycler and this fragment.
     */
    Adapter adapter;
    @BindView(R.id.recycler) RecyclerView recycler;

    @Override public Integer getContentViewResId() {
        return R.layout.widget_user_mutual_guilds;
    }

    @Override public void onCreateView(Bundle savedInstanceState, View contentView) {
        super.onCreateView(savedInstanceState, contentView);
        adapter = MGRecyclerAdapter.configure(new Adapter(recycler, this));
    }

    @Override public void onCreateViewOrOnResume() {
        super.onCreateViewOrOnResume();
        // The id falls back to 0 when there is no activity, no recent intent or no such extra.
        long userId = getAppActivity() != null && getAppActivity().getMostRecentIntent() != null
                ? getAppActivity().getMostRecentIntent().getLongExtra("INTENT_EXTRA_USER_ID", 0L)
                : 0L;
        // combineLatest emits only after both sources have emitted, then again whenever either one
        // changes. The distinct step relies on value equality of the combined result.
        Observable.combineLatest(StoreStream.getUserProfile().observeUserProfile(userId),
                StoreStream.getGuilds().get(), MutualGuildsZipper.getInstance())
                .compose(AppTransformers.computationDistinctUntilChanged())
                .compose(AppTransformers.ui(this))
                .compose(AppTransformers.subscribe(new MutualGuildsDataAction(this), getClass()));
    }

    static final class Adapter extends MGRecyclerAdapterSimple {

        /**
         * Kept so that the click handler can reach the host activity.
         */
        private final AppFragment fragment;

        public Adapter(RecyclerView recycler, AppFragment fragment) {
            super(recycler);
            this.fragment = fragment;
        }

        @Override
        public MGRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 0 gives the empty-list view with the no-servers drawable and text, and 1 gives the
            // guild row. Any other type throws.
            switch (viewType) {
                case 0:
                    return new WidgetUserProfileEmptyListItem(this, R.drawable.asset_friends_no_servers_profile, R.string.no_mutual_guilds);
                case 1:
                    return new WidgetUserMutualGuilds.Adapter.ViewHolder(this);
                default:
                    throw invalidViewTypeException(viewType);
            }
        }

        static class ViewHolder extends MGRecyclerViewHolder {

            @BindView(R.id.user_profile_adapter_item_server_image) ImageView serverImage;
            @BindView(R.id.user_profile_adapter_item_server_text) TextView serverText;
            @BindView(R.id.user_profile_adapter_item_server_name) TextView serverName;
            @BindView(R.id.user_profile_adapter_item_server_nick) TextView serverNick;

            public ViewHolder(Adapter adapter) {
                super(R.layout.widget_user_profile_adapter_item_server, adapter);
                // Each holder gets its own click action built around this adapter.
                setOnClickListener(new MutualGuildClickAction(adapter));
            }

            // Selects the guild and its channel, then leaves the profile screen
            static void onItemClicked(Adapter adapter, MutualGuildsState.Item item) {
                // Requires a guild row, because item.guild is dereferenced, and an attached
                // fragment, because getActivity is dereferenced. The selection is stored before
                // the back press leaves the screen.
                StoreStream.getGuildSelected().set(item.guild.getId());
                adapter.fragment.getActivity().onBackPressed();
            }

            @Override
            protected void onConfigure(int position, Object data) {
                // Only type-1 rows reach this holder, so guild is non-null.
                MutualGuildsState.Item item = (MutualGuildsState.Item) data;
                super.onConfigure(position, item);
                ModelGuild guild = item.guild;

                // Icon
                if (serverImage != null) {
                    // The image is shown only when the guild has an icon, and the text below uses
                    // the opposite test. Exactly one of the two is visible. setIcon is called in
                    // both cases.
                    serverImage.setVisibility((guild.getIcon() != null) ? View.VISIBLE : View.GONE);
                    IconUtils.setIcon(serverImage, guild);

                }
                // Text (for no icon)
                if (serverText != null) {
                    serverText.setVisibility((guild.getIcon() != null) ? View.GONE : View.VISIBLE);
                    // The short name is set even when the text is hidden.
                    serverText.setText(guild.getShortName());
                }

                // Name
                if (serverName != null) {
                    serverName.setText(guild.getName());
                }
                // Nick
                if (serverNick != null) {
                    serverNick.setText(item.nick);
                    // Hidden only for a null nick, so an empty nick still leaves the view visible.
                    serverNick.setVisibility(item.nick == null ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    /**
     * Rows for the guild list. Built once from a profile and a guild map, and it always holds at
     * least one row.
     */
    static final class MutualGuildsState {

        public static final class Item implements MGRecyclerDataPayload {

            private final int type;
            private final ModelGuild guild;
            private final String nick;

            public Item(int type, ModelGuild guild, String nick) {
                this.type = type;
                this.guild = guild;
                this.nick = nick;
            }

            @Override public int getType() {
                return type;
            }

            /**
             * The key is the type followed by the guild id, with 0 when guild is null. For
             * example, type 1 with guild 7 gives "17", and the placeholder gives "00".
             */
            @Override public String getKey() {
                long id = 0;
                if (guild != null) id = guild.getId();
                return type + "" + id;
            }

            /**
             * Value equality over type, guild and nick, where two nulls count as equal. hashCode
             * folds the same fields, multiplying by 59 each step and using 43 for null.
             */
            @Override
            public boolean equals(Object o) {
                if (o == this) return true;
                if (!(o instanceof MutualGuildsState.Item)) return false;
                final MutualGuildsState.Item other = (MutualGuildsState.Item) o;
                if (!other.canEqual(this)) return false;
                if (this.type != other.type) return false;
                final Object this$guild = this.guild;
                final Object other$guild = other.guild;
                if (this$guild == null ? other$guild != null : !this$guild.equals(other$guild))
                    return false;
                final Object this$nick = this.nick;
                final Object other$nick = other.nick;
                if (this$nick == null ? other$nick != null : !this$nick.equals(other$nick))
                    return false;
                return true;
            }

            protected boolean canEqual(Object other) {
                return other instanceof MutualGuildsState.Item;
            }

            @Override
            public int hashCode() {
                final int PRIME = 59;
                int result = 1;
                result = result * PRIME + this.type;
                final Object $guild = this.guild;
                result = result * PRIME + ($guild == null ? 43 : $guild.hashCode());
                final Object $nick = this.nick;
                result = result * PRIME + ($nick == null ? 43 : $nick.hashCode());
                return result;
            }

            @Override
            public String toString() {
                return "WidgetUserMutualGuilds.Model.Item(type=" + this.getType() + ", guild=" + this.guild + ", nick=" + this.nick + ")";
            }
        }

        /**
         * Rows in the profile's reference order. Equality compares them element-wise in that
         * order.
         */
        final List<Item> list;

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof MutualGuildsState)) return false;
            final MutualGuildsState other = (MutualGuildsState) o;
            if (!other.canEqual(this)) return false;
            final Object this$list = this.list;
            final Object other$list = other.list;
            if (this$list == null ? other$list != null : !this$list.equals(other$list))
                return false;
            return true;
        }

        protected boolean canEqual(Object other) {
            return other instanceof MutualGuildsState;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $list = this.list;
            result = result * PRIME + ($list == null ? 43 : $list.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "WidgetUserMutualGuilds.Model(list=" + this.list + ")";
        }

        /**
         * The capacity is the number of references. A reference whose guild is missing from the
         * map is skipped. For example, three references with one unknown guild give two rows, and
         * if none are found, only the placeholder remains.
         */
        MutualGuildsState(ModelUserProfile data, Map<Long, ModelGuild> guilds) {

            list = new ArrayList<>(data.getMutualGuilds().size());

            for (ModelUserProfile.GuildReference ref : data.getMutualGuilds()) {
                ModelGuild guild = guilds.get(ref.getGuildId());
                if (guild != null) {
                    list.add(new Item(1, guild, ref.getNick()));
                }
            }

            if (list.isEmpty()) {
                // Type 0 is mapped to the empty-list view, so its null guild and nick are never
                // read by the guild holder.
                list.add(new Item(0, null, null));
            }
        }
    }
}
