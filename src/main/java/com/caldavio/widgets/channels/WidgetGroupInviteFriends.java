/*
 * Lists the signed-in user's friends who are not yet recipients of a private channel, and adds the
 * checked ones to it. launch puts the channel id in the intent. onCreateViewOrOnResume subscribes
 * to that channel, switches to a combined stream of relationships, users and presences, and hands
 * the sorted rows to configureUI, which either finishes the activity or fills the adapter. The
 * adapter's rows call back into isSelected and toggleFriend, which share the selected id set.
 * addSelectedFriends turns that set into a chain of requests, one per checked id.
 */
package com.caldavio.widgets.channels;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelPresence;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.models.domain.ModelUserRelationship;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.discorb.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

/**
 * Adds friends to a group DM, opened from its settings: the friends not in it yet, each checked or
 * not; the button adds the checked ones. Added to a DM, they make a new group, which is opened.
 */
public class WidgetGroupInviteFriends extends AppFragment {
  private static final String INTENT_EXTRA_CHANNEL_ID = "INTENT_EXTRA_CHANNEL_ID";

  /**
   * Ids of the checked friends. LinkedHashSet keeps insertion order, so addSelectedFriends adds
   * friends in the order they were checked. Rows look their state up by user id, so checks survive
   * a refreshed list.
   */
  private final Set<Long> selected = new LinkedHashSet<>();
  private WidgetGroupInviteFriendsAdapter adapter;
  private View empty;
  private long channelId;

  public static void launch(Context context, long channelId) {
    ScreenAux.start(context, ScreenAux.ScreenType.GROUP_INVITE_FRIENDS, new Intent().putExtra(INTENT_EXTRA_CHANNEL_ID, channelId));
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_group_invite_friends;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    // Without the extra, the id is 0.
    channelId = getActivity().getIntent().getLongExtra(INTENT_EXTRA_CHANNEL_ID, 0L);
    adapter = MGRecyclerAdapter.configure(new WidgetGroupInviteFriendsAdapter((RecyclerView) view.findViewById(R.id.group_invite_friends_list), this));
    empty = view.findViewById(R.id.group_invite_friends_empty);
    view.findViewById(R.id.group_invite_friends_add).setOnClickListener(InviteFriendsClickListener.create(this));
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // Each channel emission restarts the friends query through switchMap, so a user who became a
    // recipient drops out of the list. A missing or non-private channel yields null, which
    // configureUI turns into closing the screen.
    StoreStream.getChannels().get(channelId)
        .switchMap(channel -> channel == null || !channel.isPrivate() ? Observable.just((List<InviteFriendsItem>) null) : getFriendsOutside(channel))
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(this::configureUI, getClass()));
  }

  /**
   * The friends who are not recipients of the channel, by name.
   */
  private static Observable<List<InviteFriendsItem>> getFriendsOutside(ModelChannel channel) {
    // Recipient ids go into a set for the contains check below. The unchecked cast gives the
    // collected ids their Long type.
    @SuppressWarnings("unchecked")
    Set<Long> recipients = (Set<Long>) Stream.of(channel.getRecipients()).map(UserIdExtractor.getInstance()).collect(Collectors.toSet());
    // Every relationships change rebuilds the friend id list and drops the previous users and
    // presences subscription.
    return StoreStream.getRelationships().get().switchMap(relationships -> {
      List<Long> friendIds = new ArrayList<>();
      for (Map.Entry<Long, Integer> relationship : relationships.entrySet()) {
        // Only friend-type entries whose user id is not already a recipient pass. The recipient
        // set stays fixed for this channel emission.
        if (ModelUserRelationship.isType(relationship.getValue(), ModelUserRelationship.TYPE_FRIEND) && !recipients.contains(relationship.getKey())) {
          friendIds.add(relationship.getKey());
        }
      }
      // combineLatest emits only once both the users and the presences have emitted, then again
      // whenever either changes.
      return Observable.combineLatest(StoreStream.getUsers().get(friendIds), StoreStream.getPresences().get(friendIds), (users, presences) -> {
        // Rows come from users.values(), so a friend id with no entry in that map gets no row.
        List<ModelUser> friends = new ArrayList<>(users.values());
        Collections.sort(friends, ModelUser::compareUserNames);
        List<InviteFriendsItem> items = new ArrayList<>();
        for (ModelUser friend : friends) {
          // A friend with no presence entry is paired with a null presence.
          items.add((InviteFriendsItem) InviteSearchResultMapper.getInstance().call(Pair.create(friend, presences.get(friend.getId()))));
        }
        return items;
      });
    });
  }

  private void configureUI(List<InviteFriendsItem> items) {
    // Gone, or not a private channel: there is nobody to add to.
    if (items == null) {
      getActivity().finish();
      return;
    }
    // The empty view shows when there are no friends left to add. The list is still set, so old
    // rows are cleared.
    empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    adapter.setData(items);
  }

  boolean isSelected(InviteFriendsItem item) {
    return selected.contains(item.user.getId());
  }

  /**
   * Adds the checked friends one after another, each to the group the one before answered (a DM
   * becomes a new group on the first), then opens a new group or closes.
   */
  void addSelectedFriends() {
    // The guard is needed because with no ids the chain would emit only the null seed, and the
    // success handler would read an id from null.
    if (selected.isEmpty()) {
      return;
    }
    // Seeded with null so the first request targets channelId; each later request targets the
    // channel the previous reply returned. For example, with friends A and B checked on DM 10, A
    // is added to 10; if the reply is channel 20, B is then added to 20.
    Observable<ModelChannel> group = Observable.just(null);
    for (long userId : selected) {
      // concatMap starts each request only after the previous one has emitted, so an error in one
      // request ends the chain before the rest run.
      group = group.concatMap(previous -> RestAPI.getApi().addGroupRecipient(previous != null ? previous.getId() : channelId, userId, new RestAPIParams.EmptyBody()));
    }
    // Only the final channel matters; last() emits it once every request has completed.
    group.last()
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribeWithRestClient(added -> {
          // A different id means the adds produced a new channel, which is opened. In both cases
          // this screen then finishes.
          if (added.getId() != channelId) {
            StoreStream.getNavigation().openChannel(getContext(), added.getId());
          }
          getActivity().finish();
        }, this));
  }

  /**
   * Checks a friend, or unchecks one checked.
   */
  void toggleFriend(InviteFriendsItem item) {
    // remove returns false when the id was not checked, so a single call unchecks a checked friend
    // and checks an unchecked one.
    if (!selected.remove(item.user.getId())) {
      selected.add(item.user.getId());
    }
    // Every row is rebound, so each check box rereads isSelected.
    adapter.notifyDataSetChanged();
  }

  /**
   * A friend with their presence.
   */
  static final class InviteFriendsItem {
    /**
     * May be null when the presence map had no entry for this user.
     */
    final ModelUser user;
    final ModelPresence presence;

    private InviteFriendsItem(ModelUser user, ModelPresence presence) {
      this.user = user;
      this.presence = presence;
    }

    static InviteFriendsItem create(Pair<ModelUser, ModelPresence> friend) {
      return new InviteFriendsItem(friend.first, friend.second);
    }
  }
}
