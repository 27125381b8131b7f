/*
 * Sessions live only in memory, keyed by socket, and each dispatch is written as soon as
 * ServerState raises it. Unlike the real gateway, this stub never drops a client that stops
 * sending heartbeats. It sends no compressed or non-JSON frames, keeps no rate limit and cannot
 * resume a session.
 */
package com.caldavio.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for the API server's gateway: the WebSocket that pushes state changes to the app.
 *
 * <p>Protocol (JSON text frames {"op": int, "d": data, "s": seq or null, "t": event name or null}):
 * <ol>
 *   <li>The URL comes from GET /api/v6/gateway ({"url": "ws://127.0.0.1:port/gateway"}); the client
 *       may add a query (?encoding=json&amp;v=6), which is ignored.</li>
 *   <li>On connect the server sends HELLO (op 10, d {"heartbeat_interval": ms}).</li>
 *   <li>The client sends IDENTIFY (op 2, d {"token": auth token, ...}). A token the server does not
 *       know closes the socket with 4004; a second IDENTIFY closes it with 4005; any op but
 *       HEARTBEAT before IDENTIFY closes it with 4003.</li>
 *   <li>The server answers with DISPATCH (op 0, t "READY", s 1, d the connection-ready payload:
 *       v, user (with email, verified, mfa_enabled), session_id, analytics_token, guilds (each with
 *       roles, channels, members, presences, voice_states, joined_at, member_count),
 *       private_channels (recipients without the user), relationships ({id, type, user}; type 1
 *       friend, 2 blocked, 3 incoming, 4 outgoing), presences ({user: {id}, status, game}; status
 *       "online", "idle", "dnd" or "offline"), read_state ({id: channel id, last_message_id,
 *       mention_count}), user_settings, user_guild_settings, friend_suggestion_count).</li>
 *   <li>The client sends HEARTBEAT (op 1, d last seq) every heartbeat_interval; the server answers
 *       HEARTBEAT_ACK (op 11).</li>
 *   <li>Every change of the server's state reaches each affected connected user as DISPATCH with a
 *       growing s and t one of {@link Event}. Ids are JSON numbers; times are ISO 8601 strings in
 *       UTC ("2017-03-01T12:00:00.000+00:00").</li>
 *   <li>Client ops: PRESENCE_UPDATE (op 3, d {"status"}), VOICE_STATE_UPDATE (op 4, d {guild_id,
 *       channel_id or null to leave, self_mute, self_deaf}), GUILD_SUBSCRIPTIONS (op 12, d
 *       {guild_ids}; every member gets the events of its guilds anyway), CALL_CONNECT (op 13, d
 *       {channel_id}; answered with CALL_UPDATE for that private channel), REQUEST_GUILD_MEMBERS
 *       (op 8, d {guild_id: [ids], query, limit}; answered per guild with GUILD_MEMBERS_CHUNK
 *       {guild_id, members}: the members whose username or nick starts with query). RESUME (op 6) is not
 *       kept: the server answers INVALID_SESSION (op 9, d false) and the client identifies anew.
 *       Other ops are ignored.</li>
 * </ol>
 */
public class Gateway implements ServerState.Events {

  /** Op codes. */
  public static final class Op {
    public static final int DISPATCH = 0;
    public static final int HEARTBEAT = 1;
    public static final int IDENTIFY = 2;
    public static final int PRESENCE_UPDATE = 3;
    public static final int VOICE_STATE_UPDATE = 4;
    public static final int RESUME = 6;
    public static final int REQUEST_GUILD_MEMBERS = 8;
    public static final int INVALID_SESSION = 9;
    public static final int HELLO = 10;
    public static final int HEARTBEAT_ACK = 11;
    public static final int GUILD_SUBSCRIPTIONS = 12;
    public static final int CALL_CONNECT = 13;

    private Op() {
    }
  }

