/*
 * Shared stateless Rx function that takes an emitted push token string, wraps it in a UserDevices
 * body and returns what RestAPI's logout call returns.
 */
package com.caldavio.stores;

import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

import rx.functions.Func1;

final class LogoutRequest implements Func1 {
    private static final LogoutRequest INSTANCE = new LogoutRequest();

    private LogoutRequest() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object pushToken) {
        return RestAPI.getApi().logout(new RestAPIParams.UserDevices((String) pushToken));
    }
}
