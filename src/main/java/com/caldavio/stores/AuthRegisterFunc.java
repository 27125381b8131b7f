/*
 * Maps a fingerprint string to the registration call. Each emitted value is cast to String and
 * sent to postAuthRegister, together with the username, password and invite code held since
 * construction.
 */
package com.caldavio.stores;

import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

final class AuthRegisterFunc implements rx.functions.Func1 {
  private final String inviteCode;
  private final String password;
  private final String username;

  AuthRegisterFunc(String username, String password, String inviteCode) {
    this.username = username;
    this.password = password;
    this.inviteCode = inviteCode;
  }

  @Override
  public final Object call(Object obj) {
    String fingerprint = (String) obj;
    return RestAPI.getApi().postAuthRegister(new RestAPIParams.AuthRegister(fingerprint, this.username, this.password, this.inviteCode));
  }
}
