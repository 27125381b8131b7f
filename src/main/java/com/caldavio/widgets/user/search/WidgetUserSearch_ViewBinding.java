package com.caldavio.widgets.user.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import com.discorb.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Connects WidgetUserSearch's input, back, clear and recycler fields to its layout, and clears
 * them on unbind.
 */
public class WidgetUserSearch_ViewBinding implements Unbinder {
  private WidgetUserSearch target;

  public WidgetUserSearch_ViewBinding(final WidgetUserSearch target, View source) {
    this.target = target;

    // Each view is found by id and cast to its field's class. A missing or mismatched view throws,
    // naming the field.
    target.input = Utils.findRequiredViewAsType(source, R.id.user_search_input, "field 'input'", EditText.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.user_search_back, "field 'back'", View.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.user_search_clear, "field 'clear'", View.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.user_search_recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WidgetUserSearch target = this.target;
    // Target is nulled before the fields, so unbind runs once and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.back = null;
    target.clear = null;
    target.recycler = null;
  }
}