  /** Event names (t) of the dispatches. */
  public static final class Event {
    public static final String READY = "READY";
    public static final String MESSAGE_CREATE = "MESSAGE_CREATE";
    public static final String MESSAGE_UPDATE = "MESSAGE_UPDATE";
    public static final String MESSAGE_DELETE = "MESSAGE_DELETE";
    public static final String MESSAGE_REACTION_ADD = "MESSAGE_REACTION_ADD";
    public static final String MESSAGE_REACTION_REMOVE = "MESSAGE_REACTION_REMOVE";
    public static final String CHANNEL_CREATE = "CHANNEL_CREATE";
    public static final String CHANNEL_UPDATE = "CHANNEL_UPDATE";
    public static final String CHANNEL_DELETE = "CHANNEL_DELETE";
    public static final String CHANNEL_PINS_UPDATE = "CHANNEL_PINS_UPDATE";
    public static final String GUILD_CREATE = "GUILD_CREATE";
    public static final String GUILD_UPDATE = "GUILD_UPDATE";
    public static final String GUILD_DELETE = "GUILD_DELETE";
    public static final String GUILD_MEMBER_ADD = "GUILD_MEMBER_ADD";
    public static final String GUILD_MEMBER_UPDATE = "GUILD_MEMBER_UPDATE";
    public static final String GUILD_MEMBER_REMOVE = "GUILD_MEMBER_REMOVE";
    public static final String GUILD_BAN_ADD = "GUILD_BAN_ADD";
    public static final String GUILD_INTEGRATIONS_UPDATE = "GUILD_INTEGRATIONS_UPDATE";
    public static final String TYPING_START = "TYPING_START";
    public static final String PRESENCE_UPDATE = "PRESENCE_UPDATE";
    public static final String RELATIONSHIP_ADD = "RELATIONSHIP_ADD";
    public static final String RELATIONSHIP_REMOVE = "RELATIONSHIP_REMOVE";
    public static final String USER_UPDATE = "USER_UPDATE";
    public static final String USER_SETTINGS_UPDATE = "USER_SETTINGS_UPDATE";
    public static final String USER_GUILD_SETTINGS_UPDATE = "USER_GUILD_SETTINGS_UPDATE";
    public static final String CALL_UPDATE = "CALL_UPDATE";
    public static final String VOICE_STATE_UPDATE = "VOICE_STATE_UPDATE";

    private Event() {
    }
  }

  public static final int HEARTBEAT_INTERVAL = 41250;

  private static final class Session {
    final String id = UUID.randomUUID().toString().replace("-", "");
    Long userId;
    int seq;
  }

  private final ServerState state;
  private final Map<WebSocket, Session> sessions = new ConcurrentHashMap<>();

  public Gateway(ServerState state) {
    this.state = state;
  }

  MockResponse upgrade() {
    return new MockResponse().withWebSocketUpgrade(new Listener());
  }

  private static JsonObject frame(int op, JsonElement data, Integer seq, String event) {
    JsonObject frame = new JsonObject();
    frame.addProperty("op", op);
    frame.add("d", data == null ? JsonNull.INSTANCE : data);
    frame.addProperty("s", seq);
    frame.addProperty("t", event);
    return frame;
  }

  private static void send(WebSocket socket, Session session, String event, JsonObject data) {
    synchronized (session) {
      socket.send(frame(Op.DISPATCH, data, ++session.seq, event).toString());
    }
  }

  @Override
  public void dispatch(String event, JsonObject data, Collection<Long> userIds) {
    for (Map.Entry<WebSocket, Session> entry : sessions.entrySet()) {
      Long userId = entry.getValue().userId;
      if (userId != null && userIds.contains(userId)) {
        send(entry.getKey(), entry.getValue(), event, data);
      }
    }
  }

  /** Closes every connection, as a server going away does (1001); the apps connect again. */
  public void closeAll() {
    for (WebSocket socket : sessions.keySet()) {
      socket.close(1001, "Going away.");
    }
  }

  private boolean online(long userId) {
    for (Session session : sessions.values()) {
      if (session.userId != null && session.userId == userId) {
        return true;
      }
    }
    return false;
  }

  private final class Listener extends WebSocketListener {

