/*
 * Looks up the vanity screen's input, current-code label and save view under a root view and
 * stores them in the fragment's fields. unbind nulls them all and may run only once.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

/**
 * Binds the views of WidgetServerSettingsVanityUrl by id (hand-written, in place of an annotation processor).
 */
public class WidgetServerSettingsVanityUrl_ViewBinding implements Unbinder {
  private WidgetServerSettingsVanityUrl target;

  public WidgetServerSettingsVanityUrl_ViewBinding(WidgetServerSettingsVanityUrl target, View source) {
    this.target = target;

    target.input = Utils.findRequiredViewAsType(source, R.id.server_settings_vanity_url_input, "field 'input'", android.widget.EditText.class);
    target.current = Utils.findRequiredViewAsType(source, R.id.server_settings_vanity_url_current, "field 'current'", android.widget.TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.server_settings_vanity_url_save, "field 'save'", android.view.View.class);
  }

  @Override
  public void unbind() {
    WidgetServerSettingsVanityUrl target = this.target;
    // Checked before any field is cleared, so a second unbind throws and leaves the fields as they
    // are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.current = null;
    target.save = null;
  }
}
