/*
 * Click handler for a user row in the search suggestions list. It keeps the row's view holder and
 * the suggestion that row shows. On a tap it passes that suggestion to the listener held by the
 * holder's adapter.
 */
package com.caldavio.widgets.search.suggestions;

import android.view.View;

import com.caldavio.utilities.search.suggestion.entries.UserSuggestion;

final class UserSuggestionClickListener implements View.OnClickListener {
    private final WidgetSearchSuggestionsAdapter.UserViewHolder holder;
    private final UserSuggestion suggestion;

    private UserSuggestionClickListener(WidgetSearchSuggestionsAdapter.UserViewHolder userViewHolder, UserSuggestion userSuggestion) {
        this.holder = userViewHolder;
        this.suggestion = userSuggestion;
    }

    /**
     * Static factory; the constructor is private, so this is the only way to build one from
     * outside the class.
     */
    public static View.OnClickListener create(WidgetSearchSuggestionsAdapter.UserViewHolder userViewHolder, UserSuggestion userSuggestion) {
        return new UserSuggestionClickListener(userViewHolder, userSuggestion);
    }

    @Override
    public final void onClick(View view) {
        holder.adapter.listener.onUserClicked(suggestion);
    }
}
