/*
 * Click listener for the empty-chat view. configureUI builds a new one for each state it shows, so
 * a tap acts on the state that was on screen, and onEmptyClicked opens the drawer only if that
 * state has no channel.
 */
package com.caldavio.widgets.main;

import android.view.View;

/**
 * Binds a widget and a channel state at creation; every click passes that same state object to
 * onEmptyClicked.
 */
final class MainEmptyClickListener implements View.OnClickListener {
    private final WidgetMain widgetMain;
    private final MainChannelState mainChannelState;

    private MainEmptyClickListener(WidgetMain widgetMain, MainChannelState mainChannelState) {
        this.widgetMain = widgetMain;
        this.mainChannelState = mainChannelState;
    }

    public static View.OnClickListener create(WidgetMain widgetMain, MainChannelState mainChannelState) {
        return new MainEmptyClickListener(widgetMain, mainChannelState);
    }

    @Override
    public final void onClick(View view) {
        this.widgetMain.onEmptyClicked(this.mainChannelState);
    }
}
