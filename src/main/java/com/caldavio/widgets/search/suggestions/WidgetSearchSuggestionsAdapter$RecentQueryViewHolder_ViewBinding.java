/*
 * Binds the container and the query text view of a recent query row into a RecentQueryViewHolder,
 * then nulls both on unbind. The stored holder marks whether the binding is live, so a second
 * unbind throws IllegalStateException.
 */
package com.caldavio.widgets.search.suggestions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetSearchSuggestionsAdapter$RecentQueryViewHolder_ViewBinding
    implements Unbinder
{

    public WidgetSearchSuggestionsAdapter$RecentQueryViewHolder_ViewBinding(WidgetSearchSuggestionsAdapter.RecentQueryViewHolder recentqueryviewholder, View view)
    {
        target = recentqueryviewholder;
        // The container is fetched as a plain View and the text as a TextView. If either id is
        // missing from the row, construction throws.
        recentqueryviewholder.container = Utils.findRequiredView(view, R.id.search_suggestion_item_recent_query_container, "field 'container'");
        recentqueryviewholder.headerTextView = Utils.findRequiredViewAsType(view, R.id.search_suggestions_item_recent_query_text, "field 'headerTextView'", TextView.class);
    }

    @Override
    public void unbind()
    {
        WidgetSearchSuggestionsAdapter.RecentQueryViewHolder recentqueryviewholder = target;
        if (recentqueryviewholder != null)
        {
            target = null;
            recentqueryviewholder.container = null;
            recentqueryviewholder.headerTextView = null;
            return;
        } else
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }

    /**
     * Cleared by unbind.
     */
    private WidgetSearchSuggestionsAdapter.RecentQueryViewHolder target;
}
