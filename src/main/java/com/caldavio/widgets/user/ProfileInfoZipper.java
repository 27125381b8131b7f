/*
 * Stateless combiner that builds a WidgetUserProfileInfo.ProfileInfoState from a user profile and
 * a note string. It wraps each connected account of the profile in a ConnectedAccountState.
 */
package com.caldavio.widgets.user;

import com.caldavio.models.domain.ModelConnectedAccount;
import com.caldavio.models.domain.ModelUserProfile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.functions.Func2;

final class ProfileInfoZipper implements Func2 {


  private final static ProfileInfoZipper instance = new ProfileInfoZipper();

  private ProfileInfoZipper() {

  }

  public static Func2 getInstance() {

    return instance;
  }

  @Override
  public Object call(final Object profile, final Object note) {

    // The profile must be a non-null ModelUserProfile, because its connected accounts are read
    // right away.
    final List<ModelConnectedAccount> connectedAccounts = ((ModelUserProfile) profile).getConnectedAccounts();
    // The list is sized up front to the number of accounts. For example, three accounts give a
    // capacity of three and end as three states in the same order.
    final ArrayList<WidgetUserProfileInfo.ProfileInfoState.ConnectedAccountState> connectedAccountStates = new ArrayList<WidgetUserProfileInfo.ProfileInfoState.ConnectedAccountState>(connectedAccounts.size());
    final Iterator<ModelConnectedAccount> iterator = connectedAccounts.iterator();
    while (iterator.hasNext()) {
      connectedAccountStates.add(new WidgetUserProfileInfo.ProfileInfoState.ConnectedAccountState(iterator.next()));
    }
    // The note is only cast to String, so a null note reaches the state unchanged.
    return new WidgetUserProfileInfo.ProfileInfoState(connectedAccountStates, (String) note);
  }
}
