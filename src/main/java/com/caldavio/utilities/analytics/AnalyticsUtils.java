package com.caldavio.utilities.analytics;

import android.os.Build;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The client's analytics properties, sent with every API request, and the tracker the app's events
 * go through. The transport of tracked events is a plain stand-in: they are kept in memory.
 */
public class AnalyticsUtils {

  public static final String SUPER_PROPERTIES_STRING = createSuperProperties();
  public static final String SUPER_PROPERTIES_STRING_BASE64 = toBase64(SUPER_PROPERTIES_STRING);

  private static String createSuperProperties() {
    Map<String, Object> properties = new LinkedHashMap<>();
    properties.put("os", "Android");
    properties.put("os_version", Build.VERSION.RELEASE);
    properties.put("os_sdk_version", Build.VERSION.SDK_INT);
    properties.put("device", Build.MODEL);
    properties.put("client_version", "3.9.7");
    properties.put("client_build_number", 396);
    return new JSONObject(properties).toString();
  }

  private static String toBase64(String value) {
    return Base64.encodeToString(value.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
  }

  /**
   * The X-Context-Properties value of a ring request: the call's message id.
   */
  public static String getRingXContextProperties(long messageId) {
    Map<String, Object> properties = new HashMap<>();
    properties.put("message_id", messageId);
    return toBase64(new JSONObject(properties).toString());
  }

  public static class Tracker {

    private final Map<String, Long> eventTimes = new HashMap<>();
    private final List<Map<String, Object>> sent = Collections.synchronizedList(new ArrayList<>());
    private String analyticsToken;
    private boolean tracking;

    /**
     * Events are sent while the user is known: through the analytics token of a logged-in session,
     * or through the fingerprint of a logged-out one. Otherwise they are dropped.
     */
    public synchronized void setTrackingData(String analyticsToken, Boolean fingerprintLogin) {
      this.analyticsToken = analyticsToken;
      this.tracking = analyticsToken != null || Boolean.TRUE.equals(fingerprintLogin);
    }

    public void setTrackingData(String analyticsToken) {
      setTrackingData(analyticsToken, false);
    }

    /**
     * True while the event was sent less than throttleMs ago. Unless peek is set, an event that is
     * not throttled counts as sent now.
     */
    public synchronized boolean isEventThrottled(String event, Long throttleMs, Boolean peek) {
      long now = System.currentTimeMillis();
      Long last = eventTimes.get(event);
      if (last != null && throttleMs != null && now - last < throttleMs) {
        return true;
      }
      if (!Boolean.TRUE.equals(peek)) {
        eventTimes.put(event, now);
      }
      return false;
    }

    public void track(String event) {
      track(event, Collections.<String, Object>emptyMap(), null);
    }

    public void track(String event, Map<String, Object> properties) {
      track(event, properties, null);
    }

    public void track(String event, Map<String, Object> properties, Long throttleMs) {
      send("analytics", event, properties, throttleMs);
    }

    public void trackFireBase(String event, Map<String, Object> properties) {
      trackFireBase(event, properties, null);
    }

    public void trackFireBase(String event, Map<String, Object> properties, Long throttleMs) {
      send("firebase", event, properties, throttleMs);
    }

    public void trackFacebook(String event, Map<String, Object> properties) {
      send("facebook", event, properties, null);
    }

    /**
     * Tracks the first properties map the observable gives, unless the event is throttled.
     */
    public void trackObservable(String event, Observable<? extends Map<String, ?>> properties, Long throttleMs) {
      if (!isEventThrottled(event, throttleMs, false)) {
        properties.take(1).subscribe(map -> track(event, new HashMap<String, Object>(map)), error -> { });
      }
    }

    private void send(String destination, String event, Map<String, Object> properties, Long throttleMs) {
      if (throttleMs != null && isEventThrottled(event, throttleMs, false)) {
        return;
      }
      synchronized (this) {
        if (!tracking) {
          return;
        }
        Map<String, Object> sentEvent = new HashMap<>(properties);
        sentEvent.put("event", event);
        sentEvent.put("destination", destination);
        sentEvent.put("token", analyticsToken);
        sent.add(sentEvent);
      }
    }

    public List<Map<String, Object>> getSentEvents() {
      return new ArrayList<>(sent);
    }
  }
}
