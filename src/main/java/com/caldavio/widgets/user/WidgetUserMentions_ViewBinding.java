/*
 * Binds the single RecyclerView field of WidgetUserMentions to its view in the given root, and
 * clears it on unbind.
 */
package com.caldavio.widgets.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetUserMentions_ViewBinding implements Unbinder {
  private WidgetUserMentions target;

  public WidgetUserMentions_ViewBinding(WidgetUserMentions target, View source) {
    this.target = target;

    // Throws at construction if the id is missing or is not a RecyclerView.
    target.mentionsList = Utils.findRequiredViewAsType(source, R.id.user_mentions_list, "field 'mentionsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WidgetUserMentions target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mentionsList = null;
  }
}
