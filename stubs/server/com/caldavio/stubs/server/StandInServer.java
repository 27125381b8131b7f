package com.caldavio.stubs.server;

import java.io.IOException;
import java.net.InetAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Stands in for the app's API server: the REST endpoints under /api/v6/, the gateway socket and the voice socket ({@link VoiceSocket}),
 * in-process on 127.0.0.1 on a free port, with state in memory. Tests and the start run one and
 * point the app at it through the system property {@value #PROPERTY}, which RestAPI reads.
 */
public class StandInServer implements AutoCloseable {

  public static final String PROPERTY = "api.base.url";

  /** Kept so the level holds: MockWebServer logs every request at INFO. */
  private static final Logger MOCK_WEB_SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

  static {
    MOCK_WEB_SERVER_LOG.setLevel(Level.WARNING);
  }

  private final ServerState state = new ServerState();
  private final Gateway gateway = new Gateway(state);
  private final ApiDispatcher dispatcher = new ApiDispatcher(state, gateway);
  private final VoiceSocket voice = new VoiceSocket(state, dispatcher);
  private final MockWebServer server = new MockWebServer();

  private StandInServer() {
    state.setEvents(voice.events(gateway));
    server.setDispatcher(voice);
  }

  /** Starts a server with the regions every server has and nothing else. */
  public static StandInServer start() throws IOException {
    StandInServer standIn = new StandInServer();
    standIn.server.start(InetAddress.getByName("127.0.0.1"), 0);
    standIn.dispatcher.setBaseUrl(standIn.getBaseUrl());
    standIn.voice.setBaseUrl(standIn.getBaseUrl());
    for (String region : new String[] {"us-west", "us-east", "eu-central", "brazil"}) {
      standIn.state.addVoiceRegion(region, false);
    }
    standIn.state.addVoiceRegion("amsterdam", true);
    return standIn;
  }

  /** The server's root, e.g. http://127.0.0.1:40123/; the API is under api/v6/. */
  public String getBaseUrl() {
    return server.url("/").toString();
  }

  /** Sets {@value #PROPERTY} so that RestAPI.init builds its clients against this server. */
  public StandInServer pointAppHere() {
    System.setProperty(PROPERTY, getBaseUrl());
    return this;
  }

  public ServerState state() {
    return state;
  }

  public Gateway gateway() {
    return gateway;
  }

  @Override
  public void close() throws IOException {
    server.shutdown();
  }
}
