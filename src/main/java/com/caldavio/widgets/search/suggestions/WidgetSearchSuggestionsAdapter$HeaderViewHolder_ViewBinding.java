/*
 * Binds the single title TextView of a group header row into a HeaderViewHolder and clears it on
 * unbind. The holder reference is dropped at the same time, so calling unbind twice throws
 * IllegalStateException.
 */
package com.caldavio.widgets.search.suggestions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetSearchSuggestionsAdapter$HeaderViewHolder_ViewBinding
    implements Unbinder
{

    public WidgetSearchSuggestionsAdapter$HeaderViewHolder_ViewBinding(WidgetSearchSuggestionsAdapter.HeaderViewHolder headerviewholder, View view)
    {
        target = headerviewholder;
        // Throws if the row has no view with this id, or if that view is not a TextView.
        headerviewholder.headerTextView = Utils.findRequiredViewAsType(view, R.id.suggestion_item_header, "field 'headerTextView'", TextView.class);
    }

    @Override
    public void unbind()
    {
        WidgetSearchSuggestionsAdapter.HeaderViewHolder headerviewholder = target;
        if (headerviewholder != null)
        {
            target = null;
            headerviewholder.headerTextView = null;
            return;
        } else
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }

    private WidgetSearchSuggestionsAdapter.HeaderViewHolder target;
}
