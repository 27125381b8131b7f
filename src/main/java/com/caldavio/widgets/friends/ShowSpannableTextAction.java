/*
 * Action1 that ignores whatever value it receives and shows the text captured at construction
 * through WidgetFriendsListAdapterItemSuggestion.showText for the captured fragment.
 */
package com.caldavio.widgets.friends;

import android.text.SpannableString;

import com.caldavio.utilities.app.AppFragment;

import rx.functions.Action1;

final class ShowSpannableTextAction implements Action1 {

    private final SpannableString text;
    private final AppFragment     fragment;

    ShowSpannableTextAction(AppFragment fragment, SpannableString text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void call(Object ignored) {
        WidgetFriendsListAdapterItemSuggestion.showText(fragment, text);
    }
}
