/*
 * Combines a ModelGuild, an Integer and a List into one result through
 * WidgetServerSettingsBans.Model.combineGuildBans. It is a shared three-argument combiner that
 * holds no state.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuild;

import java.util.List;

final class GuildBansCombiner implements rx.functions.Func3
{
    private static final GuildBansCombiner instance;
    
    private GuildBansCombiner() {
    }
    
    public static rx.functions.Func3 getInstance() {
        return GuildBansCombiner.instance;
    }
    
    @Override
    public final Object call(final Object o, final Object o2, final Object o3) {
        // Arguments are cast by position, so callers must supply the guild, then the Integer, then
        // the List. Any other order fails with ClassCastException.
        return WidgetServerSettingsBans.Model.combineGuildBans((ModelGuild)o, (Integer)o2, (List)o3);
    }
    
    static {
        instance = new GuildBansCombiner();
    }
}
