package com.caldavio.widgets.user.search;

import android.view.View;

/**
 * Back button handler. The clicked view is not used; only the fragment goes to goBack.
 */
final class UserSearchBackClickListener implements View.OnClickListener {
    private final WidgetUserSearch searchFragment;

    private UserSearchBackClickListener(WidgetUserSearch searchFragment) {
        this.searchFragment = searchFragment;
    }

    public static View.OnClickListener create(WidgetUserSearch searchFragment) {
        return new UserSearchBackClickListener(searchFragment);
    }

    @Override
    public final void onClick(View view) {
        WidgetUserSearch.goBack(this.searchFragment);
    }
}
