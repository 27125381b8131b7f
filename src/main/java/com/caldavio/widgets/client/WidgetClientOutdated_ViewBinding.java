/*
 * Wires the update button of WidgetClientOutdated to its handleUpdate method with Butter Knife.
 * The debouncing listener ignores a second click that arrives before the main thread has handled
 * the first. unbind removes the listener, so handleUpdate is not reached after the binding is
 * cleared. A second unbind throws.
 */
package com.caldavio.widgets.client;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetClientOutdated_ViewBinding implements Unbinder {
  private WidgetClientOutdated target;
  private View updateButton;

  public WidgetClientOutdated_ViewBinding(final WidgetClientOutdated target, View source) {
    this.target = target;

    updateButton = Utils.findRequiredView(source, R.id.client_outdated_update, "method 'handleUpdate'");
    updateButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleUpdate(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    updateButton.setOnClickListener(null);
    updateButton = null;
  }
}
