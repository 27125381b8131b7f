/*
 * Binds and unbinds the suggestions fragment's recycler: the constructor looks it up in the source
 * view and assigns it to the fragment, and unbind clears that field and the stored target, so a
 * second unbind throws IllegalStateException.
 */
package com.caldavio.widgets.search.suggestions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.discorb.R;

public class WidgetSearchSuggestions_ViewBinding implements Unbinder {
  private WidgetSearchSuggestions target;

  public WidgetSearchSuggestions_ViewBinding(WidgetSearchSuggestions target, View source) {
    this.target = target;

    target.suggestionsRecycler =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search_suggestions_recycler, "field 'suggestionsRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WidgetSearchSuggestions target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestionsRecycler = null;
  }
}
