/*
 * Calls RestAPI directly against StandInServer. One test logs in, stores the returned token in the
 * auth session and makes an authenticated call. The other sends a wrong password through
 * AppTransformers' REST subscription and checks that the server's error code and message arrive.
 * setUp points the app at the server and seeds it before initialising preferences, RestAPI and
 * StoreStream; tearDown signs out before closing the server.
 */
package com.caldavio.utilities.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.caldavio.models.domain.ModelError;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_preference.MGPreference;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RestAPITest {

  private StandInServer server;
  private Application application;

  @Before
  public void setUp() throws Exception {
    server = StandInServer.start().pointAppHere();
    Seed.populate(server.state());
    application = RuntimeEnvironment.getApplication();
    MGPreference.init(application);
    RestAPI.init(application);
    StoreStream.init(application);
  }

  @After
  public void tearDown() throws Exception {
    StoreStream.getAuthSession().setAuthToken(null);
    server.close();
  }

  @Test
  public void loginGivesATokenThatLaterRequestsCarry() {
    String token = RestAPI.getApi().postAuthLogin(new RestAPIParams.AuthLogin("alice@example.com", Seed.PASSWORD))
        .toBlocking().first().getToken();
    // Storing the token in the session is what makes later requests carry it.
    StoreStream.getAuthSession().setAuthToken(token);

    // The relationships answer only a request whose Authorization header holds a known token.
    assertEquals(1, RestAPI.getApi().getRelationships().toBlocking().first().size());
  }

  @Test
  public void wrongPasswordReachesTheAppsErrorHandlingWithTheServersCodeAndMessage() {
    List<ModelError> errors = new ArrayList<>();
    // The success callback fails the test and errors are collected. The assertions below run right
    // after compose, so they rely on the error being delivered before it returns.
    RestAPI.getApi().postAuthLogin(new RestAPIParams.AuthLogin("alice@example.com", "wrong"))
        .compose(AppTransformers.subscribeWithRestClient(token -> fail(), application, errors::add));

    assertEquals(RestAPI.AbortCodes.INVALID_PASSWORD, errors.get(0).getCode());
    assertEquals("Password does not match.", ShadowToast.getTextOfLatestToast());
  }
}
