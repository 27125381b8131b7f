/*
 * Stateless singleton predicate that returns Boolean true when the given guild is null;
 * getInstance hands every caller the same INSTANCE.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuild;

import rx.functions.Func1;

final class GuildNullCheck implements Func1 {
    private static final GuildNullCheck INSTANCE = new GuildNullCheck();

    private GuildNullCheck() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        ModelGuild modelGuild = (ModelGuild) obj;
        return modelGuild == null;
    }
}
