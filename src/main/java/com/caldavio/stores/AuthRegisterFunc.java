package com.caldavio.stores;

import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

/**
 * Each incoming string becomes the first field of a new register request. Username, password and
 * invite code are fixed at construction.
 */
final class AuthRegisterFunc implements rx.functions.Func1 {
  private final String inviteCode;
  private final String password;
  private final String username;

  AuthRegisterFunc(String username2, String password2, String inviteCode2) {
    this.username = username2;
    this.password = password2;
    this.inviteCode = inviteCode2;
  }

  @Override
  public final Object call(Object obj) {
    String str = (String) obj;
    // A separate request is built for every incoming value.
    return RestAPI.getApi().postAuthRegister(new RestAPIParams.AuthRegister(str, this.username, this.password, this.inviteCode));
  }
}
