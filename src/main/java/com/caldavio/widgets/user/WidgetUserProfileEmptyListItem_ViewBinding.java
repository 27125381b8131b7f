/*
 * Binds the empty row's image and text views into its holder's fields and clears them on unbind;
 * the class argument makes each lookup fail if the view has another type.
 */
package com.caldavio.widgets.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.discorb.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WidgetUserProfileEmptyListItem_ViewBinding implements Unbinder {
  private WidgetUserProfileEmptyListItem target;

  public WidgetUserProfileEmptyListItem_ViewBinding(final WidgetUserProfileEmptyListItem target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.user_profile_adapter_item_empty_image, "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.user_profile_adapter_item_empty_text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    WidgetUserProfileEmptyListItem target = this.target;
    // A second unbind throws here, because the first one set this.target to null before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text = null;
  }
}
