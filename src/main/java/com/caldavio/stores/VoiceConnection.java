/*
 * Drives one voice session through three stages. First, the selected channel and the self mute and
 * deafen flags arrive from other stores; next, the server names an endpoint; finally, the voice
 * socket identifies, receives ready, and gives the engine a session key. setConnectionState is the
 * only place that opens the socket and disconnects the engine, and most state changes go through
 * it under lock. Frames arrive in handleMessage: ready starts the heartbeat and connects the
 * engine, the engine's callbacks later send select_protocol, and session_description ends with
 * CONNECTED. init must run first, because the engine is null until then.
 */
package com.caldavio.stores;

import android.app.Application;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelVoice;
import com.caldavio.utilities.app.AppLog;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.app.AppWebSocket;
import com.caldavio.utilities.voice.VoiceEngineDiscord;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The connection to the selected voice channel. It tells the gateway which voice channel the user
 * is in, with self mute and deafen (VOICE_STATE_UPDATE), opens the voice socket at the endpoint the
 * server names (VOICE_SERVER_UPDATE) and connects the voice engine through it. A lost socket is
 * opened again after a delay while a channel is selected.
 *
 * <p>Voice socket frames are JSON {"op": name, "d": data}. The client sends identify {server_id,
 * channel_id, user_id, token}, select_protocol {protocol, address, port, mode} and heartbeat (a
 * nonce); the server sends ready {ssrc, address, port, modes, heartbeat_interval, users: [{user_id,
 * ssrc}]}, session_description {mode, secret_key}, heartbeat_ack, client_connect {user_id, ssrc}
 * and client_disconnect {user_id}.
 */
public final class VoiceConnection {
  static final int OP_VOICE_STATE_UPDATE = 4;
  private static final long RETRY_DELAY_MS = 5000L;
  /** The running heartbeat timer; a new one replaces it. */
  private static Subscription heartbeat;

  /**
   * Held by setConnectionState, the endpoint update, frame handling and the select_protocol send,
   * so these all see channel, endpoint, ssrc and identifiedChannelId consistently.
   */
  final Object lock = new Object();
  public final Subject<ModelVoice.ConnectionState, ModelVoice.ConnectionState> connectionStateSubject = new SerializedSubject<>(BehaviorSubject.create(ModelVoice.ConnectionState.DISCONNECTED));
  final Connection connection = new Connection();
  ModelChannel channel;
  boolean selfMute;
  boolean selfDeaf;
  /** The state a scheduled retry goes to: CONNECTING while a channel is selected. */
  ModelVoice.ConnectionState retryState = ModelVoice.ConnectionState.DISCONNECTED;
  private final StoreStream stores;
  private VoiceEngineDiscord engine;
  private String endpoint;
  /** Guild of the channel the gateway was last told of (0 for a call); null when not in voice. */
  private Long joinedGuildId;
  /**
   * 0 means no identify has been sent on the current socket. It is reset whenever the socket is
   * reopened or dropped, so a fresh socket identifies again.
   */
  private long identifiedChannelId;
  /**
   * The ssrc from the latest ready. The select_protocol callback compares against it to detect
   * that a newer ready has arrived.
   */
  private long ssrc;
  private Subscription permissions;

  VoiceConnection(StoreStream stores) {
    this.stores = stores;
  }

  void init(Application application) {
    engine = new VoiceEngineDiscord(application);
    // Each handler is given this connection, and these subscriptions are never unsubscribed.
    stores.voiceChannelSelected.get().compose(AppTransformers.subscribe(new ChannelUpdateHandler(this), getClass()));
    VoiceEngineStore.getSelfMuteObservable().compose(AppTransformers.subscribe(new SelfMuteHandler(this), getClass()));
    VoiceEngineStore.getSelfDeafenObservable().compose(AppTransformers.subscribe(new SelfDeafHandler(this), getClass()));
  }

  /**
   * Stops the running heartbeat timer, and keeps the given one (none when null) as the running one.
   */
  static synchronized void setHeartbeat(Subscription subscription) {
    // The old timer is unsubscribed first, so at most one heartbeat timer runs, even across
    // sockets.
    if (heartbeat != null) {
      heartbeat.unsubscribe();
    }
    heartbeat = subscription;
  }

  void setConnectionState(ModelVoice.ConnectionState state) {
    synchronized (lock) {
      // CONNECTING needs both a channel and an endpoint; without either, it becomes DISCONNECTED.
      // Callers may therefore ask for CONNECTING before the server has named an endpoint.
      if (state == ModelVoice.ConnectionState.CONNECTING) {
        if (channel != null && endpoint != null) {
          identifiedChannelId = 0;
          connection.connect(endpoint);
        } else {
          state = ModelVoice.ConnectionState.DISCONNECTED;
        }
      }
      // A downgraded CONNECTING also reaches this branch, so the engine is disconnected whenever
      // the published state is DISCONNECTED.
      if (state == ModelVoice.ConnectionState.DISCONNECTED) {
        identifiedChannelId = 0;
        engine.disconnect();
      }
      connectionStateSubject.onNext(state);
    }
  }

