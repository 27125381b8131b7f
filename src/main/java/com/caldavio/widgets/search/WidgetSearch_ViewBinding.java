/*
 * Binds WidgetSearch's input, clear icon, send button, back button and the suggestions and results
 * containers from the given root view, then releases them on unbind. The constructor sets six
 * fields and unbind nulls the same six, so a field added to one list must be added to the other.
 */
package com.caldavio.widgets.search;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetSearch_ViewBinding implements Unbinder {
  private WidgetSearch target;

  public WidgetSearch_ViewBinding(WidgetSearch target, View source) {
    this.target = target;

    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
    target.searchClear = Utils.findRequiredViewAsType(source, R.id.search_clear, "field 'searchClear'", ImageView.class);
    target.sendQueryFab = Utils.findRequiredViewAsType(source, R.id.search_send_query, "field 'sendQueryFab'", FloatingActionButton.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.search_back, "field 'backButton'", ImageView.class);
    // The suggestions and results containers are taken as plain Views with no type check, unlike
    // the typed lookups above.
    target.searchSuggestions = Utils.findRequiredView(source, R.id.widget_search_suggestions, "field 'searchSuggestions'");
    target.searchResults = Utils.findRequiredView(source, R.id.widget_search_results, "field 'searchResults'");
  }

  @Override
  public void unbind() {
    WidgetSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once cleared, target stays null, so a second call to unbind throws rather than repeating the
    // work.
    this.target = null;

    target.searchInput = null;
    target.searchClear = null;
    target.sendQueryFab = null;
    target.backButton = null;
    target.searchSuggestions = null;
    target.searchResults = null;
  }
}
