/*
 * Finds the sheet's RecyclerView and assigns it to WidgetSettingsLanguageSelect's list field,
 * throwing if the id is missing or the view is not a RecyclerView. Unbind nulls the field and
 * throws if it has already run.
 */
package com.caldavio.widgets.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetSettingsLanguageSelect_ViewBinding implements Unbinder {
  private WidgetSettingsLanguageSelect target;

  public WidgetSettingsLanguageSelect_ViewBinding(WidgetSettingsLanguageSelect target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.settings_language_select_list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WidgetSettingsLanguageSelect target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
