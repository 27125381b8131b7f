/*
 * Editor action listener that forwards only the action id, with the captured WidgetFriendsAdd, to
 * WidgetFriendsAdd.handleEditorAction and returns its answer as whether the event was handled; the
 * view and key event are ignored.
 */
package com.caldavio.widgets.friends;

import android.view.KeyEvent;
import android.widget.TextView;

final class WidgetFriendsAddEditorActionListener implements TextView.OnEditorActionListener {
    private final WidgetFriendsAdd addFragment;

    private WidgetFriendsAddEditorActionListener(WidgetFriendsAdd addFragment) {
        this.addFragment = addFragment;
    }

    public static TextView.OnEditorActionListener create(WidgetFriendsAdd addFragment) {
        return new WidgetFriendsAddEditorActionListener(addFragment);
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return WidgetFriendsAdd.handleEditorAction(addFragment, actionId);
    }
}
