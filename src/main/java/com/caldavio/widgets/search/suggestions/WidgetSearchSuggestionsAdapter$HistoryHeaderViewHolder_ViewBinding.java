/*
 * Binds the clear icon of the history header row into a HistoryHeaderViewHolder and nulls it on
 * unbind. Only this one ImageView is bound. A second unbind finds the stored holder already null
 * and throws IllegalStateException.
 */
package com.caldavio.widgets.search.suggestions;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetSearchSuggestionsAdapter$HistoryHeaderViewHolder_ViewBinding
    implements Unbinder
{

    public WidgetSearchSuggestionsAdapter$HistoryHeaderViewHolder_ViewBinding(WidgetSearchSuggestionsAdapter.HistoryHeaderViewHolder historyheaderviewholder, View view)
    {
        target = historyheaderviewholder;
        historyheaderviewholder.clearIcon = Utils.findRequiredViewAsType(view, R.id.suggestion_item_header_history_clear_icon, "field 'clearIcon'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        WidgetSearchSuggestionsAdapter.HistoryHeaderViewHolder historyheaderviewholder = target;
        // The holder reference is the run-once guard. It is cleared together with the field, so a
        // repeat call takes the else branch.
        if (historyheaderviewholder != null)
        {
            target = null;
            historyheaderviewholder.clearIcon = null;
            return;
        } else
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }

    private WidgetSearchSuggestionsAdapter.HistoryHeaderViewHolder target;
}
