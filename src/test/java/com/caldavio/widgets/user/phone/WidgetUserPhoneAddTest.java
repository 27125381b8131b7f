package com.caldavio.widgets.user.phone;

import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.views.DigitVerificationView;
import com.discorb.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetUserPhoneAddTest {

  @Test
  public void aValidNumberIsSentAndTheTextedCodeVerifiesIt() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      // This is set on the seed before logIn, so the user the app loads already carries the phone
      // requirement.
      seed.alice.requiredAction = "REQUIRE_VERIFIED_PHONE";
      Application application = logIn("alice@example.com", Seed.PASSWORD);

      WidgetUserPhoneAdd.show(application, true);
      Intent intent = shadowOf(application).getNextStartedActivity();
      assertEquals(ScreenAux.ScreenType.USER_PHONE_ADD, ScreenAux.getScreenType(intent));
      AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
      EditText number = (EditText) activity.findViewById(R.id.phone_add_number);

      // Letters are dropped, and the button waits for a number.
      number.setText("abc");
      // Input made only of letters is rejected entirely, which leaves the field empty.
      assertEquals("", number.getText().toString());
      assertFalse(activity.findViewById(R.id.phone_add_submit).isEnabled());
      number.setText("+1 555 0100 23");
      assertTrue(activity.findViewById(R.id.phone_add_submit).isEnabled());

      activity.findViewById(R.id.phone_add_submit).performClick();
      Intent next = nextStarted(activity);
      assertEquals(ScreenAux.ScreenType.USER_PHONE_VERIFY, ScreenAux.getScreenType(next));
      assertTrue(next.getBooleanExtra("INTENT_IS_REQUIRED", false));
      // The seed record reflects the server's state, so the submitted number shows up here
      // directly.
      assertEquals("+1 555 0100 23", seed.alice.phone);

      // The texted code verifies the phone, which ends the required action: the main screen stays.
      String code = server.state().addPhone(seed.alice.id, seed.alice.phone);
      AppActivity verify = Robolectric.buildActivity(AppActivity.class, next).setup().get();
      List<EditText> digits = ((DigitVerificationView) verify.findViewById(R.id.digit_verification_view)).digits;
      // Nothing is clicked after the digits are filled, so entering the code is what submits it.
      for (int i = 0; i < digits.size(); i++) {
        digits.get(i).setText(code.substring(i, i + 1));
      }
      Intent main = nextStarted(verify);
      assertEquals(ScreenAux.ScreenType.MAIN, ScreenAux.getScreenType(main));
      assertNull(seed.alice.requiredAction);
      // Waits until the user store reports a phone before the main screen is built.
      first(StoreStream.getUsers().getMe(false), me -> me.getPhone() != null);
      AppActivity home = Robolectric.buildActivity(AppActivity.class, main).setup().get();
      // Draining queued main-looper work gives any redirect the chance to fire before the check
      // below expects none.
      shadowOf(Looper.getMainLooper()).idle();
      assertNull(shadowOf(home).getNextStartedActivity());

      StoreStream.getAuthSession().setAuthToken(null);
    }
  }
}
