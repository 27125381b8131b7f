/*
 * Action3 bound to one fragment that forwards each call's view and item, together with that
 * fragment, to WidgetFriendsListAdapterItemSuggestion.onItemClicked; the position is unused.
 */
package com.caldavio.widgets.friends;

import android.view.View;

import com.caldavio.utilities.app.AppFragment;
import com.caldavio.widgets.friends.WidgetFriendsList.Model.Item;

import rx.functions.Action3;

final class SuggestionItemBindAction implements Action3<View, Integer, Item> {
    private final AppFragment fragment;

    SuggestionItemBindAction(AppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(View view, Integer integer, Item item) {
        WidgetFriendsListAdapterItemSuggestion.onItemClicked(fragment, view, item);
    }
}
