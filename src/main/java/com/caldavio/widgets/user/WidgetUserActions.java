/*
 * An action sheet for one user, opened with only that user's id in its arguments. On create or
 * resume it combines the user, the signed-in id and the relationship type into a UserActionsState.
 * configureUI rebuilds the rows and their listeners from each new state, and the listeners call
 * back into the static methods below using the state they captured.
 */
package com.caldavio.widgets.user;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.caldavio.models.domain.ModelUser;
import com.caldavio.models.domain.ModelUserRelationship;
import com.caldavio.stores.RelationshipStore;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppDialog;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.discorb.R;

import rx.Observable;

/**
 * The sheet a message's author opens: the author's profile, a direct message, and a friend
 * request while there is no relationship yet.
 */
public class WidgetUserActions extends AppDialog.ActionSheet {
  /**
   * show writes the user id under this key and onCreateViewOrOnResume reads it.
   */
  private static final String ARG_USER_ID = "ARG_USER_ID";

  @BindView(R.id.user_actions_name) TextView name;
  @BindView(R.id.user_actions_profile) View profile;
  @BindView(R.id.user_actions_message) View message;
  @BindView(R.id.user_actions_add_friend) View addFriend;

  /**
   * Only the id is stored, so after recreation the sheet rebuilds itself from the stores instead
   * of holding a ModelUser.
   */
  public static void show(FragmentManager fragmentManager, ModelUser user) {
    WidgetUserActions dialog = new WidgetUserActions();
    Bundle args = new Bundle();
    args.putLong(ARG_USER_ID, user.getId());
    dialog.setArguments(args);
    dialog.show(fragmentManager, WidgetUserActions.class.getSimpleName());
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_user_actions;
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // getLong returns 0 if the key is absent; show always sets it.
    long userId = getArguments().getLong(ARG_USER_ID);
    // The map step reduces the relationships map to this user's type alone. A null user gives a
    // null state, which the filter drops, so the sheet stays as it was until the user is known.
    // isMe is true when the user's id equals the signed-in id.
    Observable.combineLatest(StoreStream.getUsers().getUser(userId), StoreStream.getUsers().getMeId(),
        StoreStream.getRelationships().get().map(relationships -> ModelUserRelationship.getType(relationships.get(userId))),
        (user, meId, relationshipType) -> user == null ? null : new UserActionsState(user, user.getId() == meId, relationshipType))
        .filter(state -> state != null)
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(this::configureUI, getClass()));
  }

  private void configureUI(UserActionsState state) {
    name.setText(ModelUser.getUserNameWithDiscriminator(getContext(), state.user));
    // Every row's listener is replaced on each state, so clicks always act on the newest state.
    profile.setOnClickListener(UserActionsClickListener.create(state));
    // No message row for oneself.
    message.setVisibility(state.isMe ? View.GONE : View.VISIBLE);
    message.setOnClickListener(UserActionsMessageClickListener.create(state));
    // Add friend shows only for another user with no relationship; any other type hides it. For
    // example, isMe false with TYPE_FRIEND gives GONE.
    addFriend.setVisibility(state.isMe || state.relationshipType != ModelUserRelationship.TYPE_NONE ? View.GONE : View.VISIBLE);
    addFriend.setOnClickListener(UserActionsAddFriendClickListener.create(this, state));
  }

  static void openProfile(UserActionsState state, View view) {
    // The id and the view's context are all the profile needs.
    WidgetUserProfile.launch(view.getContext(), state.user.getId());
  }

  /**
   * Opens the direct message channel with the author.
   */
  static void openDirectMessage(UserActionsState state, View view) {
    // The request returns the created channel, whose id the navigation store opens using the
    // clicked view's context.
    RestAPI.getApi().userCreateChannel(new RestAPIParams.CreateChannel(state.user.getId()))
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui())
        .compose(AppTransformers.subscribeWithRestClient(channel -> StoreStream.getNavigation().openChannel(view.getContext(), channel.getId()), view.getContext()));
  }

  static void sendFriendRequest(WidgetUserActions dialog, UserActionsState state) {
    // No nickname is passed; the name and discriminator identify the user.
    RelationshipStore.Actions.sendFriendRequest(dialog.getContext(), state.user.getUsername(), null, state.user.getDiscriminator());
    // Dismisses right after handing the request to the store, without waiting for the outcome.
    dialog.dismiss();
  }

  /**
   * A snapshot of one emission; configureUI and the listeners read it, and nothing changes it
   * afterwards.
   */
  static final class UserActionsState {
    final ModelUser user;
    final boolean isMe;
    final int relationshipType;

    UserActionsState(ModelUser user, boolean isMe, int relationshipType) {
      this.user = user;
      this.isMe = isMe;
      this.relationshipType = relationshipType;
    }
  }
}
