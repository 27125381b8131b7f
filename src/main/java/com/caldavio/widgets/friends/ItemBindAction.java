/*
 * Shared, stateless Action3 that passes a row's view and item to
 * WidgetFriendsListAdapterItem.onItemClicked and drops the position; getInstance always returns
 * the one instance.
 */
package com.caldavio.widgets.friends;

import android.view.View;

import com.caldavio.widgets.friends.WidgetFriendsList.Model.Item;

import rx.functions.Action3;

final class ItemBindAction implements Action3<View, Integer, Item> {
    private static final ItemBindAction INSTANCE = new ItemBindAction();

    private ItemBindAction() {
    }

    public static Action3<View, Integer, Item> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(View view, Integer integer, Item item) {
        WidgetFriendsListAdapterItem.onItemClicked(view, item);
    }
}
