/*
 * Binds the four views of a filter suggestion row into a FilterViewHolder's fields and clears them
 * again on unbind. The constructor looks up each view by id inside the given row view. Unbind then
 * nulls every bound field and the stored holder, and it may run only once for each binding.
 */
package com.caldavio.widgets.search.suggestions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetSearchSuggestionsAdapter$FilterViewHolder_ViewBinding
    implements Unbinder
{

    /**
     * Each lookup throws, naming the field, if the id is absent from the row. The typed lookups
     * also throw when the view found is not the expected class.
     */
    public WidgetSearchSuggestionsAdapter$FilterViewHolder_ViewBinding(WidgetSearchSuggestionsAdapter.FilterViewHolder filterviewholder, View view)
    {
        target = filterviewholder;
        filterviewholder.container = Utils.findRequiredView(view, R.id.suggestion_example_container, "field 'container'");
        filterviewholder.icon = Utils.findRequiredViewAsType(view, R.id.suggestion_example_icon, "field 'icon'", ImageView.class);
        filterviewholder.filterTextView = Utils.findRequiredViewAsType(view, R.id.suggestion_example_filter, "field 'filterTextView'", TextView.class);
        filterviewholder.answerTextView = Utils.findRequiredViewAsType(view, R.id.suggestion_example_answer, "field 'answerTextView'", TextView.class);
    }

    @Override
    public void unbind()
    {
        WidgetSearchSuggestionsAdapter.FilterViewHolder filterviewholder = target;
        if (filterviewholder != null)
        {
            target = null;
            filterviewholder.container = null;
            filterviewholder.icon = null;
            filterviewholder.filterTextView = null;
            filterviewholder.answerTextView = null;
            return;
        } else
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }

    private WidgetSearchSuggestionsAdapter.FilterViewHolder target;
}
