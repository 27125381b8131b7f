/*
 * Adapts the suggestion row's add callback, an Action3 of view, position and item, to
 * WidgetFriendsListAdapterItemSuggestion.onAddClicked, which takes the holder and fragment fixed
 * here.
 */
package com.caldavio.widgets.friends;

import android.view.View;

import com.caldavio.utilities.app.AppFragment;
import com.caldavio.widgets.friends.WidgetFriendsList.Model.Item;

import rx.functions.Action3;

/**
 * Holds the suggestion view holder and the fragment from construction, ignores the view and
 * position, and forwards the item.
 */
final class SuggestionItemAddAction implements Action3<View, Integer, Item> {
    private final WidgetFriendsListAdapterItemSuggestion suggestionItem;
    private final AppFragment fragment;

    SuggestionItemAddAction(WidgetFriendsListAdapterItemSuggestion suggestionItem, AppFragment fragment) {
        this.suggestionItem = suggestionItem;
        this.fragment = fragment;
    }

    @Override
    public void call(View view, Integer integer, Item item) {
        WidgetFriendsListAdapterItemSuggestion.onAddClicked(suggestionItem, fragment, item);
    }
}
