/*
 * Shared, stateless Action3 that hands a row's view to
 * WidgetFriendsListAdapterItemEmpty.onItemClicked and ignores the position and item; getInstance
 * always returns the single instance.
 */
package com.caldavio.widgets.friends;

import android.view.View;

import com.caldavio.widgets.friends.WidgetFriendsList.Model.Item;

import rx.functions.Action3;

final class EmptyItemBindAction implements Action3<View, Integer, Item> {
    private static final EmptyItemBindAction INSTANCE = new EmptyItemBindAction();

    private EmptyItemBindAction() {
    }

    public static Action3<View, Integer, Item> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(View view, Integer integer, Item item) {
        WidgetFriendsListAdapterItemEmpty.onItemClicked(view);
    }
}
