/*
 * Binds the container, icon and channel name views of a channel suggestion row into an
 * InChannelViewHolder, and clears all three on unbind. The binding keeps the holder until unbind,
 * which nulls the holder and the fields together. Any further unbind throws IllegalStateException.
 */
package com.caldavio.widgets.search.suggestions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetSearchSuggestionsAdapter$InChannelViewHolder_ViewBinding
    implements Unbinder
{

    /**
     * Lookups are scoped to the given row view. A missing id, or an icon or name view of the wrong
     * class, fails here during construction rather than later when the holder is configured.
     */
    public WidgetSearchSuggestionsAdapter$InChannelViewHolder_ViewBinding(WidgetSearchSuggestionsAdapter.InChannelViewHolder inchannelviewholder, View view)
    {
        target = inchannelviewholder;
        inchannelviewholder.container = Utils.findRequiredView(view, R.id.search_suggestion_item_channel_container, "field 'container'");
        inchannelviewholder.iconImageView = Utils.findRequiredViewAsType(view, R.id.search_suggestions_item_channel_icon, "field 'iconImageView'", ImageView.class);
        inchannelviewholder.channelNameTextView = Utils.findRequiredViewAsType(view, R.id.search_suggestions_item_channel_text, "field 'channelNameTextView'", TextView.class);
    }

    @Override
    public void unbind()
    {
        WidgetSearchSuggestionsAdapter.InChannelViewHolder inchannelviewholder = target;
        if (inchannelviewholder != null)
        {
            target = null;
            inchannelviewholder.container = null;
            inchannelviewholder.iconImageView = null;
            inchannelviewholder.channelNameTextView = null;
            return;
        } else
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }

    private WidgetSearchSuggestionsAdapter.InChannelViewHolder target;
}
