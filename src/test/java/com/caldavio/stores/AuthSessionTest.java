/*
 * Checks that AuthSession keeps its token and fingerprint in preferences. Each check writes
 * through one session, then builds a fresh one with start() and reads the field back, so a value
 * counts as kept only if a new instance sees it.
 */
package com.caldavio.stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.caldavio.utilities.mg_preference.MGPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.observers.AssertableSubscriber;

@RunWith(RobolectricTestRunner.class)
public class AuthSessionTest {

  @Before
  public void setUp() {
    MGPreference.init(RuntimeEnvironment.getApplication());
  }

  /**
   * Stands for an app start: a new session whose init() loads what earlier sessions stored.
   */
  private static AuthSession start() {
    AuthSession session = new AuthSession(null);
    session.init();
    return session;
  }

  @Test
  public void tokenIsKeptAcrossStartsAndClearedBySignOut() {
    AuthSession session = start();
    AssertableSubscriber<String> tokens = session.authTokenSubject.test();
    session.setAuthToken("token-1");
    assertEquals("token-1", start().token);

    new ClearSubscriber(session).call(null);
    assertNull(start().token);
    // The subject gives its null start value on subscribe, then the token that was set, then null
    // from sign-out.
    tokens.assertValues(null, "token-1", null);
  }

  @Test
  public void fingerprintIsKeptUntilRegistrationClearsIt() {
    AuthSession session = start();
    session.setFingerprint("fp-1");
    assertEquals("fp-1", start().fingerprint);
    session.setFingerprint(null);
    assertNull(start().fingerprint);
  }
}
