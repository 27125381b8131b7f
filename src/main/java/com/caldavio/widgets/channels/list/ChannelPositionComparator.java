/*
 * Comparator that orders ChannelRow objects by applying a comparator given at creation to each
 * row's channel field.
 */
package com.caldavio.widgets.channels.list;

import java.util.Comparator;

final class ChannelPositionComparator implements Comparator {
  private final Comparator comparator;

  private ChannelPositionComparator(Comparator comparator) {
    this.comparator = comparator;
  }

  public static Comparator create(Comparator comparator) {
    return new ChannelPositionComparator(comparator);
  }

  @Override
  public int compare(Object channelRow, Object channelRow2) {
    ChannelsListState.ChannelRow left = (ChannelsListState.ChannelRow) channelRow;
    ChannelsListState.ChannelRow right = (ChannelsListState.ChannelRow) channelRow2;
    // The body matches ChannelOrderComparator's, so the resulting order depends only on the
    // comparator passed to create.
    return comparator.compare(left.channel, right.channel);
  }
}
