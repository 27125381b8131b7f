/*
 * Stateless singleton Rx action that reverses the given list in place; any argument that is not a
 * List throws ClassCastException.
 */
package com.caldavio.widgets.chat.preview;

import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

final class ListReversingAction implements Action1 {
    private static final ListReversingAction INSTANCE = new ListReversingAction();

    private ListReversingAction() {
    }

    public static Action1 getInstance() {
        return ListReversingAction.INSTANCE;
    }

    public final void call(Object list) {
        Collections.reverse(((List) list));
    }
}
