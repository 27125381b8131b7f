package com.caldavio.widgets.user.search;

import android.view.View;

/**
 * Clear button handler. It ignores the clicked view and calls WidgetUserSearch.clearQuery on the
 * fragment.
 */
final class UserSearchClearClickListener implements View.OnClickListener {
    private final WidgetUserSearch searchFragment;

    private UserSearchClearClickListener(WidgetUserSearch searchFragment) {
        this.searchFragment = searchFragment;
    }

    public static View.OnClickListener create(WidgetUserSearch searchFragment) {
        return new UserSearchClearClickListener(searchFragment);
    }

    @Override
    public final void onClick(View view) {
        WidgetUserSearch.clearQuery(this.searchFragment);
    }
}
