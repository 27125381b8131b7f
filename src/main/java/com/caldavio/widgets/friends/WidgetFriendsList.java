/*
 * Shows the user's relationships in a RecyclerView split over five tabs: all friends, online
 * friends, pending requests, suggestions and blocked users. Each tab selection pushes its position
 * into tabSelectedSubject. Model.observeModel combines that position with the selected guild and
 * the relationship, presence, user, guild and suggestion stores to build an immutable Model. The
 * subscription made in onActivityCreatedOrOnResume copies each model's list into FriendsAdapter
 * and its counts into the badges on the pending and suggestions tabs. Selecting the all or
 * suggestions tab also refetches that data over REST into its store, and the store then re-emits
 * the model.
 */
package com.caldavio.widgets.friends;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TabLayout.OnTabSelectedListener;
import android.support.design.widget.TabLayout.Tab;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.discorb.R;
import com.caldavio.stores.FriendSuggestionForwarder;
import com.caldavio.stores.FriendSuggestionStore;
import com.caldavio.stores.EmptyListFunc;
import com.caldavio.stores.EmptyListProvider;
import com.caldavio.stores.FlattenList;
import com.caldavio.stores.ListToObservableFunc;
import com.caldavio.stores.RelationshipStore;
import com.caldavio.stores.RelationshipUpdateHandler;
import com.caldavio.stores.StoreStream;
import com.caldavio.models.application.ModelAppUserRelationship.SharedGuilds;
import com.caldavio.models.domain.ModelFriendSuggestion;
import com.caldavio.models.domain.ModelPresence;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.models.domain.ModelUserRelationship;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.caldavio.utilities.rest.RestAPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

public class WidgetFriendsList extends AppFragment {
    /**
     * Filled by ButterKnife from R.id.recycler and handed to FriendsAdapter in onCreateView.
     */
    @BindView(R.id.recycler)
    RecyclerView             recycler;
    /**
     * Created in onCreateView; the model subscription checks it for null before setting data.
     */
    private FriendsAdapter   adapter;
    /**
     * Badge count view on the pending tab, set by createTab; it stays null when the activity has
     * no tabs or the inflated layout lacks the count view.
     */
    private TextView         pendingCountView;
    /**
     * Badge count view on the suggestions tab, set the same way and null in the same cases.
     */
    private TextView         suggestionsCountView;
    /**
     * A BehaviorSubject, so a new subscriber gets the latest selected position at once; until a
     * tab is selected it emits nothing, and observeModel then emits only while a guild is
     * selected.
     */
    private final Subject<Integer, Integer>         tabSelectedSubject = BehaviorSubject.create();

    /**
     * Adapter that picks one of three row holders by view type; it keeps the fragment only for the
     * suggestion holder.
     */
    protected static final class FriendsAdapter extends MGRecyclerAdapterSimple<Model.Item> {
        protected final AppFragment fragment;

        public FriendsAdapter(RecyclerView recyclerView, AppFragment fragment) {
            super(recyclerView);
            this.fragment = fragment;
        }

        @Override
        public final MGRecyclerViewHolder<?, Model.Item> onCreateViewHolder(ViewGroup parent, int viewType) {
            // View types 0, 1 and 2 are the numbers that Item.create, createFromSuggestion and
            // createEmpty store in type; any other value throws.
            switch(viewType) {
                case 0:
                    return new WidgetFriendsListAdapterItem(this);
                case 1:
                    return new WidgetFriendsListAdapterItemSuggestion(this, fragment);
                case 2:
                    return new WidgetFriendsListAdapterItemEmpty(this);
                default:
                    throw invalidViewTypeException(viewType);
            }
        }
    }

    /**
     * Immutable snapshot of one tab: its rows plus the two badge counts. Value equality on these
     * three fields lets distinctUntilChanged in observeModel drop a model identical to the last
     * one.
     */
    protected static final class Model {
        protected final List<Item> list;
        protected final int        pendingCount;
        protected final int        suggestionsCount;

