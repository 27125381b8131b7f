/*
 * Binds the container, icon and label views of a has-suggestion row into a HasViewHolder and
 * releases them on unbind. The stored holder shows whether the binding is live: unbind clears it
 * along with the three fields, so a second unbind throws IllegalStateException.
 */
package com.caldavio.widgets.search.suggestions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetSearchSuggestionsAdapter$HasViewHolder_ViewBinding
    implements Unbinder
{

    /**
     * The container is looked up untyped as a plain View, while the icon and the label are checked
     * against ImageView and TextView.
     */
    public WidgetSearchSuggestionsAdapter$HasViewHolder_ViewBinding(WidgetSearchSuggestionsAdapter.HasViewHolder hasviewholder, View view)
    {
        target = hasviewholder;
        hasviewholder.container = Utils.findRequiredView(view, R.id.search_suggestion_item_has_container, "field 'container'");
        hasviewholder.iconImageView = Utils.findRequiredViewAsType(view, R.id.search_suggestions_item_has_icon, "field 'iconImageView'", ImageView.class);
        hasviewholder.labelTextView = Utils.findRequiredViewAsType(view, R.id.search_suggestions_item_has_text, "field 'labelTextView'", TextView.class);
    }

    @Override
    public void unbind()
    {
        WidgetSearchSuggestionsAdapter.HasViewHolder hasviewholder = target;
        if (hasviewholder != null)
        {
            target = null;
            hasviewholder.container = null;
            hasviewholder.iconImageView = null;
            hasviewholder.labelTextView = null;
            return;
        } else
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }

    /**
     * Null once unbind has run.
     */
    private WidgetSearchSuggestionsAdapter.HasViewHolder target;
}
