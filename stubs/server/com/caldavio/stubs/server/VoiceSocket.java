package com.caldavio.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stands in for the API server's voice servers: the voice socket at /voice on the stand-in server
 * (this dispatcher takes its WebSocket upgrade and hands every other request to the API
 * dispatcher), and the VOICE_SERVER_UPDATE that names it to a user who joins a voice channel
 * (it wraps the gateway's events: after a VOICE_STATE_UPDATE with a channel for a user, that user
 * gets {guild_id, channel_id, endpoint}). No media: the media address is a local UDP port that
 * nothing reads.
 *
 * <p>Protocol (JSON text frames {"op": name, "d": data}):
 * <ol>
 *   <li>The client sends identify {server_id, channel_id, user_id, token}; the token is the auth
 *       token and must belong to user_id, or the socket closes with 4004. The server answers ready
 *       {ssrc, address, port, modes, heartbeat_interval, users: [{user_id, ssrc}] of the others in
 *       the channel} and sends client_connect {user_id, ssrc} to those others. A new identify on
 *       the same socket moves it to another channel (client_disconnect to the old channel).</li>
 *   <li>The client sends select_protocol {protocol, address, port, mode}; a mode not in modes
 *       closes the socket with 4016, anything before identify with 4003. The server answers
 *       session_description {mode, secret_key: 32 numbers 0-255}.</li>
 *   <li>heartbeat (d a nonce) is answered by heartbeat_ack with the same nonce.</li>
 *   <li>A closed socket sends client_disconnect {user_id} to the others in its channel.</li>
 * </ol>
 */
public class VoiceSocket extends Dispatcher {

  public static final String[] MODES = {"aes256_gcm"};
  public static final int HEARTBEAT_INTERVAL = 13750;

  private static final class Session {
    Long userId;
    long channelId;
    long ssrc;
    String mode;
  }

  private final ServerState state;
  private final Dispatcher api;
  private final Map<WebSocket, Session> sessions = new ConcurrentHashMap<>();
  private final AtomicLong ssrcs = new AtomicLong(1000);
  private final SecureRandom random = new SecureRandom();
  private final DatagramSocket media;
  private volatile String endpoint;

  public VoiceSocket(ServerState state, Dispatcher api) {
    this.state = state;
    this.api = api;
    try {
      media = new DatagramSocket(0, InetAddress.getLoopbackAddress());
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The server's root, e.g. http://127.0.0.1:40123/: the voice socket is its /voice. */
  public void setBaseUrl(String baseUrl) {
    endpoint = baseUrl.replaceFirst("^http", "ws") + "voice";
  }

  /** The gateway's events, with VOICE_SERVER_UPDATE after a user's own join of a channel. */
  public ServerState.Events events(ServerState.Events gateway) {
    return (event, data, userIds) -> {
      gateway.dispatch(event, data, userIds);
      if ("VOICE_STATE_UPDATE".equals(event) && !data.get("channel_id").isJsonNull()) {
        JsonObject server = new JsonObject();
        server.add("guild_id", data.get("guild_id"));
        server.add("channel_id", data.get("channel_id"));
        server.addProperty("endpoint", endpoint);
        gateway.dispatch("VOICE_SERVER_UPDATE", server, Collections.singleton(data.get("user_id").getAsLong()));
      }
    };
  }

  @Override
  public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
    if ("/voice".equals(request.getRequestUrl().encodedPath()) && "websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
      return new MockResponse().withWebSocketUpgrade(new Listener());
    }
    return api.dispatch(request);
  }

  private static void send(WebSocket socket, String op, JsonElement data) {
    JsonObject frame = new JsonObject();
    frame.addProperty("op", op);
    frame.add("d", data == null ? JsonNull.INSTANCE : data);
    socket.send(frame.toString());
  }

  private void sendToChannel(long channelId, WebSocket except, String op, JsonObject data) {
    for (Map.Entry<WebSocket, Session> entry : sessions.entrySet()) {
      if (entry.getKey() != except && entry.getValue().userId != null && entry.getValue().channelId == channelId) {
        send(entry.getKey(), op, data);
      }
    }
  }

  private static JsonObject user(Session session) {
    JsonObject user = new JsonObject();
    user.addProperty("user_id", session.userId);
    user.addProperty("ssrc", session.ssrc);
    return user;
  }

  private final class Listener extends WebSocketListener {

    @Override
    public void onOpen(WebSocket socket, Response response) {
      sessions.put(socket, new Session());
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
      String op = frame.get("op").getAsString();
      JsonElement data = frame.get("d");
      synchronized (VoiceSocket.this) {
        if ("heartbeat".equals(op)) {
          send(socket, "heartbeat_ack", data);
        } else if ("identify".equals(op)) {
          identify(socket, session, data.getAsJsonObject());
        } else if (session.userId == null) {
          socket.close(4003, "Not authenticated.");
        } else if ("select_protocol".equals(op)) {
          selectProtocol(socket, session, data.getAsJsonObject());
        }
      }
    }

    private void identify(WebSocket socket, Session session, JsonObject identify) {
      JsonElement token = identify.get("token");
      Long userId = token == null || token.isJsonNull() ? null : state.userForToken(token.getAsString());
      if (userId == null || userId != identify.get("user_id").getAsLong()) {
        socket.close(4004, "Authentication failed.");
        return;
      }
      if (session.userId != null) {
        JsonObject left = new JsonObject();
        left.addProperty("user_id", session.userId);
        sendToChannel(session.channelId, socket, "client_disconnect", left);
      }
      session.userId = userId;
      session.channelId = identify.get("channel_id").getAsLong();
      session.ssrc = ssrcs.incrementAndGet();
      session.mode = null;
      JsonArray users = new JsonArray();
      for (Map.Entry<WebSocket, Session> entry : sessions.entrySet()) {
        Session other = entry.getValue();
        if (entry.getKey() != socket && other.userId != null && other.channelId == session.channelId) {
          users.add(user(other));
        }
      }
      JsonObject ready = new JsonObject();
      ready.addProperty("ssrc", session.ssrc);
      ready.addProperty("address", media.getLocalAddress().getHostAddress());
      ready.addProperty("port", media.getLocalPort());
      JsonArray modes = new JsonArray();
      for (String mode : MODES) {
        modes.add(mode);
      }
      ready.add("modes", modes);
      ready.addProperty("heartbeat_interval", HEARTBEAT_INTERVAL);
      ready.add("users", users);
      send(socket, "ready", ready);
      sendToChannel(session.channelId, socket, "client_connect", user(session));
    }

    private void selectProtocol(WebSocket socket, Session session, JsonObject select) {
      JsonElement mode = select.get("mode");
      if (mode == null || mode.isJsonNull() || !java.util.Arrays.asList(MODES).contains(mode.getAsString())) {
        socket.close(4016, "Unknown encryption mode.");
        return;
      }
      session.mode = mode.getAsString();
      JsonArray key = new JsonArray();
      byte[] bytes = new byte[32];
      random.nextBytes(bytes);
      for (byte b : bytes) {
        key.add(b & 0xff);
      }
      JsonObject description = new JsonObject();
      description.addProperty("mode", session.mode);
      description.add("secret_key", key);
      send(socket, "session_description", description);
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
      synchronized (VoiceSocket.this) {
        Session session = sessions.remove(socket);
        if (session != null && session.userId != null) {
          JsonObject left = new JsonObject();
          left.addProperty("user_id", session.userId);
          sendToChannel(session.channelId, socket, "client_disconnect", left);
        }
      }
    }
  }
}
