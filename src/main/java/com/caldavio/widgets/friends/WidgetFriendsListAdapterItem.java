/*
 * Renders one relationship entry of the friends adapter and wires its buttons to the relationship
 * store. onConfigure fills avatar, name with discriminator and presence, then sets which action
 * buttons show from the relationship type. Row taps go to the shared listener from ItemBindAction,
 * while the accept and remove lambdas capture the user id of the item bound at that moment.
 * onItemClicked is the static entry that opens a profile from a clicked view and an item.
 */
package com.caldavio.widgets.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.caldavio.models.domain.ModelUser;
import com.caldavio.models.domain.ModelUserRelationship;
import com.caldavio.stores.RelationshipStore;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.icon.IconUtils;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.caldavio.utilities.presence.PresenceUtils;
import com.caldavio.widgets.friends.WidgetFriendsList.Model.Item;
import com.discorb.R;

/**
 * A relationship row: the user with presence. An incoming request can be accepted; a request,
 * in either direction, or a block can be removed. Tapping the row opens the user's profile.
 */
final class WidgetFriendsListAdapterItem extends MGRecyclerViewHolder<WidgetFriendsList.FriendsAdapter, Item> {
  @BindView(R.id.friends_list_item_avatar) ImageView avatar;
  @BindView(R.id.friends_list_item_name) TextView name;
  @BindView(R.id.friends_list_item_game) TextView game;
  @BindView(R.id.friends_list_item_presence) ImageView presence;
  @BindView(R.id.friends_list_item_accept) View accept;
  @BindView(R.id.friends_list_item_remove) View remove;

  WidgetFriendsListAdapterItem(WidgetFriendsList.FriendsAdapter adapter) {
    super(R.layout.widget_friends_list_adapter_item, adapter);
  }

  @Override
  protected void onConfigure(int position, Item data) {
    super.onConfigure(position, data);
    IconUtils.setIcon(avatar, data.user, R.dimen.avatar_size_standard);
    name.setText(ModelUser.getUserNameWithDiscriminator(name.getContext(), data.user));
    PresenceUtils.setPresence(data.presence, presence, game);
    // Shown only for TYPE_INVITE_INCOMING.
    accept.setVisibility(data.relationshipType == ModelUserRelationship.TYPE_INVITE_INCOMING ? View.VISIBLE : View.GONE);
    // The test is the reverse of accept's: any type other than TYPE_FRIEND shows remove, so an
    // incoming invite row shows both accept and remove.
    remove.setVisibility(data.relationshipType == ModelUserRelationship.TYPE_FRIEND ? View.GONE : View.VISIBLE);
    // Listeners are set on every bind because holders are reused; the lambdas below capture this
    // bind's data, so a reused row acts on the user it now shows.
    setOnClickListener(ItemBindAction.getInstance());
    accept.setOnClickListener(view -> RelationshipStore.Actions.addFriend(view.getContext(), data.user.getId()));
    remove.setOnClickListener(view -> RelationshipStore.Actions.remove(view.getContext(), data.user.getId()));
  }

  /**
   * Takes the context from the clicked view, so it needs no reference to the adapter or fragment.
   */
  static void onItemClicked(View view, Item item) {
    StoreStream.getNavigation().openUserProfile(view.getContext(), item.user.getId());
  }
}
