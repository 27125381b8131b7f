/*
 * Turns any Throwable from a REST call into one error value. An HTTP failure takes its type from
 * the status, and its code and message from a JSON error body if one parses. Any other failure is
 * a network error when it is an IOException, and OTHER otherwise.
 */
package com.caldavio.models.domain;

import com.caldavio.utilities.app.AppLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * A failed REST call, as the screens see it: what kind of failure, and the API's own error code
 * and message when the server sent them.
 */
@Getter
@ToString
public class ModelError {

  public enum Type {
    NETWORK, UNAUTHORIZED, REQUEST_TOO_LARGE, RATE_LIMITED, SERVER, OTHER
  }

  private final Type type;
  private final int code;
  private final String message;
  private final Throwable throwable;
  @Setter
  private boolean showErrorToasts = true;

  public ModelError(Type type, int code, String message, Throwable throwable) {
    this.type = type;
    this.code = code;
    this.message = message;
    this.throwable = throwable;
  }

  public static ModelError create(Throwable throwable) {
    if (throwable instanceof HttpException) {
      HttpException http = (HttpException) throwable;
      int code = 0;
      String message = null;
      // A missing response or error body leaves code 0 and message null.
      ResponseBody body = http.response() != null ? http.response().errorBody() : null;
      try {
        // The body is {"code": <api code>, "message": "..."} when the API answered itself.
        JsonElement json = body != null ? JsonParser.parseString(body.string()) : null;
        if (json != null && json.isJsonObject()) {
          JsonObject object = json.getAsJsonObject();
          // If code is read but reading message then throws, the catch keeps that code and message
          // stays null.
          code = object.has("code") ? object.get("code").getAsInt() : 0;
          message = object.has("message") ? object.get("message").getAsString() : null;
        }
      } catch (IOException | RuntimeException e) {
        // Not JSON: only the HTTP status is known.
      }
      return new ModelError(typeOf(http.code()), code, message, throwable);
    }
    // The message here is the throwable's own, and a null throwable gives OTHER with no message.
    return new ModelError(throwable instanceof IOException ? Type.NETWORK : Type.OTHER, 0,
        throwable != null ? throwable.getMessage() : null, throwable);
  }

  public void logError(String message) {
    AppLog.e(message, throwable);
  }

  /**
   * Example: 401 gives UNAUTHORIZED, 503 gives SERVER, and 404 gives OTHER.
   */
  private static Type typeOf(int httpStatus) {
    switch (httpStatus) {
      case 401:
        return Type.UNAUTHORIZED;
      case 413:
        return Type.REQUEST_TOO_LARGE;
      case 429:
        return Type.RATE_LIMITED;
      default:
        return httpStatus >= 500 ? Type.SERVER : Type.OTHER;
    }
  }
}
