/*
 * Shows the line of shared servers under the profile header. It combines the user's presence, the
 * user and the size of the profile's mutual guild list, and through AppTransformers.ui writes that
 * size into a plural string.
 */
package com.caldavio.widgets.user;

import android.widget.TextView;

import butterknife.BindView;

import com.caldavio.models.domain.ModelPresence;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.discorb.R;

import java.util.Collections;

import rx.Observable;

/**
 * The line under the header: how many servers the signed-in user shares with this user.
 */
public class WidgetUserProfileStrip extends AppFragment {
  @BindView(R.id.user_profile_strip_guild_count) TextView guildCount;

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_user_profile_strip;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    long userId = WidgetUserProfile.getUserId(this);
    // Waits until all three streams have emitted; the count mapping calls size() on
    // getMutualGuilds(), so that list must be non-null.
    Observable.combineLatest(StoreStream.getPresences().get(Collections.singletonList(userId)).map(presences -> presences.get(userId)),
        StoreStream.getUsers().getUser(userId),
        StoreStream.getUserProfile().observeUserProfile(userId).map(profile -> profile.getMutualGuilds().size()),
        ProfileStripZipper.getInstance())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(state -> configureUI((ProfileStripState) state), getClass()));
  }

  private void configureUI(ProfileStripState state) {
    // A null count falls back to 0, so the plural lookup always gets an int.
    int count = state.guildCount == null ? 0 : state.guildCount;
    // The count is both the quantity that picks the plural form and the argument formatted into
    // it; for example, 3 selects the form for 3 and fills in "3".
    guildCount.setText(getResources().getQuantityString(R.plurals.user_profile_mutual_guild_count, count, count));
  }

  static final class ProfileStripState {
    final ModelPresence presence;
    final ModelUser user;
    final Integer guildCount;

    ProfileStripState(ModelPresence presence, ModelUser user, Integer guildCount) {
      this.presence = presence;
      this.user = user;
      this.guildCount = guildCount;
    }
  }
}