  void scheduleRetry() {
    // retryState is CONNECTING only while a channel is selected, so a retry timer starts only
    // then. The timer fires once after five seconds and calls the retry handler built on this
    // connection.
    if (retryState != ModelVoice.ConnectionState.DISCONNECTED) {
      Observable.timer(RETRY_DELAY_MS, TimeUnit.MILLISECONDS).compose(AppTransformers.subscribe(new VoiceConnectionRetryHandler(this), getClass()));
    }
  }

  /**
   * Without a channel the socket and the engine are closed; with one, the socket is opened when
   * the endpoint is known and it is not open yet.
   */
  void refreshChannelState() {
    if (channel == null) {
      // retryState drops to DISCONNECTED, so scheduleRetry starts no further timers until a
      // channel is selected again.
      retryState = ModelVoice.ConnectionState.DISCONNECTED;
      connection.disconnect();
      setHeartbeat(null);
      setConnectionState(ModelVoice.ConnectionState.DISCONNECTED);
    } else {
      retryState = ModelVoice.ConnectionState.CONNECTING;
      // An open socket is not reopened here.
      if (!connection.isConnected()) {
        setConnectionState(ModelVoice.ConnectionState.CONNECTING);
      }
    }
  }

  /**
   * Tells the gateway the channel (or the leaving of the last one) with self mute and deafen.
   */
  void notifyStateChanged() {
    // There is nothing to send when no channel is selected and no leave is still owed.
    if (channel == null && joinedGuildId == null) {
      return;
    }
    JsonObject state = new JsonObject();
    // While in a channel, this follows the channel's guild. After leaving, the last guild is kept
    // so the leave message can name it.
    joinedGuildId = channel != null ? channel.getGuildId() : joinedGuildId;
    // Guild 0 (a call) is sent as JSON null, and so is a missing channel. Example: joining channel
    // 7 of guild 42 sends guild_id 42 and channel_id 7. Leaving then sends guild_id 42 with
    // channel_id null and clears joinedGuildId, so a second leave sends nothing.
    state.addProperty("guild_id", joinedGuildId != 0 ? joinedGuildId : null);
    state.addProperty("channel_id", channel != null ? channel.getId() : null);
    state.addProperty("self_mute", selfMute);
    state.addProperty("self_deaf", selfDeaf);
    stores.gateway.send(OP_VOICE_STATE_UPDATE, state);
    if (channel == null) {
      joinedGuildId = null;
    }
  }

  /**
   * Leaves the channel when the user may no longer connect to it.
   */
  void refreshPermissions() {
    if (permissions != null) {
      permissions.unsubscribe();
      permissions = null;
    }
    // The channel is captured so that the check below tests the channel joined at subscribe time,
    // even if channel changes later.
    ModelChannel joined = channel;
    if (joined != null) {
      permissions = stores.permissions.getForChannel(joined.getId()).subscribe(perms -> {
        // Null bits (guild not known yet) are ignored rather than treated as no access. set(0)
        // clears the selection for every subscriber of the selected voice channel.
        if (perms != null && !joined.hasAccess(perms)) {
          stores.voiceChannelSelected.set(0);
        }
      }, error -> AppLog.i("[VoiceSocket] Permissions: " + error));
    }
  }

  /**
   * Identifies on the open socket for the channel, once per channel.
   */
  void sendIdentify() {
    // Sends no second identify for a channel already identified on this socket, and none when no
    // channel is selected.
    if (channel == null || channel.getId() == identifiedChannelId) {
      return;
    }
    JsonObject identify = new JsonObject();
    // A guild channel names its guild as server_id; a call (guild 0) names the channel itself.
    identify.addProperty("server_id", channel.getGuildId() != 0 ? channel.getGuildId() : channel.getId());
    identify.addProperty("channel_id", channel.getId());
    identify.addProperty("user_id", stores.users.getMeIdNow());
    identify.addProperty("token", stores.authentication.token);
    // identifiedChannelId changes only when the frame was handed to the socket, so a failed send
    // is tried again on the next call.
    if (connection.send("identify", identify)) {
      identifiedChannelId = channel.getId();
    }
  }

  /**
   * The server names the voice socket for the joined channel.
   */
  void handleVoiceServerUpdate(String endpoint) {
    // Off the gateway's thread, which holds the gateway while the voice side holds its lock to send
    // to the gateway.
    Observable.just(endpoint).observeOn(Schedulers.computation())
        .subscribe(this::applyVoiceServerUpdate, error -> AppLog.e("Unable to apply the voice server.", error));
  }

