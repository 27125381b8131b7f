package com.caldavio.stores;

import com.caldavio.models.domain.ModelBan;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * Merges a fetched ban list into the store's map for one guild, then emits the whole map.
 */
final class BansLoadHandler implements Action1 {
    private final GuildBansStore store;
    private final long guildId;

    BansLoadHandler(GuildBansStore guildBansStore, long guildId) {
        this.store = guildBansStore;
        this.guildId = guildId;
    }

    @Override
    public final void call(Object obj) {
        GuildBansStore guildBansStore = this.store;
        List list = (List) obj;
        synchronized (guildBansStore.lock) {
            Map hashMap = new HashMap();
            // Later loads add to a copy of the guild's map, so users missing from a newer list
            // stay in it and subscribers get a new map rather than the one they hold.
            if (guildBansStore.bans.containsKey(Long.valueOf(guildId))) {
                hashMap.putAll(guildBansStore.bans.get(Long.valueOf(guildId)));
            }
            guildBansStore.bans.put(Long.valueOf(guildId), hashMap);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ModelBan modelBan = (ModelBan) it.next();
                // Entries are keyed by user id, so a user listed twice keeps only the later entry.
                hashMap.put(Long.valueOf(modelBan.getUser().getId()), modelBan.getUser());
            }
            // Emits even for an empty list, so that guild then has an empty map.
            guildBansStore.emitBans();
        }
    }
}
