package com.caldavio.widgets.user.account;

import static com.caldavio.TestSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.caldavio.models.domain.ModelUser;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.discorb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetUserAccountVerifyTest {

  @Test
  public void theVerifyScreenOffersOnlyTheWaysItsRequiredActionAllows() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed.populate(server.state());
      Application application = logIn("alice@example.com", Seed.PASSWORD);

      // Each call builds a fresh activity from a fresh intent, so the two cases share no view
      // state.
      AppActivity phoneOnly = open(application, ModelUser.RequiredAction.REQUIRE_VERIFIED_PHONE);
      assertEquals(View.GONE, phoneOnly.findViewById(R.id.verify_by_email).getVisibility());
      assertEquals(View.VISIBLE, phoneOnly.findViewById(R.id.verify_by_phone).getVisibility());

      AppActivity both = open(application, ModelUser.RequiredAction.REQUIRE_VERIFIED_EMAIL);
      assertEquals(View.VISIBLE, both.findViewById(R.id.verify_by_email).getVisibility());
      assertEquals(View.VISIBLE, both.findViewById(R.id.verify_by_phone).getVisibility());

      // The email way opens email verification, still required.
      both.findViewById(R.id.verify_by_email).performClick();
      // The intent is taken from this activity's shadow, so only a screen started by the click is
      // seen.
      Intent next = shadowOf(both).getNextStartedActivity();
      assertEquals(ScreenAux.ScreenType.USER_EMAIL_VERIFY, ScreenAux.getScreenType(next));
      assertEquals(true, next.getBooleanExtra("INTENT_IS_REQUIRED", false));

      // Clears the session token held in the static store before the try block closes the server.
      StoreStream.getAuthSession().setAuthToken(null);
    }
  }

  /**
   * Asserts the screen type at once, so a wrong route fails here rather than later as a missing
   * view.
   */
  private static AppActivity open(Application application, ModelUser.RequiredAction requiredAction) {
    WidgetUserAccountVerify.show(application, requiredAction);
    Intent intent = shadowOf(application).getNextStartedActivity();
    assertEquals(ScreenAux.ScreenType.USER_ACCOUNT_VERIFY, ScreenAux.getScreenType(intent));
    return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
  }
}
