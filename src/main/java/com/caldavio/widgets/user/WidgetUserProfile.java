/*
 * Shows one user's profile screen. launch puts the user's id in an intent extra, and getUserId
 * reads it back from the activity's most recent intent; the header, strip and info fragments call
 * getUserId too. On a first creation it places the header and strip as child fragments. It builds
 * three tabs whose content comes from factories, and watches the user and relationship streams to
 * label the friend and block buttons. The button handlers are static methods given the fragment
 * and the current ProfileState, and they call the relationship store or the REST API.
 */
package com.caldavio.widgets.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.caldavio.models.domain.ModelUser;
import com.caldavio.models.domain.ModelUserRelationship;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.RelationshipStore;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.discorb.R;

import rx.Observable;
import rx.functions.Func0;

/**
 * A user's profile: header and strip on top, the friend, message and block buttons, then the
 * tabs (info, mutual servers, mutual friends). The user's id comes in the intent.
 */
public class WidgetUserProfile extends AppFragment {
  /**
   * Key of the user id extra; launch writes it and getUserId reads it.
   */
  static final String INTENT_EXTRA_USER_ID = "INTENT_EXTRA_USER_ID";

  @BindView(R.id.user_profile_friend) Button friend;
  @BindView(R.id.user_profile_message) Button message;
  @BindView(R.id.user_profile_block) Button block;

