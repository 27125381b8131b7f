package com.caldavio.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stands in for the API server's HTTP side: routes each request under /api/v6/ to the rules of
 * {@link ServerState}, answers JSON, and hands the gateway path to {@link Gateway}. Errors answer
 * with an HTTP status and a body {"code": abort code, "message": text[, field: [text]]}; the codes
 * are those of the app's RestAPI.AbortCodes. A request without a known token answers 401.
 */
public class ApiDispatcher extends Dispatcher {

  static final String API_PATH = "api/v6/";
  /** The largest message upload, files included. */
  static final long MAX_UPLOAD_BYTES = 8 * 1024 * 1024;

  private interface Handler {
    JsonElement handle(Call call);
  }

  private static final class Route {
    final String method;
    final Pattern path;
    final boolean auth;
    final Handler handler;

    Route(String method, String path, boolean auth, Handler handler) {
      this.method = method;
      this.path = Pattern.compile(path);
      this.auth = auth;
      this.handler = handler;
    }
  }

  /** One request: its path groups, its user and its body. */
  final class Call {
    final RecordedRequest request;
    final Matcher path;
    final String token;
    Long userId;
    private JsonObject body;

    Call(RecordedRequest request, Matcher path, String token) {
      this.request = request;
      this.path = path;
      this.token = token;
    }

    long id(int group) {
      return Long.parseLong(path.group(group));
    }

    String query(String name) {
      return request.getRequestUrl().queryParameter(name);
    }

    Long queryLong(String name) {
      String value = query(name);
      return value == null ? null : Long.valueOf(value);
    }

    JsonObject body() {
      if (body == null) {
        String text = request.getBody().clone().readUtf8();
        JsonElement json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        body = json.isJsonObject() ? json.getAsJsonObject() : wrap(json);
      }
      return body;
    }

    JsonArray bodyArray() {
      return JsonParser.parseString(request.getBody().clone().readUtf8()).getAsJsonArray();
    }

    String string(String name) {
      JsonElement value = body().get(name);
      return value == null || value.isJsonNull() ? null : value.getAsString();
    }
  }

  private static JsonObject wrap(JsonElement json) {
    JsonObject object = new JsonObject();
    object.add("", json);
    return object;
  }

  private final ServerState state;
  private final Gateway gateway;
  private final List<Route> routes = new ArrayList<>();
  private final Map<String, byte[]> files = new ConcurrentHashMap<>();
  private volatile String baseUrl = "http://127.0.0.1/";

  public ApiDispatcher(ServerState state, Gateway gateway) {
    this.state = state;
    this.gateway = gateway;
    addRoutes();
  }

  void setBaseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  private void route(String method, String path, boolean auth, Handler handler) {
    routes.add(new Route(method, path, auth, handler));
  }

  private static JsonObject object(String key, Object value) {
    JsonObject json = new JsonObject();
    if (value instanceof Number) {
      json.addProperty(key, (Number) value);
    } else {
      json.addProperty(key, value == null ? null : value.toString());
    }
    return json;
  }

  private static boolean bool(String value) {
    return "true".equals(value);
  }