    @Override
    public void onOpen(WebSocket socket, Response response) {
      sessions.put(socket, new Session());
      JsonObject hello = new JsonObject();
      hello.addProperty("heartbeat_interval", HEARTBEAT_INTERVAL);
      socket.send(frame(Op.HELLO, hello, null, null).toString());
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
      Session session = sessions.get(socket);
      if (session == null) {
        return;
      }
      JsonObject frame;
      try {
        frame = JsonParser.parseString(text).getAsJsonObject();
      } catch (RuntimeException e) {
        socket.close(4002, "Error while decoding payload.");
        return;
      }
      try {
        handle(socket, session, frame.get("op").getAsInt(), frame.get("d"));
      } catch (ServerState.ApiException refused) {
        // The state refused the change (unknown channel, no access): nothing happens.
      } catch (RuntimeException e) {
        socket.close(4002, "Error while decoding payload.");
      }
    }

    /**
     * An op that no branch takes falls through with no answer. The real gateway instead closes the
     * socket with 4001 for an op it does not know.
     */
    private void handle(WebSocket socket, Session session, int op, JsonElement data) {
      if (op == Op.HEARTBEAT) {
        socket.send(frame(Op.HEARTBEAT_ACK, null, null, null).toString());
      } else if (op == Op.IDENTIFY) {
        identify(socket, session, data);
      } else if (session.userId == null) {
        socket.close(4003, "Not authenticated.");
      } else if (op == Op.PRESENCE_UPDATE) {
        // Only status is read from the frame. The game and afk fields that the real op also
        // carries are dropped, so every presence this stub sends has game null.
        state.setStatus(session.userId, data.getAsJsonObject().get("status").getAsString());
      } else if (op == Op.VOICE_STATE_UPDATE) {
        // Only the state is stored and dispatched. The real gateway also sends the joining client
        // a VOICE_SERVER_UPDATE with the voice endpoint and token, which this stub never does.
        JsonObject voice = data.getAsJsonObject();
        state.setVoiceState(session.userId, optLong(voice, "guild_id"), optLong(voice, "channel_id"),
            voice.has("self_mute") && voice.get("self_mute").getAsBoolean(), voice.has("self_deaf") && voice.get("self_deaf").getAsBoolean(), session.id);
      } else if (op == Op.REQUEST_GUILD_MEMBERS) {
        JsonObject request = data.getAsJsonObject();
        for (JsonElement guildId : request.getAsJsonArray("guild_id")) {
          send(socket, session, "GUILD_MEMBERS_CHUNK", state.memberChunk(session.userId, guildId.getAsLong(), request.get("query").getAsString(), request.get("limit").getAsInt()));
        }
      } else if (op == Op.CALL_CONNECT) {
        state.requestCall(session.userId, data.getAsJsonObject().get("channel_id").getAsLong());
      } else if (op == Op.RESUME) {
        socket.send(frame(Op.INVALID_SESSION, new com.google.gson.JsonPrimitive(false), null, null).toString());
      }
    }

    private Long optLong(JsonObject object, String name) {
      JsonElement value = object.get(name);
      return value == null || value.isJsonNull() ? null : value.getAsLong();
    }

    private void identify(WebSocket socket, Session session, JsonElement data) {
      if (session.userId != null) {
        socket.close(4005, "Already authenticated.");
        return;
      }
      JsonElement token = data != null && data.isJsonObject() ? data.getAsJsonObject().get("token") : null;
      Long userId = token == null || token.isJsonNull() ? null : state.userForToken(token.getAsString());
      if (userId == null) {
        socket.close(4004, "Authentication failed.");
        return;
      }
      boolean wasOnline = online(userId);
      // Under the state's lock, so no change falls between the payload and the first event.
      synchronized (state) {
        JsonObject ready = state.readyPayload(userId, session.id);
        session.userId = userId;
        send(socket, session, Event.READY, ready);
      }
      if (!wasOnline) {
        state.setStatus(userId, "online");
      }
    }

    @Override
    public void onClosing(WebSocket socket, int code, String reason) {
      socket.close(1000, null);
      closed(socket);
    }

    @Override
    public void onFailure(WebSocket socket, Throwable t, Response response) {
      closed(socket);
    }

    private void closed(WebSocket socket) {
      Session session = sessions.remove(socket);
      if (session != null && session.userId != null && !online(session.userId)) {
        state.setStatus(session.userId, "offline");
      }
    }
  }
}
