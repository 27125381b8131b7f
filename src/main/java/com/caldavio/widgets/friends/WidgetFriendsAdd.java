/*
 * Lets the user send a friend request by typing either an email address or a name that ends in '#'
 * and four digits. The menu's add item calls addFriend, and so does handleEditorAction on the
 * keyboard's done action. addFriend tries the email pattern first, then the discriminator pattern,
 * and passes the matching form to RelationshipStore.Actions.sendFriendRequest. Input that fits
 * neither pattern shows a toast.
 */
package com.caldavio.widgets.friends;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.stores.RelationshipStore;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppToast;

import java.util.regex.Pattern;

public class WidgetFriendsAdd extends AppFragment {

  @BindView(R.id.friends_add_text)
  EditText friendsAddTextEdit;

  //region Initialization.
  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_friends_add;
  }

  @Override
  public void onActivityCreatedOrOnResume() {
    super.onActivityCreatedOrOnResume();
    if (getAppActivity() != null) {
      getAppActivity().setTitle(R.string.add_friend);
      getAppActivity().setOptionsMenu(R.menu.menu_friends_add, item -> {
            switch(item.getItemId()) {
              case R.id.menu_add_friend:
                addFriend(friendsAddTextEdit);
                break;
            }
          });
      if (getAppActivity().getSupportActionBar() != null) {
        getAppActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      }
    }
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View rootView) {
    super.onCreateView(savedInstanceState, rootView);
    // Only a bound text field gets the editor listener, which is built from this fragment.
    if (friendsAddTextEdit != null) {
      friendsAddTextEdit.setOnEditorActionListener(WidgetFriendsAddEditorActionListener.create(this));
    }
  }

  /**
   * Only IME_ACTION_DONE triggers a request; returning false reports the action as not consumed,
   * so the keyboard's default handling still runs.
   */
  static boolean handleEditorAction(WidgetFriendsAdd fragment, int actionId) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      fragment.addFriend(fragment.friendsAddTextEdit);
    }
    return false;
  }
  //endregion

  //region Adding friends.
  final void addFriend(EditText friendsAddTextEdit) {
    if (friendsAddTextEdit != null) {
      if (friendsAddTextEdit.getText() != null) {
        String input = friendsAddTextEdit.getText().toString();
        if (new InputPattern.EmailPattern().matches(input)) {
          // The email goes in as the third argument, with name and discriminator left null.
          RelationshipStore.Actions.sendFriendRequest(getAppActivity(), null, input, null);
          return;
        }
        if (new InputPattern.DiscriminatorPattern().matches(input)) {
          // The discriminator follows the last '#'; the name may contain others.
          int hashIndex = input.lastIndexOf('#');
          // For "ab#cd#0042" the last '#' is at index 5, which gives the name "ab#cd" and the
          // discriminator 42. The pattern allows exactly four digits, so parseInt always stays in
          // range.
          RelationshipStore.Actions.sendFriendRequest(
              getAppActivity(), input.substring(0, hashIndex), null, Integer.parseInt(input.substring(hashIndex + 1)));
          return;
        }
      }

      // Reached when the text is null or fits neither pattern; a null field shows nothing at all.
      AppToast.show(this, R.string.user_name_discriminator_required);
    }
  }
  //endregion

  //region Pattern.
  public static class InputPattern {

    private final Pattern pattern;

    public InputPattern(String regex) {
      // Compiles once per instance, but addFriend creates new instances on every call, so each
      // attempt compiles again.
      pattern = Pattern.compile(regex);
    }

    public final boolean matches(String input) {
      // matches() requires the whole input to fit, not just a part of it.
      return pattern.matcher(input).matches();
    }

    public static final class EmailPattern extends InputPattern {
      public EmailPattern() {
        super("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"+
                "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
      }
    }

    public static final class DiscriminatorPattern extends InputPattern {
      public DiscriminatorPattern() {
        // Accepts any prefix, even an empty one or one containing '#', followed by '#' and exactly
        // four digits, so "#0001" passes with an empty name.
        super("^.*#[0-9]{4}$");
      }
    }
  }
  //endregion
}
