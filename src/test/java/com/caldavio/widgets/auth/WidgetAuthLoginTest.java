/*
 * Drives the login, two-factor and registration screens as a user would, against StandInServer.
 * open() builds an AppActivity for a screen type, and type() and click() act on its views. Each
 * test checks toasts, the auth session's token and fingerprint, the server's token owner and the
 * next started activity. setUp clears any token and fingerprint so every test begins as a device
 * the server has never seen, and stop signs out before closing the server. Work that goes to the
 * server is waited on with waitFor; checks the screen makes itself are asserted right after a
 * click.
 */
package com.caldavio.widgets.auth;

import static com.caldavio.TestSupport.nextStarted;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.stubs.server.Totp;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.discorb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetAuthLoginTest {

  private StandInServer server;
  private Seed seed;

  @Before
  public void start() throws Exception {
    server = StandInServer.start().pointAppHere();
    seed = Seed.populate(server.state());
    // Initialised after pointAppHere, so the API is built against the server just started.
    RestAPI.init(RuntimeEnvironment.getApplication());
    // A device new to this server: no session, no fingerprint.
    StoreStream.getAuthSession().setAuthToken(null);
    StoreStream.getAuthSession().setFingerprint(null);
  }

  @After
  public void stop() throws Exception {
    StoreStream.getAuthSession().setAuthToken(null);
    server.close();
  }

  @Test
  public void loginRemembersTheEmailAndOpensTheMainScreen() throws Exception {
    AppActivity login = open(ScreenAux.ScreenType.AUTH_LOGIN, null);
    type(login, R.id.auth_login_email, "alice@example.com");
    type(login, R.id.auth_login_password, "wrong-password");
    click(login, R.id.auth_login_button);
    waitFor(() -> "Password does not match.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    // A refused login leaves no token in the session.
    assertNull(StoreStream.getAuthSession().token);

    type(login, R.id.auth_login_password, Seed.PASSWORD);
    // The keyboard's done action logs in once the keyboard is closed.
    ((EditText) login.findViewById(R.id.auth_login_password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
    waitFor(() -> StoreStream.getAuthSession().token != null);
    // The server maps the stored token back to seed.alice, so the session holds the token the
    // server issued.
    assertEquals(Long.valueOf(seed.alice.id), server.state().userForToken(StoreStream.getAuthSession().token));
    Intent next = nextStarted(login);
    assertEquals(ScreenAux.ScreenType.MAIN, ScreenAux.getScreenType(next));

    // Sign out and reopen: the last email is filled in and focus goes straight to the password.
    StoreStream.getAuthSession().setAuthToken(null);
    AppActivity again = open(ScreenAux.ScreenType.AUTH_LOGIN, null);
    assertEquals("alice@example.com", text(again, R.id.auth_login_email));
    assertTrue(again.findViewById(R.id.auth_login_password).isFocused());
  }

  @Test
  public void forgotPasswordSendsTheMailAndTellsTheAddress() throws Exception {
    AppActivity login = open(ScreenAux.ScreenType.AUTH_LOGIN, null);
    type(login, R.id.auth_login_email, "nobody@example.com");
    click(login, R.id.auth_login_forgot_password);
    // An unknown address gets the server's error toast; a known one gets the instructions string
    // formatted with that address.
    waitFor(() -> "Email does not exist.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

    type(login, R.id.auth_login_email, "carol@example.com");
    click(login, R.id.auth_login_forgot_password);
    waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).equals(login.getString(R.string.email_verification_instructions_body, "carol@example.com")));
  }

  @Test
  public void showPasswordTogglesBetweenPlainAndHiddenText() throws Exception {
    AppActivity login = open(ScreenAux.ScreenType.AUTH_LOGIN, null);
    EditText password = (EditText) login.findViewById(R.id.auth_login_password);
    type(login, R.id.auth_login_password, "secret");
    click(login, R.id.auth_login_password_show);
    // Per Android's InputType constants, 1 is plain text and 129 adds the password variation
    // (128); the cursor stays at 6, the end of "secret".
    assertEquals(1, password.getInputType());
    assertEquals(6, password.getSelectionStart());
    click(login, R.id.auth_login_password_show);
    assertEquals(129, password.getInputType());
  }

  @Test
  public void anAccountWithTwoFactorLogsInWithItsCode() throws Exception {
    AppActivity login = open(ScreenAux.ScreenType.AUTH_LOGIN, null);
    type(login, R.id.auth_login_email, "bob@example.com");
    type(login, R.id.auth_login_password, Seed.PASSWORD);
    click(login, R.id.auth_login_button);
    Intent mfaIntent = nextStarted(login);
    // Two-factor accounts go to the AUTH_MFA screen first, with no token stored yet.
    assertEquals(ScreenAux.ScreenType.AUTH_MFA, ScreenAux.getScreenType(mfaIntent));
    assertNull(StoreStream.getAuthSession().token);

    AppActivity mfa = Robolectric.buildActivity(AppActivity.class, mfaIntent).setup().get();
    // The screen itself refuses an empty code: the toast is there right after the click, with no
    // wait.
    click(mfa, R.id.auth_mfa_login);
    assertEquals(mfa.getString(R.string.two_fa_token_required), ShadowToast.getTextOfLatestToast());

    String code = Totp.code(Seed.MFA_SECRET, System.currentTimeMillis());
    // Picks a six-digit code that differs from the one valid now, so the server must reject it.
    type(mfa, R.id.auth_mfa_code, code.equals("000000") ? "111111" : "000000");
    click(mfa, R.id.auth_mfa_login);
    waitFor(() -> "Invalid two-factor code".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    assertNull(StoreStream.getAuthSession().token);

    // The valid code is computed again at submission, since the current time decides it.
    type(mfa, R.id.auth_mfa_code, Totp.code(Seed.MFA_SECRET, System.currentTimeMillis()));
    click(mfa, R.id.auth_mfa_login);
    waitFor(() -> StoreStream.getAuthSession().token != null);
    assertEquals(Long.valueOf(seed.bob.id), server.state().userForToken(StoreStream.getAuthSession().token));
  }

  @Test
  public void theRegisterLinkOpensRegistrationWhichSignsTheNewAccountIn() throws Exception {
    AppActivity login = open(ScreenAux.ScreenType.AUTH_LOGIN, null);
    click(login, R.id.auth_login_register_link);
    Intent registerIntent = shadowOf(login).getNextStartedActivity();
    assertEquals(ScreenAux.ScreenType.AUTH_REGISTER, ScreenAux.getScreenType(registerIntent));

    AppActivity register = Robolectric.buildActivity(AppActivity.class, registerIntent).setup().get();
    // Opening registration obtains a fingerprint, which the session holds until a successful
    // registration clears it below.
    waitFor(() -> StoreStream.getAuthSession().fingerprint != null);
    type(register, R.id.auth_register_username, "dave");
    type(register, R.id.auth_register_password, "x");
    click(register, R.id.auth_register_button);
    // The short password reaches the server, whose message comes back as the toast.
    waitFor(() -> "Must be at least 6 characters long.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

    type(register, R.id.auth_register_password, "password2");
    click(register, R.id.auth_register_button);
    waitFor(() -> StoreStream.getAuthSession().token != null);
    assertNotNull(server.state().userForToken(StoreStream.getAuthSession().token));
    assertNull(StoreStream.getAuthSession().fingerprint);
    // The new account signs in with its name and password.
    assertNotNull(RestAPI.getApi().postAuthLogin(new RestAPIParams.AuthLogin("dave", "password2")).toBlocking().first().getToken());
  }

  private static AppActivity open(ScreenAux.ScreenType type, Intent extras) {
    // The screen type travels as its enum name in EXTRA_SCREEN_TYPE; setup() runs the activity up
    // to resumed.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class).putExtra(ScreenAux.EXTRA_SCREEN_TYPE, type.name());
    return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
  }

  private static void type(AppActivity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  /** Clicks as a user does: the bound click listeners take one click per frame, so the frame ends. */
  private static void click(AppActivity activity, int id) {
    activity.findViewById(id).performClick();
    // Idling the main looper runs what the click posted before the test goes on.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String text(AppActivity activity, int id) {
    return ((EditText) activity.findViewById(id)).getText().toString();
  }
}