  private void addRoutes() {
    // Authentication
    route("POST", "auth/login", false, c -> state.login(c.string("email"), c.string("password")));
    route("POST", "auth/mfa/totp", false, c -> state.loginMfa(c.string("ticket"), c.string("code")));
    route("POST", "auth/fingerprint", false, c -> object("fingerprint", state.newFingerprint()));
    route("POST", "auth/register", false, c -> state.register(c.string("fingerprint"), c.string("username"), c.string("email"),
        c.string("password"), c.string("invite")));
    route("POST", "auth/logout", true, c -> {
      state.logout(c.token);
      return null;
    });
    route("POST", "auth/forgot", false, c -> {
      state.forgotPassword(c.string("email"));
      return null;
    });
    route("POST", "auth/verify/resend", true, c -> {
      state.resendVerification(c.userId);
      return null;
    });
    route("GET", "gateway", false, c -> object("url", baseUrl.replaceFirst("^http", "ws") + "gateway"));

    // The current user
    route("PATCH", "users/@me", true, c -> state.patchUser(c.userId, c.string("email"), c.string("password"), c.string("new_password")));
    route("PATCH", "users/@me/agreements", true, c -> {
      state.agree(c.userId, c.body().has("terms") && c.body().get("terms").getAsBoolean());
      return null;
    });
    route("POST", "users/@me/phone", true, c -> {
      state.addPhone(c.userId, c.string("phone"));
      return null;
    });
    route("POST", "users/@me/phone/verify", true, c -> {
      state.verifyPhone(c.userId, c.string("code"));
      return null;
    });
    route("PATCH", "users/@me/settings", true, c -> state.patchSettings(c.userId, c.body()));
    route("PATCH", "users/@me/guilds/(\\d+)/settings", true, c -> state.patchGuildSettings(c.userId, c.id(1), c.body()));
    route("GET", "users/@me/mentions", true, c -> state.mentions(c.userId, c.query("limit") == null ? 25 : Integer.parseInt(c.query("limit")),
        !"false".equals(c.query("roles")), !"false".equals(c.query("everyone")), c.queryLong("guild_id"), c.queryLong("before")));
    route("GET", "users/@me/relationships", true, c -> state.relationships(c.userId));
    route("PUT", "users/@me/relationships/(\\d+)", true, c -> {
      if (c.body().has("type") && c.body().get("type").getAsInt() == ServerState.BLOCKED) {
        state.block(c.userId, c.id(1));
      } else {
        state.addFriend(c.userId, c.id(1));
      }
      return null;
    });
    route("POST", "users/@me/relationships", true, c -> {
      state.requestFriend(c.userId, c.string("username"),
          c.body().has("discriminator") && !c.body().get("discriminator").isJsonNull() ? c.body().get("discriminator").getAsInt() : null, c.string("email"));
      return null;
    });
    route("DELETE", "users/@me/relationships/(\\d+)", true, c -> {
      state.removeFriend(c.userId, c.id(1));
      return null;
    });
    route("GET", "users/@me/notes/(\\d+)", true, c -> object("note", state.note(c.userId, c.id(1))));
    route("PUT", "users/@me/notes/(\\d+)", true, c -> {
      state.setNote(c.userId, c.id(1), c.string("note"));
      return null;
    });
    route("POST", "users/@me/channels", true, c -> state.channelJson(state.openDm(c.userId, c.body().get("recipient_id").getAsLong()), c.userId));
    route("GET", "friend-suggestions", true, c -> state.friendSuggestions(c.userId));
    route("GET", "users/(\\d+)/profile", true, c -> state.profile(c.userId, c.id(1)));
    route("GET", "users/(\\d+)/relationships", true, c -> state.mutualFriends(c.userId, c.id(1)));

    // Guilds
    route("POST", "guilds", true, c -> {
      ServerState.Guild guild = state.createGuild(c.userId, c.string("name"), c.string("region"), c.string("icon"));
      return state.guildJson(guild, c.userId, true);
    });
    route("PATCH", "guilds/(\\d+)", true, c -> state.updateGuild(c.userId, c.id(1), c.body()));
    route("POST", "guilds/(\\d+)/mfa", true, c -> state.setMfaLevel(c.userId, c.id(1), c.body().get("level").getAsInt()));
    route("POST", "guilds/(\\d+)/delete", true, c -> {
      state.deleteGuild(c.userId, c.id(1), c.string("code"));
      return null;
    });
    route("POST", "guilds/(\\d+)/channels", true, c -> state.channelJson(state.createChannel(c.userId, c.id(1),
        c.body().has("type") ? c.body().get("type").getAsInt() : ServerState.GUILD_TEXT, c.string("name"),
        c.body().has("permission_overwrites") ? c.body().getAsJsonArray("permission_overwrites") : null)));
    route("PATCH", "guilds/(\\d+)/channels", true, c -> {
      Map<Long, Integer> positions = new LinkedHashMap<>();
      for (JsonElement element : c.bodyArray()) {
        JsonObject position = element.getAsJsonObject();
        positions.put(position.get("id").getAsLong(), position.has("position") ? position.get("position").getAsInt() : null);
      }
      state.reorderChannels(c.userId, c.id(1), positions);
      return null;
    });
    route("POST", "guilds/(\\d+)/roles", true, c -> state.newRole(c.userId, c.id(1)));
    route("PATCH", "guilds/(\\d+)/roles", true, c -> {
      Map<Long, Integer> positions = new LinkedHashMap<>();
      for (JsonElement element : c.bodyArray()) {
        JsonObject position = element.getAsJsonObject();
        positions.put(position.get("id").getAsLong(), position.has("position") ? position.get("position").getAsInt() : null);
      }
      return state.reorderRoles(c.userId, c.id(1), positions);
    });
    route("PATCH", "guilds/(\\d+)/roles/(\\d+)", true, c -> state.updateRole(c.userId, c.id(1), c.id(2), c.body()));
    route("DELETE", "guilds/(\\d+)/roles/(\\d+)", true, c -> {
      state.deleteRole(c.userId, c.id(1), c.id(2));
      return null;
    });
    route("GET", "guilds/(\\d+)/bans", true, c -> state.bans(c.userId, c.id(1)));
    route("PUT", "guilds/(\\d+)/bans/(\\d+)", true, c -> {
      String days = c.query("delete-message-days");
      state.ban(c.userId, c.id(1), c.id(2), days == null ? 0 : Integer.parseInt(days));
      return null;
    });
    route("DELETE", "guilds/(\\d+)/bans/(\\d+)", true, c -> {
      state.unban(c.userId, c.id(1), c.id(2));
      return null;
    });
    route("PATCH", "guilds/(\\d+)/members/(\\d+)", true, c -> {
      state.updateMember(c.userId, c.id(1), c.id(2), c.body());
      return null;
    });
    route("DELETE", "guilds/(\\d+)/members/(\\d+)", true, c -> {
      state.kick(c.userId, c.id(1), c.id(2));
      return null;
    });
    route("GET", "guilds/(\\d+)/prune", true, c -> object("pruned", state.pruneCount(c.userId, c.id(1), Integer.parseInt(c.query("days")))));
    route("POST", "guilds/(\\d+)/prune", true, c -> object("pruned", state.prune(c.userId, c.id(1), Integer.parseInt(c.query("days")))));
    route("GET", "guilds/(\\d+)/integrations", true, c -> state.integrations(c.userId, c.id(1)));
    route("POST", "guilds/(\\d+)/integrations", true, c -> {
      state.enableIntegration(c.userId, c.id(1), c.string("type"), c.string("id"));
      return null;
    });
    route("PATCH", "guilds/(\\d+)/integrations/(\\d+)", true, c -> {
      state.updateIntegration(c.userId, c.id(1), c.id(2), c.body());
      return null;
    });
    route("DELETE", "guilds/(\\d+)/integrations/(\\d+)", true, c -> {
      state.deleteIntegration(c.userId, c.id(1), c.id(2));
      return null;
    });
    route("GET", "guilds/(\\d+)/vanity-url", true, c -> state.vanityUrl(c.userId, c.id(1)));
    route("PATCH", "guilds/(\\d+)/vanity-url", true, c -> state.setVanityUrl(c.userId, c.id(1), c.string("code")));
    route("GET", "guilds/(\\d+)/invites", true, c -> state.guildInvites(c.userId, c.id(1)));
    route("GET", "guilds/(\\d+)/messages/search", true, c -> state.search(c.userId, c.id(1), null, queryMap(c)));
    route("GET", "voice/regions", true, c -> state.voiceRegions());

    // Invites
    route("GET", "invite/([\\w-]+)", false, c -> state.getInvite(c.path.group(1), bool(c.query("with_counts"))));
    route("POST", "invite/([\\w-]+)", true, c -> state.acceptInvite(c.userId, c.path.group(1)));
    route("DELETE", "invite/([\\w-]+)", true, c -> state.revokeInvite(c.userId, c.path.group(1)));
    route("POST", "channels/(\\d+)/invites", true, c -> state.inviteJson(state.createInvite(c.userId, c.id(1),
        c.body().has("max_age") ? c.body().get("max_age").getAsInt() : 86400, c.body().has("max_uses") ? c.body().get("max_uses").getAsInt() : 0,
        c.body().has("temporary") && c.body().get("temporary").getAsBoolean()), false));

    // Channels and messages
    route("PUT", "channels/(\\d+)/permissions/(\\d+)", true, c -> {
      state.setOverwrite(c.userId, c.id(1), c.id(2), c.body());
      return null;
    });
    route("DELETE", "channels/(\\d+)/permissions/(\\d+)", true, c -> {
      state.setOverwrite(c.userId, c.id(1), c.id(2), null);
      return null;
    });
    route("PATCH", "channels/(\\d+)", true, c -> state.editChannel(c.userId, c.id(1), c.body()));
    route("DELETE", "channels/(\\d+)", true, c -> state.deleteChannel(c.userId, c.id(1)));
    route("PUT", "channels/(\\d+)/recipients/(\\d+)", true, c -> state.addRecipient(c.userId, c.id(1), c.id(2)));
    route("GET", "channels/(\\d+)/messages", true, c -> state.history(c.userId, c.id(1),
        c.query("limit") == null ? 50 : Integer.parseInt(c.query("limit")), c.queryLong("before"), c.queryLong("after")));
    route("POST", "channels/(\\d+)/messages", true, this::sendMessage);
    route("GET", "channels/(\\d+)/messages/search", true, c -> state.search(c.userId, null, c.id(1), queryMap(c)));
    route("PATCH", "channels/(\\d+)/messages/(\\d+)", true, c -> state.editMessage(c.userId, c.id(1), c.id(2), c.string("content")));
    route("DELETE", "channels/(\\d+)/messages/(\\d+)", true, c -> {
      state.deleteMessage(c.userId, c.id(1), c.id(2));
      return null;
    });
    route("POST", "channels/(\\d+)/messages/(\\d+)/ack", true, c -> {
      state.ack(c.userId, c.id(1), c.id(2));
      return null;
    });
    route("PUT", "channels/(\\d+)/messages/(\\d+)/reactions/([^/]+)/@me", true, c -> {
      state.react(c.userId, c.id(1), c.id(2), c.path.group(3), true);
      return null;
    });
    route("DELETE", "channels/(\\d+)/messages/(\\d+)/reactions/([^/]+)/@me", true, c -> {
      state.react(c.userId, c.id(1), c.id(2), c.path.group(3), false);
      return null;
    });
    route("GET", "channels/(\\d+)/pins", true, c -> state.pins(c.userId, c.id(1)));
    route("PUT", "channels/(\\d+)/pins/(\\d+)", true, c -> {
      state.pin(c.userId, c.id(1), c.id(2), true);
      return null;
    });
    route("DELETE", "channels/(\\d+)/pins/(\\d+)", true, c -> {
      state.pin(c.userId, c.id(1), c.id(2), false);
      return null;
    });
    route("POST", "channels/(\\d+)/typing", true, c -> {
      state.typing(c.userId, c.id(1));
      return null;
    });
    route("POST", "channels/(\\d+)/call/ring", true, c -> {
      state.ring(c.userId, c.id(1), recipients(c), true);
      return null;
    });
    route("POST", "channels/(\\d+)/call/stop-ringing", true, c -> {
      state.ring(c.userId, c.id(1), recipients(c), false);
      return null;
    });
  }

