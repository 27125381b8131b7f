/*
 * A shared stateless singleton that maps a user fingerprint object to its fingerprint string, for
 * use in Rx map steps.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelUser;

final class FingerprintSelector implements rx.functions.Func1<ModelUser.Fingerprint, String> {
    private static final FingerprintSelector instance = new FingerprintSelector();

    public static rx.functions.Func1<ModelUser.Fingerprint, String> getInstance() {
        return instance;
    }

    private FingerprintSelector() {
    }

    @Override
    public final String call(ModelUser.Fingerprint fingerprint) {
        return fingerprint.getFingerprint();
    }
}
