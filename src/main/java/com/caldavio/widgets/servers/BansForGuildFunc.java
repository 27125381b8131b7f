/*
 * Maps a ModelGuild to the result of WidgetServerSettingsBans.Model.getBansForGuild for that
 * guild. getInstance returns one shared instance that holds no state.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuild;

import rx.functions.Func1;

final class BansForGuildFunc implements Func1
{
    private static final BansForGuildFunc instance;
    
    private BansForGuildFunc() {
    }
    
    public static Func1 getInstance() {
        return BansForGuildFunc.instance;
    }
    
    @Override
    public final Object call(final Object o) {
        // The cast throws ClassCastException for any input that is not a ModelGuild.
        return WidgetServerSettingsBans.Model.getBansForGuild((ModelGuild)o);
    }
    
    static {
        instance = new BansForGuildFunc();
    }
}