  private static List<Long> recipients(Call c) {
    List<Long> recipients = new ArrayList<>();
    JsonElement list = c.body().get("recipients");
    if (list != null && list.isJsonArray()) {
      for (JsonElement id : list.getAsJsonArray()) {
        recipients.add(id.getAsLong());
      }
    }
    return recipients;
  }

  private static Map<String, List<String>> queryMap(Call c) {
    HttpUrl url = c.request.getRequestUrl();
    Map<String, List<String>> query = new HashMap<>();
    for (String name : url.queryParameterNames()) {
      query.put(name, url.queryParameterValues(name));
    }
    return query;
  }

  /** A message from a JSON body, or from a multipart body with a content part and files file0..n. */
  private JsonElement sendMessage(Call c) {
    if (c.request.getBodySize() > MAX_UPLOAD_BYTES) {
      throw new ServerState.ApiException(413, 40005, "Request entity too large");
    }
    String contentType = c.request.getHeader("Content-Type");
    String content;
    String nonce = null;
    List<JsonObject> attachments = new ArrayList<>();
    if (contentType != null && contentType.startsWith("multipart/")) {
      content = null;
      String boundary = contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
      for (Part part : parseMultipart(c.request.getBody().clone().readByteArray(), boundary)) {
        if (part.filename == null && "content".equals(part.name)) {
          content = new String(part.data, StandardCharsets.UTF_8);
        } else if (part.filename != null) {
          attachments.add(storeFile(c.id(1), part));
        }
      }
    } else {
      content = c.string("content");
      nonce = c.string("nonce");
    }
    return state.messageJson(state.sendMessage(c.userId, c.id(1), content, nonce, attachments), c.userId);
  }