  public static void launch(Context context, long userId) {
    ScreenAux.start(context, ScreenAux.ScreenType.USER_PROFILE, new Intent().putExtra(INTENT_EXTRA_USER_ID, userId));
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_user_profile;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    // After a recreation the child fragment manager restores the header and strip itself, so
    // replacing them only on a first creation keeps them from being built twice.
    if (savedInstanceState == null) {
      getChildFragmentManager().beginTransaction()
          .replace(R.id.user_profile_header, new WidgetUserProfileHeader())
          .replace(R.id.user_profile_strip, new WidgetUserProfileStrip())
          .commit();
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The tabs belong to the activity; when it has none, neither tabs nor tab content are set up.
    TabLayout tabs = getAppActivity().getTabs();
    if (tabs != null) {
      tabs.setVisibility(View.VISIBLE);
      // Each tab makes a new page from its factory; the listener comes first so that the first
      // tab added, which TabLayout selects, is shown too.
      Func0[] pages = {ProfileInfoFactory.getInstance(), MutualGuildsFactory.getInstance(), MutualFriendsFactory.getInstance()};
      tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
          // The tab's position indexes pages, so the order of pages must match the order the tabs
          // are added below; for example, position 1 calls MutualGuildsFactory for the mutual
          // servers tab.
          getChildFragmentManager().beginTransaction()
              .replace(R.id.user_profile_tab_content, (Fragment) pages[tab.getPosition()].call())
              .commit();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
      });
      tabs.addTab(tabs.newTab().setText(R.string.user_info));
      tabs.addTab(tabs.newTab().setText(R.string.mutual_guilds));
      tabs.addTab(tabs.newTab().setText(R.string.mutual_friends));
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // With no id in the intent this is 0, and the streams below are then asked for user 0.
    long userId = getUserId(this);
    // combineLatest emits only after both the user and the relationship type have emitted once,
    // then again on every change to either.
    Observable.combineLatest(StoreStream.getUsers().getUser(userId),
        StoreStream.getRelationships().get().map(relationships -> relationships.get(userId)).map(RelationshipTypeMapper.getInstance()),
        ProfileStateZipper.getInstance())
        .filter(NonNullProfileFilter.getInstance())
        .compose(AppTransformers.computationDistinctUntilChanged())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(state -> configureUI((ProfileState) state), getClass()));
  }

  /**
   * The user's id from the intent that opened the screen, 0 when there is none.
   */
  static long getUserId(AppFragment fragment) {
    return fragment.getAppActivity() != null && fragment.getAppActivity().getMostRecentIntent() != null
        ? fragment.getAppActivity().getMostRecentIntent().getLongExtra(INTENT_EXTRA_USER_ID, 0L)
        : 0L;
  }

  /**
   * Runs on every new state, so it resets all labels and replaces all three click listeners with
   * ones that hold the latest state.
   */
  private void configureUI(ProfileState state) {
    getAppActivity().getCustomViewTitle().setTitle(state.user.getUsername());
    // Any type other than the three named here, blocked included, labels the button as add friend.
    switch (state.relationshipType) {
      case ModelUserRelationship.TYPE_FRIEND:
        friend.setText(R.string.remove_friend);
        break;
      case ModelUserRelationship.TYPE_INVITE_INCOMING:
        friend.setText(R.string.friends_accept);
        break;
      case ModelUserRelationship.TYPE_INVITE_OUTGOING:
        friend.setText(R.string.cancel_friend_request);
        break;
      default:
        friend.setText(R.string.add_friend);
    }
    block.setText(state.relationshipType == ModelUserRelationship.TYPE_BLOCKED ? R.string.unblock : R.string.block);
    friend.setOnClickListener(ProfileFriendClickListener.create(this, state));
    block.setOnClickListener(ProfileBlockClickListener.create(this, state));
    message.setOnClickListener(ProfileActionClickListener.create(this, state));
  }

  /**
   * Opens the direct message channel with the user.
   */
  void openDirectMessage(ProfileState state) {
    // Sends the user's id as a create-channel request; when the reply arrives, the returned
    // channel's id is opened through the navigation store.
    RestAPI.getApi().userCreateChannel(new RestAPIParams.CreateChannel(state.user.getId()))
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribeWithRestClient(channel -> StoreStream.getNavigation().openChannel(getContext(), channel.getId()), this));
  }

  /**
   * Adds the friend or accepts their request; removes the friend or withdraws the request.
   */
  static void onFriendClicked(WidgetUserProfile fragment, ProfileState state) {
    long userId = state.user.getId();
    // Example: an incoming request falls to the default and calls addFriend, which the button
    // labels as accepting; a blocked user falls there as well.
    switch (state.relationshipType) {
      case ModelUserRelationship.TYPE_FRIEND:
      case ModelUserRelationship.TYPE_INVITE_OUTGOING:
        RelationshipStore.Actions.remove(fragment.getContext(), userId);
        break;
      default:
        RelationshipStore.Actions.addFriend(fragment.getContext(), userId);
    }
  }

  /**
   * Lifts a block at once; a new block is confirmed first.
   */
  static void onBlockClicked(WidgetUserProfile fragment, ProfileState state) {
    if (state.relationshipType == ModelUserRelationship.TYPE_BLOCKED) {
      RelationshipStore.Actions.remove(fragment.getContext(), state.user.getId());
      return;
    }
    // The confirm layout is inflated without a parent; its confirm button gets a listener built
    // from the fragment, dialog and user, and its cancel button gets one that holds only the
    // dialog.
    View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.widget_user_profile_block, null);
    AlertDialog dialog = new AlertDialog.Builder(fragment.getContext()).setView(view).create();
    view.findViewById(R.id.user_profile_block_confirm).setOnClickListener(ProfileBlockDialogListener.create(fragment, dialog, state.user));
    view.findViewById(R.id.user_profile_block_cancel).setOnClickListener(ProfileDialogCancelListener.create(dialog));
    dialog.show();
  }

  static void onMessageClicked(WidgetUserProfile fragment, ProfileState state) {
    fragment.openDirectMessage(state);
  }

  /**
   * Blocks the user through the relationship store, then dismisses the given dialog.
   */
  static void blockUser(WidgetUserProfile fragment, AlertDialog dialog, ModelUser user) {
    RelationshipStore.Actions.block(fragment.getContext(), user.getId());
    dialog.dismiss();
  }

  static void dismissDialog(AlertDialog dialog) {
    dialog.dismiss();
  }

  /**
   * The user and the signed-in user's relationship type with them.
   */
  static final class ProfileState {
    final ModelUser user;
    final int relationshipType;

    ProfileState(ModelUser user, int relationshipType) {
      this.user = user;
      this.relationshipType = relationshipType;
    }

    @Override
    public boolean equals(Object o) {
      // instanceof is false for null, so equals(null) returns false; user must be non-null, since
      // user.equals is called on it.
      if (!(o instanceof ProfileState)) {
        return false;
      }
      ProfileState other = (ProfileState) o;
      return relationshipType == other.relationshipType && user.equals(other.user);
    }

    @Override
    public int hashCode() {
      // Combines the same two fields that equals compares, so equal states hash alike; for
      // example, a user hash of 10 and a type of 1 give 10 * 59 + 1 = 591.
      return user.hashCode() * 59 + relationshipType;
    }
  }
}
