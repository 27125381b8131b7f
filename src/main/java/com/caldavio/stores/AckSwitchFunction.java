package com.caldavio.stores;

import com.caldavio.utilities.app.AppTransformers;

/**
 * channelId must be non-null. Its channel type maps to the channel id when it is 1, otherwise to
 * 0.
 */
public final class AckSwitchFunction implements rx.b.g<Long, Object> {
    private static final AckSwitchFunction instance = new AckSwitchFunction();

    public static rx.b.g<Long, Object> getInstance() {
        return instance;
    }

    private AckSwitchFunction() {
    }

    @Override
    public final Object call(Long channelId) {
        return AckPreferences.PreferenceHolder.getBoolPref().get().xK()
                .a(AppTransformers.switchMapValueOrDefaultObservable(channelId,
                        StoreStream.getChannels().observeChannelType(channelId.longValue())
                                .e(new FallbackIdSelector(channelId))));
    }
}
