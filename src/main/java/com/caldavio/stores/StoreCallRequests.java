/*
 * Turns a RequestCallAction into one gateway message: a JSON object holding the channel id, sent
 * with the call-connect opcode.
 */
package com.caldavio.stores;

import com.google.gson.JsonObject;

/**
 * Asks the server, over the connection, for the call of a private channel.
 */
public final class StoreCallRequests {
  private final StoreStream stores;

  StoreCallRequests(StoreStream stores) {
    this.stores = stores;
  }

  void dispatch(RequestCallAction action) {
    JsonObject data = new JsonObject();
    // The id goes into the message as a JSON number.
    data.addProperty("channel_id", action.channelId);
    stores.gateway.send(StoreGatewayConnection.OP_CALL_CONNECT, data);
  }

  static final class RequestCallAction {
    final long channelId;

    RequestCallAction(long channelId) {
      this.channelId = channelId;
    }
  }
}
