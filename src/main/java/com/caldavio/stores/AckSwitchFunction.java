package com.caldavio.stores;

import com.caldavio.utilities.app.AppTransformers;

/**
 * channelId must be non-null. Its channel type maps to the channel id when it is a DM, otherwise
 * to 0.
 */
public final class AckSwitchFunction implements rx.functions.Func1<Long, Object> {
    private static final AckSwitchFunction instance = new AckSwitchFunction();

    public static rx.functions.Func1<Long, Object> getInstance() {
        return instance;
    }

    private AckSwitchFunction() {
    }

    @Override
    public final Object call(Long channelId) {
        return AckPreferences.PreferenceHolder.getBoolPref().get().distinctUntilChanged()
                .compose(AppTransformers.switchMapValueOrDefaultObservable(channelId,
                        StoreStream.getChannels().observeChannelType(channelId.longValue())
                                .map(new DmChannelIdSelector(channelId))));
    }
}
