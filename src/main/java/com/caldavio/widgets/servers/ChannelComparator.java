/*
 * Wraps ModelChannel's getSortByNameAndType comparator as a two-argument function, so that
 * channels can be ordered wherever a Func2 sort function is expected.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelChannel;

final class ChannelComparator implements rx.functions.Func2
{
    private static final ChannelComparator instance;
    
    @Override
    public final Object call(final Object o, final Object o2) {
        // The int result is autoboxed to Integer. Negative, zero or positive keep their Comparator
        // meaning of before, equal and after.
        return ModelChannel.getSortByNameAndType().compare((ModelChannel)o, (ModelChannel)o2);
    }
    
    private ChannelComparator() {
    }
    
    public static rx.functions.Func2 getInstance() {
        return ChannelComparator.instance;
    }
    
    static {
        instance = new ChannelComparator();
    }
}
