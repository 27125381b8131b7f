/*
 * Runs the gateway socket for as long as an auth token exists. A token starts connect, which asks
 * the REST API for the gateway URL and opens the socket. HELLO starts the heartbeat timer and
 * sends IDENTIFY. Every frame's sequence number is kept for heartbeats, and dispatches are passed
 * to the dispatcher until READY ends the connecting state. A close, an error or a failed URL
 * request calls scheduleRetry, which tears down the timers, informs the dispatcher and reconnects
 * after five seconds while a token is still held. All state changes are synchronized on this
 * object.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.Model;
import com.caldavio.utilities.app.AppLog;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.app.AppWebSocket;
import com.caldavio.utilities.rest.RestAPI;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * The gateway connection: opened while there is an auth token, at the URL the API gives. Frames
 * are JSON {op, d, s, t}. The server says hello with its heartbeat interval; the client then
 * identifies with the token and heartbeats with the last sequence number; dispatched events go to
 * the Dispatcher, the first of them READY with the connection-ready payload. A lost connection
 * is opened again after a delay.
 */
public final class StoreGatewayConnection {
  static final int OP_DISPATCH = 0;
  static final int OP_HEARTBEAT = 1;
  static final int OP_IDENTIFY = 2;
  static final int OP_REQUEST_GUILD_MEMBERS = 8;
  static final int OP_HELLO = 10;
  static final int OP_HEARTBEAT_ACK = 11;
  static final int OP_GUILD_SUBSCRIPTIONS = 12;
  static final int OP_CALL_CONNECT = 13;
  private static final long RETRY_DELAY_MS = 5000L;

  /**
   * The model type adapter factory is used both to read dispatch payloads, which are handed to the
   * dispatcher with this Gson, and to write outgoing data.
   */
  private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new Model.TypeAdapterFactory()).create();
  private final AppWebSocket socket = new AppWebSocket(opened -> AppLog.i("[Gateway] Connected."), this::handleMessage, this::handleClosed, this::handleError);
  private final StoreStream stores;
  private String token;
  /**
   * The last sequence number seen; null until the first frame that carries one, and reset for each
   * new socket.
   */
  private Integer sequence;
  private Subscription heartbeat;
  private Subscription retry;

  StoreGatewayConnection(StoreStream stores) {
    this.stores = stores;
  }

  void init() {
    // distinctUntilChanged keeps the same token from reconnecting a live connection.
    stores.authentication.authTokenSubject.distinctUntilChanged().subscribe(this::handleAuthToken);
  }

  /**
   * Signing out closes the connection and forgets what it delivered.
   */
  synchronized void handleAuthToken(String token) {
    this.token = token;
    if (token != null) {
      connect();
    } else {
      // Timers are cancelled before the socket is closed, so no heartbeat or retry runs against a
      // closed socket.
      stop();
      socket.disconnect();
      stores.users.clear();
      stores.guilds.clear();
      stores.channels.clear();
      stores.messages.clear();
      stores.messagesLoader.clear();
      stores.calls.calls.clear();
      stores.calls.emitCalls(true);
    }
  }

  public synchronized void connect() {
    // Cancelling any pending retry first keeps a manual connect and a timed retry from both
    // opening a socket.
    stop();
    setConnecting(true);
    RestAPI.getApi().getGateway()
        .compose(AppTransformers.restSubscribeOn())
        .subscribe(gateway -> open(gateway.getUrl()), error -> scheduleRetry());
  }

  private synchronized void open(String url) {
    // The token may have been cleared while the gateway URL was being fetched. In that case
    // nothing is opened.
    if (token != null) {
      sequence = null;
      socket.connect(url + "?encoding=json&v=6");
    }
  }

  synchronized boolean send(int op, Object data) {
    JsonObject frame = new JsonObject();
    frame.addProperty("op", op);
    frame.add("d", gson.toJsonTree(data));
    // Returns what the socket reports for the send, without queueing or retrying here.
    return socket.message(frame.toString());
  }

  private synchronized void handleMessage(String text) {
    JsonObject frame = gson.fromJson(text, JsonObject.class);
    JsonElement data = frame.get("d");
    // The sequence is stored before the op is handled, so a heartbeat sent while this frame is
    // handled already carries it. A null "s" keeps the previous value.
    if (frame.has("s") && !frame.get("s").isJsonNull()) {
      sequence = frame.get("s").getAsInt();
    }
    switch (frame.get("op").getAsInt()) {
      case OP_HELLO:
        long interval = data.getAsJsonObject().get("heartbeat_interval").getAsLong();
        // The first beat waits one full interval; for example, an interval of 41250 sends sequence
        // numbers at 41.25 s, 82.5 s and so on, until stop() cancels the timer.
        heartbeat = Observable.interval(interval, interval, TimeUnit.MILLISECONDS).subscribe(tick -> send(OP_HEARTBEAT, sequence));
        JsonObject identify = new JsonObject();
        identify.addProperty("token", token);
        send(OP_IDENTIFY, identify);
        break;
      case OP_HEARTBEAT:
        // The server can ask for a heartbeat out of turn, and one is answered at once.
        send(OP_HEARTBEAT, sequence);
        break;
      case OP_DISPATCH:
        String type = frame.get("t").getAsString();
        stores.dispatcher.handleDispatch(type, data, gson);
        if (type.equals("READY")) {
          // Only READY ends the connecting state; earlier dispatches keep it on.
          setConnecting(false);
        }
        break;
      default:
        break;
    }
  }

  private synchronized void handleClosed(AppWebSocket.Closed closed) {
    AppLog.i("[Gateway] Disconnected: " + closed.getCode() + ", with reason: " + closed.getReason());
    scheduleRetry();
  }

  private synchronized void handleError(AppWebSocket.Error error) {
    AppLog.i("[Gateway] Error: " + error.getThrowable());
    scheduleRetry();
  }

  private synchronized void scheduleRetry() {
    stop();
    stores.dispatcher.handleConnectionClosed();
    // Connecting stays true only while a reconnect is to follow; without a token the monitor sees
    // the connection as settled.
    setConnecting(token != null);
    if (token != null) {
      retry = Observable.timer(RETRY_DELAY_MS, TimeUnit.MILLISECONDS).subscribe(tick -> connect());
    }
  }

  /**
   * Tells the connectivity monitor whether the connection is on its way (opening, or to be opened
   * again) rather than ready.
   */
  private void setConnecting(boolean connecting) {
    // Called from within this object's synchronized methods, so the lock order is always this
    // object first, then the connectivity lock.
    synchronized (stores.connectivity.lock) {
      stores.connectivity.connecting = connecting;
      stores.connectivity.scheduleRetry();
    }
  }

  private void stop() {
    if (heartbeat != null) {
      heartbeat.unsubscribe();
      heartbeat = null;
    }
    if (retry != null) {
      retry.unsubscribe();
      retry = null;
    }
  }
}
