/*
 * Serves as the avatar click handler of a suggestion row:
 * WidgetFriendsListAdapterItemSuggestion.onConfigure registers this one shared instance on its
 * avatar view, and each call opens the suggested user's profile through the holder's static
 * onAvatarClicked.
 */
package com.caldavio.widgets.friends;

import android.view.View;

import com.caldavio.widgets.friends.WidgetFriendsList.Model.Item;

import rx.functions.Action3;

/**
 * Stateless singleton that ignores the position and forwards the view and item to
 * onAvatarClicked.
 */
final class SuggestionItemAvatarAction implements Action3<View, Integer, Item> {
    /**
     * One instance serves every row because it holds no per-row data; the item arrives with each
     * call.
     */
    private static final SuggestionItemAvatarAction INSTANCE = new SuggestionItemAvatarAction();

    private SuggestionItemAvatarAction() {
    }

    public static Action3<View, Integer, Item> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(View view, Integer integer, Item item) {
        WidgetFriendsListAdapterItemSuggestion.onAvatarClicked(view, item);
    }
}
