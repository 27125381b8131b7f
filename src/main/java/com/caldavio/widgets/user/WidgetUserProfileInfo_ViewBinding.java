/*
 * Binds the info tab's account list layout and note field into its fragment, and clears both on
 * unbind; unbind throws if it is called a second time.
 */
package com.caldavio.widgets.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.discorb.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WidgetUserProfileInfo_ViewBinding implements Unbinder {
  private WidgetUserProfileInfo target;

  public WidgetUserProfileInfo_ViewBinding(final WidgetUserProfileInfo target, View source) {
    this.target = target;

    // Either lookup fails when its id is absent from the layout or the view has a different class.
    target.accounts = Utils.findRequiredViewAsType(source, R.id.user_profile_info_accounts, "field 'accounts'", LinearLayout.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.user_profile_info_note, "field 'note'", EditText.class);
  }

  @Override
  public void unbind() {
    WidgetUserProfileInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accounts = null;
    target.note = null;
  }
}
