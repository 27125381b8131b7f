/*
 * Keeps at most one OkHttp WebSocket open and forwards its events to the four callbacks given at
 * construction. connect closes any earlier socket before opening a new one. The listener checks
 * each event's socket against the current one under the same lock and drops events from sockets no
 * longer current. A close or failure of the current socket also clears it, so isConnected turns
 * false and message returns false. Callbacks run on OkHttp's threads, after the lock is released.
 */
package com.caldavio.utilities.app;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import rx.functions.Action1;

/**
 * A thin wrapper of an OkHttp WebSocket: one socket at a time, its events handed to Action1
 * callbacks as Opened, String (a text frame), Closed and Error. Events of a socket that was
 * replaced or disconnected are dropped.
 */
public class AppWebSocket {
  /**
   * A read timeout of 0 means none in OkHttp, so an idle socket is not dropped while it waits for
   * frames.
   */
  private static final OkHttpClient client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();

  private WebSocket socket;
  private Action1<Opened> onOpened;
  private Action1<String> onMessage;
  private Action1<Closed> onClosed;
  private Action1<Error> onError;

  public AppWebSocket(Action1<Opened> onOpened, Action1<String> onMessage, Action1<Closed> onClosed, Action1<Error> onError) {
    this.onOpened = onOpened;
    this.onMessage = onMessage;
    this.onClosed = onClosed;
    this.onError = onError;
  }

  public synchronized void connect(String url) {
    disconnect();
    socket = client.newWebSocket(new Request.Builder().url(url).build(), new Listener());
  }

  public synchronized boolean message(String text) {
    // False when there is no socket or OkHttp refuses the frame, as when the socket is closing or
    // its queue is full.
    return socket != null && socket.send(text);
  }

  public synchronized void disconnect() {
    if (socket != null) {
      // 1000 is the standard normal-closure code; the field is cleared at once, so later events of
      // this socket fail isCurrent and are dropped.
      socket.close(1000, null);
      socket = null;
    }
  }

  public synchronized boolean isConnected() {
    return socket != null;
  }

  private synchronized boolean isCurrent(WebSocket webSocket, boolean ending) {
    // Compares by identity; ending clears the field in the same locked step, so a later ending
    // event for that socket is not delivered again.
    boolean current = webSocket == socket;
    if (current && ending) {
      socket = null;
    }
    return current;
  }

  private class Listener extends WebSocketListener {
    @Override public void onOpen(WebSocket webSocket, Response response) {
      if (isCurrent(webSocket, false)) onOpened.call(new Opened());
    }

    @Override public void onMessage(WebSocket webSocket, String text) {
      if (isCurrent(webSocket, false)) onMessage.call(text);
    }

    @Override public void onClosing(WebSocket webSocket, int code, String reason) {
      // Answers the peer's close with the same code to finish the closing handshake, even for a
      // socket that is no longer current.
      webSocket.close(code, null);
      if (isCurrent(webSocket, true)) onClosed.call(new Closed(code, reason));
    }

    @Override public void onFailure(WebSocket webSocket, Throwable t, Response response) {
      if (isCurrent(webSocket, true)) onError.call(new Error(t));
    }
  }

  public static class Opened {
  }

  public static class Closed {
    private final int code;
    private final String reason;

    public Closed(int code, String reason) {
      this.code = code;
      this.reason = reason;
    }

    public int getCode() {
      return code;
    }

    public String getReason() {
      return reason;
    }
  }

  public static class Error {
    private final Throwable throwable;

    public Error(Throwable throwable) {
      this.throwable = throwable;
    }

    public Throwable getThrowable() {
      return throwable;
    }
  }
}
