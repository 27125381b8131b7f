/*
 * Adapts a LambdaTextWatcher after-change callback to the add-member screen. Each edit passes the
 * edited text, together with the screen captured at creation, to the screen's static
 * onQueryChanged handler.
 */
package com.caldavio.widgets.channels;

import android.text.Editable;

import com.caldavio.utilities.mg_views.LambdaTextWatcher;

final class AddMemberTextWatcher implements LambdaTextWatcher.OnAfterChanged {
    private final WidgetChannelSettingsPermissionsAddMember screen;

    private AddMemberTextWatcher(WidgetChannelSettingsPermissionsAddMember screen) {
        this.screen = screen;
    }

    public static LambdaTextWatcher.OnAfterChanged create(WidgetChannelSettingsPermissionsAddMember screen) {
        return new AddMemberTextWatcher(screen);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        WidgetChannelSettingsPermissionsAddMember.onQueryChanged(this.screen, editable);
    }
}
