/*
 * Binds each friend row to an avatar, a name with discriminator, a presence and a check box whose
 * state comes from the fragment's selected set. The adapter holds the fragment, so holders can ask
 * isSelected and build the row click listener from it. After a toggle, the fragment calls
 * notifyDataSetChanged, which rebinds every row through onConfigure.
 */
package com.caldavio.widgets.channels;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldavio.models.domain.ModelUser;
import com.caldavio.utilities.icon.IconUtils;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.caldavio.utilities.presence.PresenceUtils;
import com.caldavio.widgets.channels.WidgetGroupInviteFriends.InviteFriendsItem;
import com.discorb.R;

/**
 * The friends that can be added to the group, each with a check box.
 */
public class WidgetGroupInviteFriendsAdapter extends MGRecyclerAdapterSimple<InviteFriendsItem> {
  /**
   * The owning fragment, which holds the selection state; holders reach it through
   * adapter.friends.
   */
  final WidgetGroupInviteFriends friends;

  WidgetGroupInviteFriendsAdapter(RecyclerView recycler, WidgetGroupInviteFriends friends) {
    super(recycler);
    this.friends = friends;
  }

  @Override
  public MGRecyclerViewHolder<?, InviteFriendsItem> onCreateViewHolder(ViewGroup parent, int viewType) {
    // Every row uses the same holder, so viewType is ignored.
    return new WidgetGroupInviteFriendsListItem(this);
  }

  static final class WidgetGroupInviteFriendsListItem extends MGRecyclerViewHolder<WidgetGroupInviteFriendsAdapter, InviteFriendsItem> {
    TextView friendNameTextView;
    ImageView itemPresence;
    TextView itemGame;
    ImageView itemAvatar;
    View friendContainer;
    CheckBox checkBox;

    WidgetGroupInviteFriendsListItem(WidgetGroupInviteFriendsAdapter adapter) {
      super(R.layout.widget_group_invite_friends_list_item, adapter);
    }

    @Override
    protected void onConfigure(int position, InviteFriendsItem item) {
      super.onConfigure(position, item);
      IconUtils.setIcon(itemAvatar, item.user, R.dimen.avatar_size_standard);
      friendNameTextView.setText(ModelUser.getUserNameWithDiscriminator(friendNameTextView.getContext(), item.user));
      PresenceUtils.setPresence(item.presence, itemPresence, itemGame);
      // Set on every bind, because a recycled holder would otherwise keep the previous friend's
      // check state.
      checkBox.setChecked(adapter.friends.isSelected(item));
      // A fresh listener on each bind ties the click to this row's item rather than to whatever
      // the holder showed before.
      friendContainer.setOnClickListener(InviteFriendsItemClickListener.create(adapter.friends, item));
    }
  }
}
