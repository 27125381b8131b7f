package com.caldavio.stores;

/**
 * Yields the fallback id only for the value 1, else 0.
 */
final class FallbackIdSelector implements rx.functions.Func1<Integer, Long> {
    private final Long fallbackId;

    @Override
    public final Long call(Integer notificationExperiment) {
        return notificationExperiment.intValue() == 1 ? fallbackId.longValue() : 0L;
    }

    FallbackIdSelector(Long fallbackId) {
        this.fallbackId = fallbackId;
    }
}
