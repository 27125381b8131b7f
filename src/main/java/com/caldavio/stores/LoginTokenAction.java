/*
 * For a received token, clears the session fingerprint, reports a registration to analytics, and
 * then stores the token string as the session's auth token, in that order.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelUser;
import com.caldavio.utilities.analytics.AnalyticsTracker;

final class LoginTokenAction implements rx.functions.Action1<ModelUser.Token> {
    private final AuthSession session;

    @Override
    public final void call(ModelUser.Token token) {
        session.setFingerprint(null);
        AnalyticsTracker.registered();
        session.setAuthToken(token.getToken());
    }

    LoginTokenAction(AuthSession session) {
        this.session = session;
    }
}