  private static final class Part {
    String name;
    String filename;
    String contentType = "application/octet-stream";
    byte[] data;
  }

  private static List<Part> parseMultipart(byte[] body, String boundary) {
    // ISO-8859-1 maps each byte to one char, so offsets in the text are offsets in the bytes.
    String text = new String(body, StandardCharsets.ISO_8859_1);
    List<Part> parts = new ArrayList<>();
    String delimiter = "--" + boundary;
    int start = text.indexOf(delimiter);
    while (start >= 0) {
      int headersStart = start + delimiter.length();
      if (text.startsWith("--", headersStart)) {
        break;
      }
      int headersEnd = text.indexOf("\r\n\r\n", headersStart);
      int next = text.indexOf("\r\n" + delimiter, headersEnd);
      if (headersEnd < 0 || next < 0) {
        break;
      }
      Part part = new Part();
      for (String header : text.substring(headersStart, headersEnd).split("\r\n")) {
        String lower = header.toLowerCase();
        if (lower.startsWith("content-disposition:")) {
          Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(header);
          part.name = name.find() ? name.group(1) : null;
          Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(header);
          part.filename = filename.find() ? new String(filename.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
        } else if (lower.startsWith("content-type:")) {
          part.contentType = header.substring(header.indexOf(':') + 1).trim();
        }
      }
      part.data = new byte[next - headersEnd - 4];
      System.arraycopy(body, headersEnd + 4, part.data, 0, part.data.length);
      parts.add(part);
      start = next + 2;
    }
    return parts;
  }

  /** Keeps an uploaded file, served back at its url. */
  private JsonObject storeFile(long channelId, Part part) {
    long id = state.nextId();
    String path = "attachments/" + channelId + "/" + id + "/" + part.filename;
    files.put(path, part.data);
    JsonObject attachment = new JsonObject();
    attachment.addProperty("id", id);
    attachment.addProperty("filename", part.filename);
    attachment.addProperty("size", part.data.length);
    attachment.addProperty("content_type", part.contentType);
    attachment.addProperty("url", baseUrl + HttpUrl.parse("http://h/").newBuilder().addPathSegments(path).build().encodedPath().substring(1));
    attachment.addProperty("proxy_url", attachment.get("url").getAsString());
    return attachment;
  }

  @Override
  public MockResponse dispatch(RecordedRequest request) {
    HttpUrl url = request.getRequestUrl();
    String path = String.join("/", url.pathSegments());
    if (path.equals("gateway") && "websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
      return gateway.upgrade();
    }
    if (path.startsWith("attachments/") && "GET".equals(request.getMethod())) {
      byte[] data = files.get(path);
      return data == null ? error(404, 0, null, "404: Not Found") : new MockResponse().setBody(new Buffer().write(data));
    }
    if (!path.startsWith(API_PATH)) {
      return error(404, 0, null, "404: Not Found");
    }
    path = path.substring(API_PATH.length());
    if (clientBuild(request) < state.minClientBuild) {
      return error(426, 0, null, "This version of the app is no longer supported.");
    }
    for (Route route : routes) {
      Matcher matcher = route.path.matcher(path);
      if (!route.method.equals(request.getMethod()) || !matcher.matches()) {
        continue;
      }
      Call call = new Call(request, matcher, request.getHeader("Authorization"));
      try {
        if (route.auth) {
          call.userId = state.userForToken(call.token);
          if (call.userId == null) {
            return error(401, 0, null, "401: Unauthorized");
          }
        }
        JsonElement result = route.handler.handle(call);
        return result == null ? new MockResponse().setResponseCode(204)
            : new MockResponse().setHeader("Content-Type", "application/json").setBody(result.toString());
      } catch (ServerState.ApiException e) {
        return error(e.status, e.code, e.field, e.getMessage());
      } catch (RuntimeException e) {
        // Malformed bodies and numbers.
        return error(400, 50035, null, "Invalid Form Body");
      }
    }
    return error(404, 0, null, "404: Not Found");
  }

  /** The build number at the end of the User-Agent ("Name/396"); a client that tells none counts as new. */
  private static int clientBuild(RecordedRequest request) {
    String userAgent = request.getHeader("User-Agent");
    try {
      return Integer.parseInt(userAgent.substring(userAgent.lastIndexOf('/') + 1));
    } catch (RuntimeException e) {
      return Integer.MAX_VALUE;
    }
  }

  private static MockResponse error(int status, int code, String field, String message) {
    JsonObject body = new JsonObject();
    body.addProperty("code", code);
    body.addProperty("message", message);
    // A field named like a key of the body (the two-factor "code") is told by the code alone.
    if (field != null && !body.has(field)) {
      JsonArray messages = new JsonArray();
      messages.add(message);
      body.add(field, messages);
    }
    return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json").setBody(body.toString());
  }
}