        /**
         * Builds the rows for every tab except suggestions from a map of user id to relationship
         * value. For example, with user 1 a friend and user 2 an incoming request, tab 0 yields
         * user 1's row, tab 2 yields user 2's row, and pendingCount is 1 in both cases.
         */
        private Model(int tabPosition, Map<Long, Integer> relationships, Map<Long, ModelPresence> presences, Map<Long, ModelUser> users, SharedGuilds sharedGuilds, int suggestionsCount) {
            this.list = new ArrayList<>();
            this.pendingCount = countPending(relationships);
            this.suggestionsCount = suggestionsCount;
            for (Map.Entry<Long, Integer> entry : relationships.entrySet()) {
                // The raw map value is converted to one of the TYPE_ constants before the tab
                // filter checks it.
                int type = ModelUserRelationship.getType(entry.getValue());
                long userId = entry.getKey();
                ModelUser user = users.get(userId);
                ModelPresence presence = presences.get(userId);
                // Skipping here guarantees that every row has a user, which Item.create needs for
                // user.getId and the comparator needs for getUsernameLower.
                if (user == null) {
                    continue;
                }
                switch (tabPosition) {
                    case 0://all
                        if (type != ModelUserRelationship.TYPE_FRIEND) {
                            continue;
                        }
                        list.add(Item.create(type, user, presence, sharedGuilds));
                        break;
                    // Online keeps only friends whose presence exists and is not offline; a friend
                    // with no presence entry counts as offline and is left out.
                    case 1://online
                        if (type != ModelUserRelationship.TYPE_FRIEND) {
                            continue;
                        } else if (presence == null || presence.getStatus() == ModelPresence.STATUS_OFFLINE) {
                            continue;
                        }
                        list.add(Item.create(type, user, presence, sharedGuilds));
                        break;
                    case 2://pending
                        if (type != ModelUserRelationship.TYPE_INVITE_INCOMING && type != ModelUserRelationship.TYPE_INVITE_OUTGOING) {
                            continue;
                        }
                        list.add(Item.create(type, user, presence, sharedGuilds));
                        break;
                    // Rows for this tab come from the other constructor, so nothing is added here;
                    // positions outside 0 to 4 match no case and add nothing either.
                    case 3://suggestions
                        break;
                    case 4://blocked
                        if (type != ModelUserRelationship.TYPE_BLOCKED) {
                            continue;
                        }
                        list.add(Item.create(type, user, presence, sharedGuilds));
                }
            }
            // An empty tab still gets one placeholder row that carries the tab position, so the
            // list is never empty.
            if (list.isEmpty()) {
                list.add(Model.Item.createEmpty(tabPosition));
            } else {
                // Incoming requests come before outgoing ones, and every other pair is ordered by
                // lowercase username.
                Collections.sort(list, RELATIONSHIP_COMPARATOR);
            }
        }

        /**
         * Builds the suggestions tab: one row per suggestion in the map's iteration order,
         * unsorted, with suggestionsCount equal to the map size and pendingCount taken as given.
         */
        private Model(int tabPosition, int pendingCount, Map<Long, ModelFriendSuggestion> suggestionsMap) {
            this.list = new ArrayList<>();
            this.suggestionsCount = suggestionsMap.size();
            this.pendingCount = pendingCount;
            for (ModelFriendSuggestion suggestion : suggestionsMap.values()) {
                list.add(Item.createFromSuggestion(suggestion));
            }
            if (list.isEmpty()) {
                list.add(Model.Item.createEmpty(tabPosition));
            }
        }

        private static final Comparator<Item> RELATIONSHIP_COMPARATOR = ItemComparator.getInstance();
        /**
         * The model emitted while a guild is selected; it is built with tab 0 and no suggestions,
         * so its list is a single placeholder row and both counts are 0.
         */
        private static final Model            EMPTY                   = new Model(0, 0, Collections.emptyMap());

