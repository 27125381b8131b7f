/*
 * Shared Func1 that maps a tab position to the stream from WidgetFriendsList.Model.getForTab;
 * observeModel switchMaps through it, so each new position replaces the previous tab's stream.
 */
package com.caldavio.widgets.friends;

import rx.Observable;
import rx.functions.Func1;

final class ModelTabFunc implements Func1<Integer, Observable<WidgetFriendsList.Model>> {
    private static final ModelTabFunc INSTANCE = new ModelTabFunc();

    private ModelTabFunc() {
    }

    public static Func1<Integer, Observable<WidgetFriendsList.Model>> getInstance() {
        return INSTANCE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable<WidgetFriendsList.Model> call(Integer tabPosition) {
        return WidgetFriendsList.Model.getForTab(tabPosition);
    }
}
