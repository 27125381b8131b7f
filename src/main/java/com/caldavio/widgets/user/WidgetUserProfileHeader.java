/*
 * Shows the top of a profile. It combines the user, their relationship, their presence and their
 * profile into a header state and drops states the filter rejects. Through AppTransformers.ui it
 * then sets the avatar, the name with discriminator and the presence views. The user id comes from
 * WidgetUserProfile.getUserId, so it reads the same intent extra as the screen it sits in.
 */
package com.caldavio.widgets.user;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.caldavio.models.domain.ModelPresence;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.models.domain.ModelUserProfile;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.icon.IconUtils;
import com.caldavio.utilities.presence.PresenceUtils;
import com.discorb.R;

import java.util.Collections;

import rx.Observable;

/**
 * The profile's top: avatar, name with discriminator, presence and game.
 */
public class WidgetUserProfileHeader extends AppFragment {
  @BindView(R.id.user_profile_header_avatar) ImageView avatar;
  @BindView(R.id.user_profile_header_name) TextView name;
  @BindView(R.id.user_profile_header_presence) ImageView presence;
  @BindView(R.id.user_profile_header_game) TextView game;

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_user_profile_header;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // With no id in the intent this is 0.
    long userId = WidgetUserProfile.getUserId(this);
    // Nothing is shown until all four streams have emitted at least once; after that, a change in
    // any one of them rebuilds the state and the UI.
    Observable.combineLatest(StoreStream.getUsers().getUser(userId),
        StoreStream.getRelationships().get().map(relationships -> relationships.get(userId)),
        StoreStream.getPresences().get(Collections.singletonList(userId)).map(presences -> presences.get(userId)),
        StoreStream.getUserProfile().observeUserProfile(userId),
        ProfileHeaderZipper.getInstance())
        .filter(NonNullProfileFilter.getInstance())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(state -> configureUI((ProfileHeaderState) state), getClass()));
  }

  private void configureUI(ProfileHeaderState state) {
    IconUtils.setIcon(avatar, state.user, R.dimen.avatar_size_standard);
    name.setText(ModelUser.getUserNameWithDiscriminator(getContext(), state.user));
    // PresenceUtils fills both the presence image and the game text from the one presence.
    PresenceUtils.setPresence(state.presence, presence, game);
  }

  static final class ProfileHeaderState {
    final ModelUser user;
    final int relationshipType;
    final ModelPresence presence;
    final ModelUserProfile profile;

    ProfileHeaderState(ModelUser user, int relationshipType, ModelPresence presence, ModelUserProfile profile) {
      this.user = user;
      this.relationshipType = relationshipType;
      this.presence = presence;
      this.profile = profile;
    }
  }
}
