package com.caldavio.widgets.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static com.caldavio.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;

import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.rest.RestAPI;
import com.discorb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WidgetClientOutdatedTest {

  @Test
  public void backIsBlockedAndUpdateOpensTheStorePageOnTheWebWithoutTheUnhandledLinkDialog() throws Exception {
    Application application = RuntimeEnvironment.getApplication();
    // This device has a browser but no store app.
    ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
    shadowOf(application.getPackageManager()).addActivityIfNotPresent(browser);
    IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
    web.addCategory(Intent.CATEGORY_DEFAULT);
    web.addDataScheme("https");
    shadowOf(application.getPackageManager()).addIntentFilterForActivity(browser, web);

    WidgetClientOutdated.launch(application);
    Intent intent = shadowOf(application).getNextStartedActivity();
    assertEquals(ScreenAux.ScreenType.CLIENT_OUTDATED, ScreenAux.getScreenType(intent));
    AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // Clears intents recorded while the screen opened, so the next one read is the update click's.
    shadowOf(application).clearNextStartedActivities();

    activity.onBackPressed();
    // Back is blocked, so the activity is not finishing after it.
    assertFalse(activity.isFinishing());

    activity.findViewById(R.id.client_outdated_update).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent store = shadowOf(application).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("https://play.google.com/store/apps/details?id=com.caldavio", store.getDataString());
    // No dialog means the link resolved to the browser rather than being reported as unhandled.
    assertNull(ShadowDialog.getLatestDialog());
  }

  @Test
  public void aBuildTheServerNoLongerServesIsSentToTheUpdateScreenAtLogin() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed.populate(server.state());
      Application application = RuntimeEnvironment.getApplication();
      RestAPI.init(application);
      // Starts signed out so the login screen does a real sign-in.
      StoreStream.getAuthSession().setAuthToken(null);
      // Raises the server's minimum client build so the login answer marks this client as
      // unsupported.
      server.state().minClientBuild = 397;
      Intent intent = new Intent(application, AppActivity.class).putExtra(ScreenAux.EXTRA_SCREEN_TYPE, ScreenAux.ScreenType.AUTH_LOGIN.name());
      AppActivity login = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
      ((EditText) login.findViewById(R.id.auth_login_email)).setText("alice@example.com");
      ((EditText) login.findViewById(R.id.auth_login_password)).setText(Seed.PASSWORD);
      login.findViewById(R.id.auth_login_button).performClick();

      waitFor(() -> {
        Intent next = shadowOf(login).peekNextStartedActivity();
        return next != null && ScreenAux.getScreenType(next) == ScreenAux.ScreenType.CLIENT_OUTDATED;
      });
      // The unsupported login left no token in the session.
      assertNull(StoreStream.getAuthSession().token);

      // Served again once supported, the app leaves the update screen at its next answer.
      AppActivity outdated = Robolectric.buildActivity(AppActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
      // A minimum of 0 makes every build supported again.
      server.state().minClientBuild = 0;
      // A blocking gateway request gives the app one served answer, which is what lets it leave
      // the update screen.
      RestAPI.getApi().getGateway().toBlocking().first();
      waitFor(() -> shadowOf(outdated).peekNextStartedActivity() != null);
    }
  }
}
