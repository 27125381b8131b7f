package com.caldavio.stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in server's rules that the app's jobs rest on. */
public class StandInServerTest {

  private StandInServer server;
  private Seed seed;
  private final OkHttpClient client = new OkHttpClient();

  @Before
  public void setUp() throws Exception {
    server = StandInServer.start();
    seed = Seed.populate(server.state());
  }

  @After
  public void tearDown() throws Exception {
    server.close();
  }

  private JsonObject call(String method, String path, String token, String json, int expectedStatus) throws Exception {
    Request.Builder request = new Request.Builder().url(server.getBaseUrl() + "api/v6/" + path)
        .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
    if (token != null) {
      request.header("Authorization", token);
    }
    try (Response response = client.newCall(request.build()).execute()) {
      assertEquals(expectedStatus, response.code());
      String body = response.body().string();
      return body.isEmpty() ? null : JsonParser.parseString(body).isJsonObject()
          ? JsonParser.parseString(body).getAsJsonObject() : wrap(JsonParser.parseString(body).getAsJsonArray());
    }
  }

  private static JsonObject wrap(JsonArray array) {
    JsonObject object = new JsonObject();
    object.add("list", array);
    return object;
  }

  private String login(String email) throws Exception {
    return call("POST", "auth/login", null, "{\"email\":\"" + email + "\",\"password\":\"" + Seed.PASSWORD + "\"}", 200).get("token").getAsString();
  }

  @Test
  public void wrongPasswordIsRefusedWithItsAbortCode() throws Exception {
    JsonObject error = call("POST", "auth/login", null, "{\"email\":\"alice@example.com\",\"password\":\"nope\"}", 400);
    assertEquals(50018, error.get("code").getAsInt());
    assertTrue(error.has("password"));
    call("GET", "users/@me/relationships", "bad-token", null, 401);
  }

  @Test
  public void accountWithTwoFactorGetsATicketThenATokenForTheRightCode() throws Exception {
    JsonObject ticket = call("POST", "auth/login", null, "{\"email\":\"bob@example.com\",\"password\":\"" + Seed.PASSWORD + "\"}", 200);
    assertTrue(ticket.get("mfa").getAsBoolean());
    assertTrue(ticket.get("token").isJsonNull());
    String body = "{\"ticket\":\"" + ticket.get("ticket").getAsString() + "\",\"code\":\"%s\"}";
    String wrong = Totp.code(Seed.MFA_SECRET, System.currentTimeMillis() + 3600000);
    assertEquals(60008, call("POST", "auth/mfa/totp", null, String.format(body, wrong), 400).get("code").getAsInt());
    String token = call("POST", "auth/mfa/totp", null, String.format(body, Totp.code(Seed.MFA_SECRET, System.currentTimeMillis())), 200)
        .get("token").getAsString();
    assertEquals(1, call("GET", "users/@me/relationships", token, null, 200).getAsJsonArray("list").size());
  }

  @Test
  public void historyPagesNewestFirstBeforeAndAfter() throws Exception {
    String token = login("alice@example.com");
    for (int i = 0; i < 5; i++) {
      call("POST", "channels/" + seed.general.id + "/messages", token, "{\"content\":\"m" + i + "\"}", 200);
    }
    JsonArray newest = call("GET", "channels/" + seed.general.id + "/messages?limit=3", token, null, 200).getAsJsonArray("list");
    assertEquals("m4", newest.get(0).getAsJsonObject().get("content").getAsString());
    long oldestShown = newest.get(2).getAsJsonObject().get("id").getAsLong();
    JsonArray older = call("GET", "channels/" + seed.general.id + "/messages?limit=3&before=" + oldestShown, token, null, 200).getAsJsonArray("list");
    assertEquals("m1", older.get(0).getAsJsonObject().get("content").getAsString());
    JsonArray newer = call("GET", "channels/" + seed.general.id + "/messages?limit=2&after=" + oldestShown, token, null, 200).getAsJsonArray("list");
    assertEquals("m4", newer.get(0).getAsJsonObject().get("content").getAsString());
    assertEquals(2, newer.size());
  }

  @Test
  public void moderationNeedsPermissionAndPruneCountsOnlyInactiveMembersWithoutRoles() throws Exception {
    String bob = server.state().issueToken(seed.bob.id);
    String alice = login("alice@example.com");
    assertEquals(50013, call("DELETE", "guilds/" + seed.guild.id + "/members/" + seed.carol.id, bob, null, 403).get("code").getAsInt());

    seed.carol.lastActive = System.currentTimeMillis() - 8 * 86400000L;
    seed.bob.lastActive = System.currentTimeMillis() - 8 * 86400000L;
    ServerState.Role role = server.state().createRole(seed.guild.id, "mod", ServerState.KICK_MEMBERS, 0);
    server.state().addRole(seed.guild.id, seed.bob.id, role.id);
    assertEquals(1, call("GET", "guilds/" + seed.guild.id + "/prune?days=7", alice, null, 200).get("pruned").getAsInt());
    assertEquals(0, call("GET", "guilds/" + seed.guild.id + "/prune?days=30", alice, null, 200).get("pruned").getAsInt());
  }

  @Test
  public void gatewayIdentifiesThenDispatchesNewMessages() throws Exception {
    String token = login("alice@example.com");
    String url = call("GET", "gateway", null, null, 200).get("url").getAsString();
    LinkedBlockingQueue<JsonObject> frames = new LinkedBlockingQueue<>();
    WebSocket socket = client.newWebSocket(new Request.Builder().url(url + "?encoding=json&v=6").build(), new WebSocketListener() {
      @Override
      public void onMessage(WebSocket webSocket, String text) {
        frames.add(JsonParser.parseString(text).getAsJsonObject());
      }
    });
    assertEquals(Gateway.Op.HELLO, frames.poll(5, TimeUnit.SECONDS).get("op").getAsInt());
    socket.send("{\"op\":2,\"d\":{\"token\":\"" + token + "\"}}");
    JsonObject ready = frames.poll(5, TimeUnit.SECONDS);
    assertEquals("READY", ready.get("t").getAsString());
    assertEquals(1, ready.getAsJsonObject("d").getAsJsonArray("guilds").size());

    String bob = server.state().issueToken(seed.bob.id);
    call("POST", "channels/" + seed.general.id + "/messages", bob, "{\"content\":\"hello alice\"}", 200);
    JsonObject event = frames.poll(5, TimeUnit.SECONDS);
    while (!"MESSAGE_CREATE".equals(event.get("t").getAsString())) {
      event = frames.poll(5, TimeUnit.SECONDS);
    }
    assertEquals("hello alice", event.getAsJsonObject("d").get("content").getAsString());
    socket.close(1000, null);
  }
}
