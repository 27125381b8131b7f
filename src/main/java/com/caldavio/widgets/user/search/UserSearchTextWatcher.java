package com.caldavio.widgets.user.search;

import android.text.Editable;

import com.caldavio.utilities.mg_views.LambdaTextWatcher;

/**
 * Passes each edit of the search field to WidgetUserSearch.onQueryChanged. One watcher instance
 * serves one fragment.
 */
final class UserSearchTextWatcher implements LambdaTextWatcher.OnAfterChanged {
    private final WidgetUserSearch searchFragment;

    private UserSearchTextWatcher(WidgetUserSearch searchFragment) {
        this.searchFragment = searchFragment;
    }

    public static LambdaTextWatcher.OnAfterChanged create(WidgetUserSearch searchFragment) {
        return new UserSearchTextWatcher(searchFragment);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        WidgetUserSearch.onQueryChanged(this.searchFragment, editable);
    }
}
