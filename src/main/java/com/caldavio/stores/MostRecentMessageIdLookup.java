package com.caldavio.stores;

public final class MostRecentMessageIdLookup implements rx.b.g<Long, Object> {
    private static final MostRecentMessageIdLookup instance = new MostRecentMessageIdLookup();

    public static rx.b.g<Long, Object> getInstance() {
        return instance;
    }

    private MostRecentMessageIdLookup() {
    }

    /**
     * Reads the stored most-recent message id for the channel and turns it into an ack for that
     * channel.
     */
    @Override
    public final Object call(Long channelId) {
        return MostRecentIdsStore.MostRecentIdsHolder.getMostRecentIdsPref().get()
                .e(new ChannelIdLookup(channelId.longValue())).xK().xK()
                .e(new MostRecentAckFunction(channelId));
    }
}