  private void applyVoiceServerUpdate(String endpoint) {
    synchronized (lock) {
      // If the endpoint is the same and the socket is open, there is nothing to do. A new
      // endpoint, or the same one after the socket has closed, reopens the socket while a channel
      // is selected.
      if (endpoint.equals(this.endpoint) && connection.isConnected()) {
        return;
      }
      // The endpoint is kept even when no channel is selected, so a later refreshChannelState can
      // connect to it.
      this.endpoint = endpoint;
      if (channel != null) {
        setConnectionState(ModelVoice.ConnectionState.CONNECTING);
      }
    }
  }

  private void handleMessage(String text) {
    JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
    JsonElement data = frame.get("d");
    synchronized (lock) {
      // Frames with any other op, such as heartbeat_ack, are ignored.
      switch (frame.get("op").getAsString()) {
        case "ready":
          handleReady(data.getAsJsonObject());
          break;
        case "session_description":
          handleSessionDescription(data.getAsJsonObject());
          break;
        case "client_connect":
          engine.createUser(data.getAsJsonObject().get("user_id").getAsLong(), data.getAsJsonObject().get("ssrc").getAsLong());
          break;
        case "client_disconnect":
          engine.destroyUser(data.getAsJsonObject().get("user_id").getAsLong());
          break;
        default:
          break;
      }
    }
  }

  private void handleReady(JsonObject ready) {
    long interval = ready.get("heartbeat_interval").getAsLong();
    // Ticks every heartbeat_interval milliseconds, with the first tick after one full interval;
    // for example, 41250 gives a heartbeat every 41.25 s.
    Observable.interval(interval, interval, TimeUnit.MILLISECONDS)
        .compose(AppTransformers.subscribe(new HeartbeatCaller(this), getClass(), null, new SetHeartbeatAction(this)));
    ssrc = ready.get("ssrc").getAsLong();
    List<String> serverModes = Arrays.asList(new com.google.gson.Gson().fromJson(ready.get("modes"), String[].class));
    // The engine is disconnected before this session's users are created, and is then connected
    // with this session's ssrc, address and port.
    engine.disconnect();
    for (JsonElement user : ready.getAsJsonArray("users")) {
      engine.createUser(user.getAsJsonObject().get("user_id").getAsLong(), user.getAsJsonObject().get("ssrc").getAsLong());
    }
    // Captured so that a callback from an older ready sees that ssrc has changed and skips
    // select_protocol.
    long readySsrc = ssrc;
    engine.connect(stores.users.getMeIdNow(), ssrc, ready.get("address").getAsString(), ready.get("port").getAsInt(), connectionInfo -> {
      if (connectionInfo == null) {
        // The engine could not connect: the socket is closed and opened again later.
        connection.disconnect();
        setConnectionState(ModelVoice.ConnectionState.DISCONNECTED);
        scheduleRetry();
        return;
      }
      engine.getEncryptionModes(modes -> {
        // Takes the first engine mode, in the engine's order, that the server also lists, or null
        // when none match. Example: engine modes [x, y, z] and server modes [z, y] give y.
        String mode = null;
        for (String engineMode : modes) {
          if (mode == null && serverModes.contains(engineMode)) {
            mode = engineMode;
          }
        }
        JsonObject select = new JsonObject();
        select.addProperty("protocol", connectionInfo.protocol);
        select.addProperty("address", connectionInfo.localAddress);
        select.addProperty("port", connectionInfo.localPort);
        select.addProperty("mode", mode);
        // Frame handling changes ssrc under this same lock, so holding it keeps the ssrc check and
        // the send together.
        synchronized (lock) {
          if (readySsrc == ssrc) {
            connection.send("select_protocol", select);
          }
        }
      });
    });
  }

  private void handleSessionDescription(JsonObject session) {
    JsonArray key = session.getAsJsonArray("secret_key");
    // The key arrives as a JSON array of numbers and is copied entry by entry into an int array of
    // the same length.
    int[] secretKey = new int[key.size()];
    for (int i = 0; i < secretKey.length; i++) {
      secretKey[i] = key.get(i).getAsInt();
    }
    engine.setEncryption(session.get("mode").getAsString(), secretKey);
    // CONNECTED is published only after the engine has been given its encryption mode and key.
    setConnectionState(ModelVoice.ConnectionState.CONNECTED);
  }

  /**
   * The voice socket.
   */
  final class Connection extends AppWebSocket {
    /**
     * Starts at 0 and is incremented before each heartbeat, so the first heartbeat carries 1.
     */
    private int nonce;

    Connection() {
      super(new VoiceSocketOpenHandler(VoiceConnection.this), VoiceConnection.this::handleMessage,
          new VoiceSocketClosedHandler(VoiceConnection.this), new VoiceSocketErrorHandler(VoiceConnection.this));
    }

    boolean send(String op, JsonElement data) {
      JsonObject frame = new JsonObject();
      frame.addProperty("op", op);
      frame.add("d", data);
      // Returns the socket's own result for whether the message was sent; sendIdentify relies on
      // that result.
      return message(frame.toString());
    }

    void heartbeat() {
      send("heartbeat", new com.google.gson.JsonPrimitive(++nonce));
    }
  }
}
