package com.caldavio.stores;

import com.caldavio.models.domain.ModelUser;

/**
 * Extracts the fingerprint string. The fingerprint must be non-null.
 */
final class FingerprintSelector implements rx.b.g<ModelUser.Fingerprint, String> {
    private static final FingerprintSelector instance = new FingerprintSelector();

    public static rx.b.g<ModelUser.Fingerprint, String> getInstance() {
        return instance;
    }

    private FingerprintSelector() {
    }

    @Override
    public final String call(ModelUser.Fingerprint fingerprint) {
        return fingerprint.getFingerprint();
    }
}
