/*
 * A fragment that lists the mutual friends of the user whose id comes from the host activity's
 * most recent intent. onCreateView configures a recycler adapter. Each create-or-resume subscribes
 * to a stream that requests the user's relationships, runs the result through two switchMap steps,
 * and then combines it with two guild streams from the store through MutualFriendsCombiner.
 * Repeats that compare equal are dropped before the result reaches MutualFriendsDataAction on the
 * UI thread. Model.create turns user and presence pairs into friend rows of type 1, or into a
 * single placeholder row of type 0. The adapter maps type 0 to an empty-list view and type 1 to a
 * holder that shows the name, presence, avatar and up to four guild badges.
 */
package com.caldavio.widgets.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.discorb.R;
import com.caldavio.stores.StoreStream;
import com.caldavio.models.application.ModelAppUserRelationship;
import com.caldavio.models.domain.ModelPresence;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.icon.IconUtils;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.caldavio.utilities.presence.PresenceUtils;
import com.caldavio.utilities.rest.RestAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class WidgetUserMutualFriends extends AppFragment {

    /**
     * Assigned in onCreateView from the value that MGRecyclerAdapter.configure returns for a new
     * adapter bound to recycler.
     */
    MutualFriendsAdapter adapter;
    /**
     * Read in onCreateView right after the superclass call, so it must already be bound by then.
     */
    @BindView(R.id.recycler) RecyclerView recycler;

    @Override public Integer getContentViewResId() {
        return R.layout.widget_user_mutual_friends;
    }

    @Override public void onCreateView(Bundle savedInstanceState, View contentView) {
        super.onCreateView(savedInstanceState, contentView);
        // The adapter is built around the bound recycler. This runs once per view creation, while
        // the data subscription below is set up again on every resume.
        adapter = MGRecyclerAdapter.configure(new MutualFriendsAdapter(recycler));
    }

    /**
     * This runs again on every resume, so the chain is rebuilt each time. Model and its rows
     * compare by value, so a transformer that suppresses repeats can recognise an unchanged list.
     */
    @Override public void onCreateViewOrOnResume() {
        super.onCreateViewOrOnResume();
        // The id falls back to 0 when there is no activity, no recent intent or no such extra, and
        // the request is then made for id 0. switchMap drops the previous inner stream whenever a
        // new value arrives upstream. The inner distinct step only lets the combine see a changed
        // friend list, and the outer one does the same for the combined result.
        long userId = getAppActivity() != null && getAppActivity().getMostRecentIntent() != null
                ? getAppActivity().getMostRecentIntent().getLongExtra("INTENT_EXTRA_USER_ID", 0L)
                : 0L;
        // Combines the user's friends with the guild data into the list model
        Observable.combineLatest(RestAPI.getApi().getRelationships(userId)
                .compose(AppTransformers.restSubscribeOn())
                .switchMap(MutualFriendIdsFlatMap.getInstance())
                .switchMap(MutualFriendUsersCombiner.getInstance())
                .compose(AppTransformers.computationDistinctUntilChanged()),
                StoreStream.getGuilds().get(), StoreStream.getGuilds().getComputed(),
                MutualFriendsCombiner.getInstance())
                .compose(AppTransformers.computationDistinctUntilChanged())
                .compose(AppTransformers.ui(this))
                .compose(AppTransformers.subscribe(new MutualFriendsDataAction(this), getClass()));
    }

    /**
     * Holds the rows handed to the recycler. create never returns an empty list, so the adapter
     * always has at least one row to show.
     */
    static final class Model {

        /**
         * One recycler row. Type 1 carries a friend with presence and shared guilds, and type 0 is
         * the placeholder with every other field null.
         */
        public static final class Item implements MGRecyclerDataPayload {

            final ModelUser user;
            final ModelPresence presence;
            final List<ModelAppUserRelationship.SharedGuilds.Guild> guilds;
            /**
             * Also serves as the recycler view type read in onCreateViewHolder, so only 0 and 1
             * are valid.
             */
            final int type;

            public Item(int type, ModelUser user, ModelPresence presence,
                        List<ModelAppUserRelationship.SharedGuilds.Guild> guilds) {
                this.type = type;
                this.user = user;
                this.presence = presence;
                this.guilds = guilds;
            }

            /**
             * The key is the type followed directly by the user id, and 0 stands in for the id
             * when user is null. For example, type 1 with user 42 gives "142", and the placeholder
             * gives "00".
             */
            @Override public String getKey() {
                long id = 0;
                if (user != null) id = user.getId();
                return type + "" + id;
            }

            @Override public int getType() {
                return type;
            }

            /**
             * Value equality over type, user, presence and guilds, where two nulls count as equal.
             * canEqual makes the check symmetric.
             */
            @Override
            public boolean equals(Object o) {
                if (o == this) return true;
                if (!(o instanceof Item)) return false;
                final Item other = (Item) o;
                if (!other.canEqual(this)) return false;
                if (this.getType() != other.getType()) return false;
                final Object this$user = this.user;
                final Object other$user = other.user;
                if (this$user == null ? other$user != null : !this$user.equals(other$user))
                    return false;
                final Object this$presence = this.presence;
                final Object other$presence = other.presence;
                if (this$presence == null ? other$presence != null : !this$presence.equals(other$presence))
                    return false;
                final Object this$guilds = this.guilds;
                final Object other$guilds = other.guilds;
                if (this$guilds == null ? other$guilds != null : !this$guilds.equals(other$guilds))
                    return false;
                return true;
            }

            protected boolean canEqual(Object other) {
                return other instanceof Item;
            }

            @Override
            public int hashCode() {
                // Folds the same four fields that equals compares, each step multiplying by 59 and
                // using 43 for a null field. Items that are equal therefore hash equally.
                final int PRIME = 59;
                int result = 1;
                result = result * PRIME + this.getType();
                final Object $user = this.user;
                result = result * PRIME + ($user == null ? 43 : $user.hashCode());
                final Object $presence = this.presence;
                result = result * PRIME + ($presence == null ? 43 : $presence.hashCode());
                final Object $guilds = this.guilds;
                result = result * PRIME + ($guilds == null ? 43 : $guilds.hashCode());
                return result;
            }

            @Override
            public String toString() {
                return "WidgetUserMutualFriends.Model.Item(type=" + this.getType() + ", user=" + this.user + ", presence=" + this.presence + ", guilds=" + this.guilds + ")";
            }
        }

        /**
         * Rows in the order create built them. Model equality depends on this order, so the same
         * friends in a different order count as a change.
         */
        final List<Item> mutualFriends;

        Model(List<Item> mutualFriends) {
            this.mutualFriends = mutualFriends;
        }

        /**
         * Returns the ids in the same order and of the same size as the input. Every element must
         * have a non-null user because its id is read.
         */
        static List<Long> extractUserIds(List<UserWithPresence> list) {
            List<Long> ids = new ArrayList<>(list.size());
            for (UserWithPresence uwp : list) {
                ids.add(uwp.user.getId());
            }
            return ids;
        }

        /**
         * Builds one SharedGuilds lookup for all the ids first, then makes one type-1 row per
         * user, keeping the input order. For example, two users give two friend rows, and zero
         * users give only the placeholder. The guild and member maps are passed through untyped.
         */
        static Model create(List<UserWithPresence> users, Map guilds, Map members) {
            ModelAppUserRelationship.SharedGuilds sharedGuilds =
                    new ModelAppUserRelationship.SharedGuilds(extractUserIds(users), guilds, members);
            List<Item> items = new ArrayList<>();
            for (UserWithPresence uwp : users) {
                // The holder reads size() of this list for every friend row, so the lookup must
                // return a non-null list for each of these ids.
                items.add(new Item(1, uwp.user, uwp.presence, sharedGuilds.getUsersSharedGuilds(uwp.user.getId())));
            }
            // Placeholder item shown when there are no mutual friends
            if (items.isEmpty()) {
                // Type 0 is mapped to the empty-list view in onCreateViewHolder, so the friend
                // holder never sees this row's null user or guilds.
                items.add(new Item(0, null, null, null));
            }
            return new Model(items);
        }

        /**
         * Equal when both row lists are element-wise equal in the same order, or both are null.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof Model)) return false;
            final Model other = (Model) o;
            final Object this$mutualFriends = this.mutualFriends;
            final Object other$mutualFriends = other.mutualFriends;
            if (this$mutualFriends == null ? other$mutualFriends != null : !this$mutualFriends.equals(other$mutualFriends))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $mutualFriends = this.mutualFriends;
            result = result * PRIME + ($mutualFriends == null ? 43 : $mutualFriends.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "WidgetUserMutualFriends.Model(mutualFriends=" + this.mutualFriends + ")";
        }

        /**
         * Pairs a user with their presence. This is the element type that Model.create consumes.
         */
        public static final class UserWithPresence {

            /**
             * Model.create reads both fields directly, and only the user is required to be
             * non-null there.
             */
            protected final ModelUser user;
            protected final ModelPresence presence;

            public UserWithPresence(ModelUser user, ModelPresence presence) {
                this.user = user;
                this.presence = presence;
            }

            /**
             * Value equality on user and presence, where two nulls count as equal. hashCode folds
             * the same two fields.
             */
            @Override
            public boolean equals(Object o) {
                if (o == this) return true;
                if (!(o instanceof UserWithPresence)) return false;
                final UserWithPresence other = (UserWithPresence) o;
                if (!other.canEqual(this)) return false;
                final Object this$user = this.user;
                final Object other$user = other.user;
                if (this$user == null ? other$user != null : !this$user.equals(other$user))
                    return false;
                final Object this$presence = this.presence;
                final Object other$presence = other.presence;
                if (this$presence == null ? other$presence != null : !this$presence.equals(other$presence))
                    return false;
                return true;
            }

            protected boolean canEqual(Object other) {
                return other instanceof UserWithPresence;
            }

            @Override
            public int hashCode() {
                final int PRIME = 59;
                int result = 1;
                final Object $user = this.user;
                result = result * PRIME + ($user == null ? 43 : $user.hashCode());
                final Object $presence = this.presence;
                result = result * PRIME + ($presence == null ? 43 : $presence.hashCode());
                return result;
            }

            @Override
            public String toString() {
                return "WidgetUserMutualFriends.Model.UserWithPresence(user=" + this.user + ", presence=" + this.presence + ")";
            }
        }
    }

    /**
     * The view type of each row comes from Item.getType, which onCreateViewHolder maps to a
     * holder.
     */
    static final class MutualFriendsAdapter extends MGRecyclerAdapterSimple {

        public MutualFriendsAdapter(RecyclerView recycler) {
            super(recycler);
        }

        @Override
        public MGRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 0 gives the empty-list view with the no-friends drawable and text, and 1 gives the
            // friend row. Any other type throws the exception that invalidViewTypeException
            // builds.
            switch (viewType) {
                case 0:
                    return new WidgetUserProfileEmptyListItem(this, R.drawable.asset_friends_no_friends_profile, R.string.no_mutual_friends);
                case 1:
                    return new WidgetUserMutualFriends.MutualFriendsAdapter.ViewHolder(this);
                default:
                    throw invalidViewTypeException(viewType);
            }
        }

        static class ViewHolder extends MGRecyclerViewHolder {

            @BindView(R.id.user_profile_adapter_item_friend_avatar) ImageView itemAvatar;
            @BindView(R.id.user_profile_adapter_item_friend_user_name) TextView itemName;
            @BindView(R.id.user_profile_adapter_item_friend_user_game) TextView itemGame;
            @BindView(R.id.user_profile_adapter_item_friend_presence) ImageView itemPresence;
            /**
             * Four badge containers. Index i shows the guild at position i of the row's guild
             * list, and guilds past the fourth are not shown.
             */
            @BindViews({
                    R.id.user_profile_adapter_item_friend_mutual_1,
                    R.id.user_profile_adapter_item_friend_mutual_2,
                    R.id.user_profile_adapter_item_friend_mutual_3,
                    R.id.user_profile_adapter_item_friend_mutual_4})
            List<View> mutualGuilds;
            @BindViews({
                    R.id.user_profile_adapter_item_friend_mutual_1_image,
                    R.id.user_profile_adapter_item_friend_mutual_2_image,
                    R.id.user_profile_adapter_item_friend_mutual_3_image,
                    R.id.user_profile_adapter_item_friend_mutual_4_image})
            List<ImageView> mutualGuildImages;
            @BindViews({
                    R.id.user_profile_adapter_item_friend_mutual_1_text,
                    R.id.user_profile_adapter_item_friend_mutual_2_text,
                    R.id.user_profile_adapter_item_friend_mutual_3_text,
                    R.id.user_profile_adapter_item_friend_mutual_4_text})
            List<TextView> mutualGuildLetters;

            public ViewHolder(MutualFriendsAdapter adapter) {
                super(R.layout.widget_user_profile_adapter_item_friend, adapter);
                // The same listener instance returned by getInstance is set on every holder.
                setOnClickListener(MutualFriendClickAction.getInstance());
            }

            /**
             * Opens the profile of the row's user and dereferences the user, so it is valid only
             * for friend rows.
             */
            static void onItemClicked(View view, Model.Item item) {
                WidgetUserProfile.launch(view.getContext(), item.user.getId());
            }

            @Override
            protected void onConfigure(int position, Object data) {
                // Only type-1 rows reach this holder, so user and guilds are non-null here.
                Model.Item item = (Model.Item) data;
                super.onConfigure(position, item);
                ModelUser user = item.user;
                ModelPresence presence = item.presence;

                // Basic Info
                itemName.setText(user.getUsername());
                PresenceUtils.setPresence(presence, itemPresence, itemGame);
                IconUtils.setIcon(itemAvatar, user, R.dimen.avatar_size_standard);

                // Guilds
                List<ModelAppUserRelationship.SharedGuilds.Guild> guilds = item.guilds;
                // Every slot is first reset to GONE because holders are reused. Without the reset,
                // badges from a row with more guilds would stay visible. For example, with two
                // guilds, slots 0 and 1 are shown and slots 2 and 3 stay hidden, and a null entry
                // leaves its slot hidden. A guild with an icon shows the image, and one without
                // shows its short name as text.
                for (int i = 0; i < 4; i++) {
                    mutualGuilds.get(i).setVisibility(View.GONE);
                    mutualGuildLetters.get(i).setVisibility(View.GONE);
                    mutualGuildImages.get(i).setVisibility(View.GONE);
                    if (i < guilds.size() && guilds.get(i) != null) {
                        mutualGuilds.get(i).setVisibility(View.VISIBLE);
                        if (guilds.get(i).getIcon() != null) {
                            mutualGuildImages.get(i).setVisibility(View.VISIBLE);
                            IconUtils.setIcon(mutualGuildImages.get(i), guilds.get(i).getIcon());
                        } else {
                            mutualGuildLetters.get(i).setVisibility(View.VISIBLE);
                            mutualGuildLetters.get(i).setText(guilds.get(i).getShortName());
                        }
                    }
                }
            }
        }
    }
}
