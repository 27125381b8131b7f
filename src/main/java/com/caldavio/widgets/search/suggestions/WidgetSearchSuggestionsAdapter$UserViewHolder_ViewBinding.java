/*
 * Binds the single user row view, a UserListItemView, into a UserViewHolder and clears it on
 * unbind. A second unbind finds no stored holder and throws IllegalStateException.
 */
package com.caldavio.widgets.search.suggestions;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;
import com.caldavio.views.UserListItemView;

public class WidgetSearchSuggestionsAdapter$UserViewHolder_ViewBinding
    implements Unbinder
{

    public WidgetSearchSuggestionsAdapter$UserViewHolder_ViewBinding(WidgetSearchSuggestionsAdapter.UserViewHolder userviewholder, View view)
    {
        target = userviewholder;
        // This typed lookup fails at construction if the view under this id is not a
        // UserListItemView.
        userviewholder.container = Utils.findRequiredViewAsType(view, R.id.search_suggestion_item_user_container, "field 'container'", UserListItemView.class);
    }

    @Override
    public void unbind()
    {
        WidgetSearchSuggestionsAdapter.UserViewHolder userviewholder = target;
        if (userviewholder != null)
        {
            // Cleared first, so any later unbind takes the throwing branch.
            target = null;
            userviewholder.container = null;
            return;
        } else
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }

    private WidgetSearchSuggestionsAdapter.UserViewHolder target;
}
