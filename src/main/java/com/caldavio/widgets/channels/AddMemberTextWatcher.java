package com.caldavio.widgets.channels;

import android.text.Editable;

import com.caldavio.utilities.mg_views.LambdaTextWatcher;

final class AddMemberTextWatcher implements LambdaTextWatcher.OnAfterChanged {
    private final WidgetChannelSettingsPermissionsAddMember member;

    /**
     * Reached only through create, which binds the screen so every edit reaches it.
     */
    private AddMemberTextWatcher(WidgetChannelSettingsPermissionsAddMember member) {
        this.member = member;
    }

    public static LambdaTextWatcher.OnAfterChanged create(WidgetChannelSettingsPermissionsAddMember member) {
        return new AddMemberTextWatcher(member);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Runs after every edit and forwards the live Editable itself.
        WidgetChannelSettingsPermissionsAddMember.onQueryChanged(this.member, editable);
    }
}
