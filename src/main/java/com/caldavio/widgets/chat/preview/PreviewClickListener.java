package com.caldavio.widgets.chat.preview;

import android.view.View;

/**
 * Click listener that forwards the captured preview and model to WidgetChatPreview.jumpToChannel.
 * The clicked view is ignored.
 */
final class PreviewClickListener implements View.OnClickListener {

    private final WidgetChatPreview preview;
    private final WidgetChatPreview.PreviewModel model;

    private PreviewClickListener(WidgetChatPreview preview, WidgetChatPreview.PreviewModel model) {
        this.preview = preview;
        this.model = model;
    }

    public static View.OnClickListener create(WidgetChatPreview preview, WidgetChatPreview.PreviewModel model) {
        return new PreviewClickListener(preview, model);
    }

    @Override
    public final void onClick(View view) {
        WidgetChatPreview.jumpToChannel(preview, model);
    }
}
