/*
 * Binds the results fragment's recycler view from the given root and clears it on unbind. A
 * missing or wrongly typed view fails at bind time.
 */
package com.caldavio.widgets.search.results;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetSearchResults_ViewBinding implements Unbinder {
  private WidgetSearchResults target;

  public WidgetSearchResults_ViewBinding(WidgetSearchResults target, View source) {
    this.target = target;

    target.searchResultsRecycler = Utils.findRequiredViewAsType(source, R.id.search_results_recycler, "field 'searchResultsRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WidgetSearchResults target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind throws instead of running again.
    this.target = null;

    target.searchResultsRecycler = null;
  }
}