        /**
         * switchMap unsubscribes from the previous guild or tab stream whenever a new value
         * arrives, so only the latest selection feeds the output.
         */
        @SuppressWarnings("unchecked")
        public static Observable<Model> observeModel(Observable<Integer> selectedTab) {
            // A positive selected guild id yields the empty model instead of the tab contents
            return ((Observable) StoreStream.getGuildSelected().observeSelectedGuildId())
                    .switchMap((Func1<Long, Observable>) selectedGuildId -> selectedGuildId > 0L
                            ? Observable.just(EMPTY)
                            : selectedTab.switchMap(ModelTabFunc.getInstance()))
                    .distinctUntilChanged();
        }

        /**
         * Returns a raw Observable of Model, which ModelTabFunc passes on under an unchecked cast.
         */
        static Observable getForTab(Integer tabPosition) {
            // Tab 3 pairs the latest pending count, passed on only when it changes, with the
            // latest suggestion map; combineLatest emits nothing until both have emitted once.
            if (tabPosition == 3) {
                return Observable.combineLatest(
                        StoreStream.getRelationships().get().map(PendingCountFunc.getInstance()).distinctUntilChanged(),
                        StoreStream.getFriendSuggestions().suggestionsSubject.compose(AppTransformers.computation()),
                        (pendingCount, suggestions) -> new Model(tabPosition, pendingCount, suggestions));
            } else {
                // For every other tab, each new relationship map drops the previous inner stream
                // and looks up presences and users for exactly that map's user ids.
                return StoreStream.getRelationships().get().switchMap(relationshipMap -> {
                    Observable<Map<Long, ModelPresence>> presences = StoreStream.getPresences().get(relationshipMap.keySet());
                    Observable<Map<Long, ModelUser>> users = StoreStream.getUsers().get(relationshipMap.keySet());
                    Collection<Long> userIds = relationshipMap.keySet();
                    // No model appears until presences, users, shared guilds and the suggestion
                    // count have each emitted once; after that, a change in any of them rebuilds
                    // the whole model. Shared guilds are recomputed from the guild and member
                    // streams and passed on only when unequal to the last value.
                    return Observable.combineLatest(
                            presences,
                            users,
                            Observable.combineLatest(StoreStream.getGuilds().get(),
                                    StoreStream.getGuilds().getComputed(),
                                    (guilds, members) -> new SharedGuilds(userIds, guilds, members)
                            ).distinctUntilChanged(),
                            StoreStream.getFriendSuggestions().countSubject.compose(AppTransformers.computationDistinctUntilChanged()),
                            (presenceMap, userMap, guilds, suggestionCount) -> new Model(tabPosition, relationshipMap, presenceMap, userMap, guilds, suggestionCount));
                });
            }
        }

        /**
         * Counts incoming requests only, so outgoing ones, which the pending tab also lists, are
         * not counted. An empty map gives 0.
         */
        static int countPending(Map<Long, Integer> relationships) {
            int pendingCount = 0;
            for (Integer relationship : relationships.values()) {
                if (ModelUserRelationship.isType(relationship, ModelUserRelationship.TYPE_INVITE_INCOMING)) {
                    pendingCount += 1;
                }
            }
            return pendingCount;
        }

        /**
         * An identity check against EMPTY, so a model built elsewhere with the same values still
         * counts as not empty.
         */
        public final boolean isEmpty() {
            return this == EMPTY;
        }

        @Override
        @SuppressWarnings("all")
        public final String toString() {
            return "WidgetFriendsList.Model(list=" + list + ", pendingCount=" + pendingCount + ", suggestionsCount=" + suggestionsCount + ")";
        }

