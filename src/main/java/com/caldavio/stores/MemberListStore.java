/*
 * Builds the member request as a JSON object and sends it through the gateway; with no guild ids
 * nothing is sent.
 */
package com.caldavio.stores;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Asks the gateway for the members of the given guilds whose names start with a query; the
 * members arrive as GUILD_MEMBERS_CHUNK events.
 */
public final class MemberListStore {
  static final int LIMIT = 10;
  private final StoreStream stores;

  MemberListStore(StoreStream stores) {
    this.stores = stores;
  }

  public void updateMembers(List<Long> guildIds, String query) {
    if (guildIds.isEmpty()) {
      return;
    }
    JsonObject data = new JsonObject();
    // The whole id list goes under guild_id as one JSON array, such as [1,2], with the query and a
    // limit of LIMIT (10).
    data.add("guild_id", new Gson().toJsonTree(guildIds));
    data.addProperty("query", query);
    data.addProperty("limit", LIMIT);
    stores.gateway.send(StoreGatewayConnection.OP_REQUEST_GUILD_MEMBERS, data);
  }
}
