/*
 * Fills WidgetFriendsAdd's one view field, the EditText with id friends_add_text, from the
 * inflated layout, and on unbind clears that field and drops the target reference.
 */
package com.caldavio.widgets.friends;

import android.view.View;
import android.widget.EditText;
import com.discorb.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WidgetFriendsAdd_ViewBinding implements Unbinder {
  private WidgetFriendsAdd target;

  public WidgetFriendsAdd_ViewBinding(final WidgetFriendsAdd target, View source) {
    this.target = target;

    // Fails at bind time, naming the field, if the layout lacks this id or the view is not an
    // EditText.
    target.friendsAddTextEdit = Utils.findRequiredViewAsType(source, R.id.friends_add_text, "field 'friendsAddTextEdit'", EditText.class);
  }

  @Override
  public void unbind() {
    WidgetFriendsAdd target = this.target;
    // The first unbind nulls the target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendsAddTextEdit = null;
  }
}
