package com.caldavio.widgets.chat.preview;

import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;

import java.util.List;

/**
 * Update callback that passes the captured preview and model to WidgetChatPreview.onListUpdated. The
 * old and new item lists are ignored.
 */
final class PreviewUpdateListener implements MGRecyclerAdapterSimple.OnUpdated {

    private final WidgetChatPreview          preview;
    private final WidgetChatPreview.PreviewModel model;

    private PreviewUpdateListener(WidgetChatPreview preview, WidgetChatPreview.PreviewModel model) {
        this.preview = preview;
        this.model = model;
    }

    public static MGRecyclerAdapterSimple.OnUpdated create(WidgetChatPreview preview, WidgetChatPreview.PreviewModel model) {
        return new PreviewUpdateListener(preview, model);
    }

    @Override
    public final void onUpdated(List oldItems, List newItems) {
        WidgetChatPreview.onListUpdated(preview, model);
    }
}
