/*
 * Looks up the two text views of a debugging log row inside the row's view and stores them in the
 * holder's fields, then clears those fields again on unbind.
 */
package com.caldavio.widgets.debugging;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetDebugging$Adapter$Item_ViewBinding implements Unbinder {
  private WidgetDebugging.Adapter.Item target;

  public WidgetDebugging$Adapter$Item_ViewBinding(WidgetDebugging.Adapter.Item target, View source) {
    this.target = target;

    target.message = Utils.findRequiredViewAsType(source, R.id.debugging_item_log_message, "field 'message'", TextView.class);
    target.exception = Utils.findRequiredViewAsType(source, R.id.debugging_item_log_exception, "field 'exception'", TextView.class);
  }

  @Override
  public void unbind() {
    WidgetDebugging.Adapter.Item target = this.target;
    // Unbinding works once: target is nulled right after the check, so a second call throws
    // instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.exception = null;
  }
}
