/*
 * Maps each ModelUser in a stream to a new WidgetServerSettingsBans.Model.BanUserItem. getInstance
 * hands out one shared instance that holds no state.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelUser;

import rx.functions.Func1;

final class BanUserItemFunc implements Func1
{
    private static final BanUserItemFunc instance;
    
    private BanUserItemFunc() {
    }
    
    public static Func1 getInstance() {
        return BanUserItemFunc.instance;
    }
    
    @Override
    public final Object call(final Object o) {
        // Input that is not a ModelUser fails here with a ClassCastException.
        return new WidgetServerSettingsBans.Model.BanUserItem((ModelUser)o);
    }
    
    static {
        instance = new BanUserItemFunc();
    }
}