        /**
         * Compares list, pendingCount and suggestionsCount only; distinctUntilChanged relies on
         * this to skip repeats.
         */
        @Override
        @SuppressWarnings("all")
        public final boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof Model)) {
                return false;
            } else {
                Model other = (Model) o;
                if (!(this instanceof Model)) {
                    return false;
                } else {
                    Object this$list = this.list;
                    Object other$list = other.list;
                    if (this$list == null ? other$list != null : !this$list.equals(other$list)) {
                        return false;
                    } else if (this.pendingCount != other.pendingCount) {
                        return false;
                    } else if (this.suggestionsCount != other.suggestionsCount) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }

        /**
         * Combines the same three fields as equals with prime 59, using 43 for a null list, so
         * equal models hash alike.
         */
        @Override
        @SuppressWarnings("all")
        public final int hashCode() {
            final int PRIME = 59;
            int result = 1;
            Object $list = this.list;
            result = result * PRIME + ($list == null ? 43 : $list.hashCode());
            result = result * PRIME + this.pendingCount;
            result = result * PRIME + this.suggestionsCount;
            return result;
        }

        /**
         * One row. type is 0 for a relationship, 1 for a suggestion and 2 for a placeholder;
         * relationshipType holds, in the same order, the relationship type, 0 or the tab position.
         */
        protected static final class Item implements MGRecyclerDataPayload {
            protected final int                               relationshipType;
            protected final ModelUser                         user;
            /**
             * Set only for suggestion rows; null otherwise.
             */
            protected final ModelFriendSuggestion             suggestion;
            protected final ModelPresence                     presence;
            /**
             * Set only for relationship rows; null for suggestions and placeholders.
             */
            protected final List<SharedGuilds.Guild>          sharedGuilds;
            protected final int                               type;

            private Item(int type, ModelUser user, ModelPresence presence, int relationshipType, ModelFriendSuggestion suggestion, List<SharedGuilds.Guild> sharedGuilds) {
                this.type = type;
                this.user = user;
                this.presence = presence;
                this.relationshipType = relationshipType;
                this.suggestion = suggestion;
                this.sharedGuilds = sharedGuilds;
            }

            /**
             * Needs a non-null user and sharedGuilds; the row's shared guilds are the ones looked
             * up for this user's id.
             */
            public static Item create(int relationshipType, ModelUser user, ModelPresence presence, SharedGuilds sharedGuilds) {
                return new Item(0, user, presence, relationshipType, null, sharedGuilds.getUsersSharedGuilds(user.getId()));
            }

            /**
             * Uses the suggested user as the row's user, with no presence and no shared guilds.
             */
            public static Item createFromSuggestion(ModelFriendSuggestion suggestion) {
                return new Item(1, suggestion.getSuggestedUser(), null, 0, suggestion, null);
            }

            /**
             * Has no user, so getKey gives just the type.
             */
            public static Item createEmpty(int tabPosition) {
                return new Item(2, null, null, tabPosition, null, null);
            }

            /**
             * @return String key built from the item type and the user id, if any
             */
            @Override
            public final String getKey() {
                // For example, a relationship row for user 42 gives "042" and every placeholder
                // gives "2", so all placeholders share one key.
                return "" + type + (user == null ? "" : user.getId());
            }

            @Override
            @SuppressWarnings("all")
            public final String toString() {
                return "WidgetFriendsList.Model.Item(type=" + this.getType() + ", user=" + this.user + ", presence=" + this.presence + ", relationshipType=" + this.relationshipType + ", suggestion=" + this.suggestion + ", sharedGuilds=" + this.sharedGuilds + ")";
            }

            /**
             * Compares every field, presence included, so a presence change makes the row unequal
             * and therefore the Model unequal too.
             */
            @Override
            @SuppressWarnings("all")
            public final boolean equals(Object o) {
                if (o == this) {
                    return true;
                } else if (!(o instanceof Item)) {
                    return false;
                } else {
                    Item other = (Item) o;
                    if (!(this instanceof Item)) {
                        return false;
                    } else if (this.getType() != other.getType()) {
                        return false;
                    } else {
                        Object this$user = this.user;
                        Object other$user = other.user;
                        if (this$user == null ? other$user != null : !this$user.equals(other$user)) {
                            return false;
                        } else {
                            Object this$presence = this.presence;
                            Object other$presence = other.presence;
                            if (this$presence == null ? other$presence != null : !this$presence.equals(other$presence)) {
                                return false;
                            } else if (this.relationshipType != other.relationshipType) {
                                return false;
                            } else {
                                Object this$suggestion = this.suggestion;
                                Object other$suggestion = other.suggestion;
                                if (this$suggestion == null ? other$suggestion != null : !this$suggestion.equals(other$suggestion)) {
                                    return false;
                                } else {
                                    Object this$sharedGuilds = this.sharedGuilds;
                                    Object other$sharedGuilds = other.sharedGuilds;
                                    if (this$sharedGuilds == null ? other$sharedGuilds != null : !this$sharedGuilds.equals(other$sharedGuilds)) {
                                        return false;
                                    } else {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            /**
             * Returns the 0, 1 or 2 set by the factory; FriendsAdapter.onCreateViewHolder switches
             * on the same numbers.
             */
            @Override
            @SuppressWarnings("all")
            public final int getType() {
                return this.type;
            }

            /**
             * Folds every field that equals compares, with prime 59 and 43 for each null field.
             */
            @Override
            @SuppressWarnings("all")
            public final int hashCode() {
                final int PRIME = 59;
                int result = 1;
                result = result * PRIME + this.getType();
                Object $user = this.user;
                result = result * PRIME + ($user == null ? 43 : $user.hashCode());
                Object $presence = this.presence;
                result = result * PRIME + ($presence == null ? 43 : $presence.hashCode());
                result = result * PRIME + this.relationshipType;
                Object $suggestion = this.suggestion;
                result = result * PRIME + ($suggestion == null ? 43 : $suggestion.hashCode());
                Object $sharedGuilds = this.sharedGuilds;
                result = result * PRIME + ($sharedGuilds == null ? 43 : $sharedGuilds.hashCode());
                return result;
            }
        }

    }

    @Override
    public Integer getContentViewResId() {
        return R.layout.widget_friends_list;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState, View rootView) {
        super.onCreateView(savedInstanceState, rootView);
        adapter = MGRecyclerAdapter.configure(new FriendsAdapter(recycler, this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without tabs from the activity, no tabs, badges or fetches are set up, and
        // tabSelectedSubject never emits.
        TabLayout tabs = getAppActivity().getTabs();
        if (tabs != null) {
            // The order of adding fixes positions 0 to 4, which must match Model's tab switch and
            // the cases in onTabSelected below.
            tabs.addTab(createTab(tabs, R.string.friends_section_all));
            tabs.addTab(createTab(tabs, R.string.friends_section_online));
            tabs.addTab(createTab(tabs, R.string.friends_section_pending));
            tabs.addTab(createTab(tabs, R.string.suggestions));
            tabs.addTab(createTab(tabs, R.string.blocked));
            tabs.addOnTabSelectedListener(new OnTabSelectedListener() {
                @Override
                public void onTabSelected(Tab tab) {
                    int position = tab.getPosition();
                    switch (position) {
                        // All tab: reloads relationships over REST and hands each one to the
                        // relationship store; a failed request yields an empty list instead of an
                        // error.
                        case 0: {
                            RelationshipStore store = StoreStream.getRelationships();
                            RestAPI.getApi().getRelationships().compose(AppTransformers.restSubscribeOn())
                                    .onErrorReturn(EmptyListProvider.getInstance())
                                    .switchMap(FlattenList.getInstance())
                                    .compose(AppTransformers.computationDistinctUntilChanged())
                                    .compose(AppTransformers.subscribe(new RelationshipUpdateHandler(store), "relationshipsAll"));
                            break;
                        }
                        // Suggestions tab: reloads suggestions the same way into the suggestion
                        // store, with an empty list on failure.
                        case 3: {
                            FriendSuggestionStore store = StoreStream.getFriendSuggestions();
                            RestAPI.getApi().getFriendSuggestions().compose(AppTransformers.restSubscribeOn())
                                    .onErrorReturn(EmptyListFunc.getInstance())
                                    .switchMap(ListToObservableFunc.getInstance())
                                    .compose(AppTransformers.computationDistinctUntilChanged())
                                    .compose(AppTransformers.subscribe(new FriendSuggestionForwarder(store), "requestFriendSuggestions"));
                            break;
                        }
                    }
                    // Every selection, with or without a refetch, pushes its position so that
                    // observeModel switches to that tab's stream.
                    tabSelectedSubject.onNext(position);
                }

                @Override
                public void onTabUnselected(Tab tab) {
                }

                @Override
                public void onTabReselected(Tab tab) {
                }
            });
            // The listener is already registered, so selecting this tab pushes 1 into
            // tabSelectedSubject and the online tab is the one shown first.
            Tab tab = tabs.getTabAt(1);
            if (tab != null) { //Online by default
                tab.select();
            }
        }
    }

    @Override
    public void onActivityCreatedOrOnResume() {
        super.onActivityCreatedOrOnResume();
        // Each run subscribes a new model pipeline fed by the tab subject.
        Model.observeModel(tabSelectedSubject)
                .compose(AppTransformers.ui(this, adapter))
                .compose(AppTransformers.subscribe((Model model) -> {
                    // Tabs and list are hidden only for the EMPTY model, which is the one shown
                    // while a guild is selected.
                    if (getAppActivity().getTabs() != null) {
                        getAppActivity().getTabs().setVisibility(model.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                    if (recycler != null) {
                        recycler.setVisibility(model.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                    if (adapter != null) {
                        adapter.setData(model.list);
                    }
                    // Hidden at zero; the text is still updated, so it is current when the badge
                    // reappears.
                    if (pendingCountView != null) {
                        pendingCountView.setVisibility(model.pendingCount == 0 ? View.GONE : View.VISIBLE);
                        pendingCountView.setText(Long.toString(model.pendingCount));
                    }
                    if (suggestionsCountView != null) {
                        suggestionsCountView.setVisibility(model.suggestionsCount != 0 ? View.VISIBLE : View.GONE);
                        suggestionsCountView.setText(Long.toString(model.suggestionsCount));
                    }
                }, getClass()));
    }

    /**
     * Only the pending and suggestions tabs get a badged custom view, and its count view is kept
     * in the matching field.
     */
    private Tab createTab(TabLayout tabs, int name) {
        Tab tab = tabs.newTab().setText(name);
        switch (name) {
            case R.string.friends_section_pending:
                pendingCountView = createBadgedTabText(tabs, tab, R.string.friends_section_pending);
                break;
            case R.string.suggestions:
                suggestionsCountView = createBadgedTabText(tabs, tab, R.string.suggestions);
                break;
        }
        return tab;
    }

    private static TextView createBadgedTabText(TabLayout tabLayout, Tab tab, int tabName) {
        // attachToRoot is false because setCustomView attaches the layout to the tab.
        View badgedTextLayout = LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.widget_chat_list_tab_badged, tabLayout, false);
        TextView badgeText = null;
        if (badgedTextLayout != null) {
            tab.setCustomView(badgedTextLayout);
            TextView tabText = ButterKnife.findById(badgedTextLayout, R.id.chat_list_tab_badged_text);
            badgeText = ButterKnife.findById(badgedTextLayout, R.id.chat_list_tab_badged_count);
            if (tabText != null) {
                tabText.setText(tabName);
            }
        }
        // Null when inflation returned null or the count view is absent; the subscription
        // null-checks both badge fields.
        return badgeText;
    }
}
