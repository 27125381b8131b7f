/*
 * Shows one suggested user of the friends adapter and routes its three tap targets to static
 * handlers. onConfigure binds avatar and name, then sets a row action built with the owning
 * fragment, the shared avatar action on the avatar view, and an add action holding this holder and
 * the fragment on the add view. onAddClicked builds the confirmation text, sends a relationship
 * request for the item's user, and subscribes with a ShowSpannableTextAction carrying that text
 * and the fragment. showText displays such text as a toast on the fragment.
 */
package com.caldavio.widgets.friends;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.caldavio.models.domain.ModelUser;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.icon.IconUtils;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.caldavio.widgets.friends.WidgetFriendsList.Model.Item;
import com.discorb.R;

/**
 * A suggested friend. The add button sends a friend request and confirms it; the row opens the
 * user's profile, and so does the avatar.
 */
final class WidgetFriendsListAdapterItemSuggestion extends MGRecyclerViewHolder<WidgetFriendsList.FriendsAdapter, Item> {
  @BindView(R.id.friends_list_suggestion_avatar) ImageView avatar;
  @BindView(R.id.friends_list_suggestion_name) TextView name;
  @BindView(R.id.friends_list_suggestion_add) View add;
  /**
   * Supplied by the adapter; the row and add handlers use its context, strings and subscription
   * lifecycle instead of a view's.
   */
  private final AppFragment fragment;

  WidgetFriendsListAdapterItemSuggestion(WidgetFriendsList.FriendsAdapter adapter, AppFragment fragment) {
    super(R.layout.widget_friends_list_adapter_suggestion, adapter);
    this.fragment = fragment;
  }

  @Override
  protected void onConfigure(int position, Item data) {
    super.onConfigure(position, data);
    IconUtils.setIcon(avatar, data.user, R.dimen.avatar_size_standard);
    name.setText(ModelUser.getUserNameWithDiscriminator(name.getContext(), data.user));
    // A new row action is built on every bind to carry the fragment; the avatar action holds
    // nothing, so its shared instance is reused.
    setOnClickListener(new SuggestionItemBindAction(fragment));
    setOnClickListener(SuggestionItemAvatarAction.getInstance(), avatar);
    setOnClickListener(new SuggestionItemAddAction(this, fragment), add);
  }

  static void onItemClicked(AppFragment fragment, View view, Item item) {
    // Uses the fragment's context, unlike onAvatarClicked, which uses the clicked view's; both
    // open the same profile.
    StoreStream.getNavigation().openUserProfile(fragment.getContext(), item.user.getId());
  }

  static void onAvatarClicked(View view, Item item) {
    StoreStream.getNavigation().openUserProfile(view.getContext(), item.user.getId());
  }

  static void onAddClicked(WidgetFriendsListAdapterItemSuggestion holder, AppFragment fragment, Item item) {
    // The text is formatted from the username at tap time, before the request is sent.
    SpannableString text = new SpannableString(fragment.getString(R.string.friend_request_sent_to, item.user.getUsername()));
    // Passes null as the relationship type; the transformers are applied in order: REST
    // subscription, then UI binding to the fragment, then the subscription that receives the
    // confirmation action.
    RestAPI.getApi().addRelationship(item.user.getId(), RestAPIParams.UserRelationship.createWithType(null))
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(fragment))
        .compose(AppTransformers.subscribeWithRestClient(new ShowSpannableTextAction(fragment, text), fragment));
  }

  static void showText(AppFragment fragment, SpannableString text) {
    AppToast.show(fragment, text);
  }
}
