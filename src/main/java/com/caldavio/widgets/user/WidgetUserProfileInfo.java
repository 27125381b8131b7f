/*
 * Fills the profile's info tab. It combines the user's profile stream with a one-time fetch of the
 * signed-in user's note, lists each connected account as a text row, and keeps the note field in
 * step. configureUI hands the focus listener the latest state. onNoteFocusChanged compares the
 * field with that state's note to decide whether to send an update.
 */
package com.caldavio.widgets.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.caldavio.models.domain.ModelConnectedAccount;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.discorb.R;

import java.util.List;

import rx.Observable;

/**
 * The profile's info tab: the user's connected accounts and the signed-in user's note about
 * them, saved when the note field loses focus.
 */
public class WidgetUserProfileInfo extends AppFragment {
  @BindView(R.id.user_profile_info_accounts) LinearLayout accounts;
  @BindView(R.id.user_profile_info_note) EditText note;

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_user_profile_info;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    long userId = WidgetUserProfile.getUserId(this);
    // The note request turns any error into a null note; without that, an error would end the
    // combined stream and nothing would be shown.
    Observable.combineLatest(StoreStream.getUserProfile().observeUserProfile(userId),
        RestAPI.getApi().getUserNote(userId).compose(AppTransformers.restSubscribeOn())
            .map(RestAPIParams.UserNote::getNote).onErrorReturn(error -> null),
        ProfileInfoZipper.getInstance())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(state -> configureUI((ProfileInfoState) state), getClass()));
  }

  private void configureUI(ProfileInfoState state) {
    // Every emission rebuilds the rows, so the old rows are removed first or they would pile up.
    accounts.removeAllViews();
    for (ProfileInfoState.ConnectedAccountState account : state.connectedAccounts) {
      TextView row = new TextView(getContext());
      row.setText(account.connectedAccount.getPlatformType() + ": " + account.connectedAccount.getUsername());
      accounts.addView(row);
    }
    // Otherwise a new state arriving while the user is typing would replace what they typed.
    if (!note.hasFocus()) {
      note.setText(state.note);
    }
    note.setOnFocusChangeListener(ProfileInfoFocusListener.create(this, state));
  }

  /**
   * Saves the note when the field loses focus and its text changed.
   */
  static void onNoteFocusChanged(WidgetUserProfileInfo fragment, ProfileInfoState state, View view, boolean hasFocus) {
    String text = ((EditText) view).getText().toString();
    // A null note counts as empty, so a null note and an empty field send nothing; a note "hi"
    // edited to "hi!" sends "hi!" when focus leaves. The user id is read again from the intent,
    // and the reply is not used.
    if (!hasFocus && !text.equals(state.note == null ? "" : state.note)) {
      RestAPI.getApi().updateUserNote(WidgetUserProfile.getUserId(fragment), new RestAPIParams.UserNote(text))
          .compose(AppTransformers.restSubscribeOn())
          .compose(AppTransformers.ui(fragment))
          .compose(AppTransformers.subscribeWithRestClient(ignored -> { }, fragment));
    }
  }

  static final class ProfileInfoState {
    final List<ConnectedAccountState> connectedAccounts;
    final String note;

    ProfileInfoState(List<ConnectedAccountState> connectedAccounts, String note) {
      this.connectedAccounts = connectedAccounts;
      this.note = note;
    }

    static final class ConnectedAccountState {
      final ModelConnectedAccount connectedAccount;

      ConnectedAccountState(ModelConnectedAccount connectedAccount) {
        this.connectedAccount = connectedAccount;
      }
    }
  }
}
