/*
 * Comparator that orders ChannelRow objects by applying a comparator given at creation to each
 * row's channel.
 */
package com.caldavio.widgets.channels.list;

import java.util.Comparator;

final class ChannelOrderComparator implements Comparator {
  private final Comparator comparator;

  private ChannelOrderComparator(Comparator comparator) {
    this.comparator = comparator;
  }

  public static Comparator create(Comparator comparator) {
    return new ChannelOrderComparator(comparator);
  }

  @Override
  public int compare(Object channelRow, Object channelRow2) {
    ChannelsListState.ChannelRow left = (ChannelsListState.ChannelRow) channelRow;
    ChannelsListState.ChannelRow right = (ChannelsListState.ChannelRow) channelRow2;
    // Only the channel field is compared, so rows with equal channels under the inner comparator
    // return 0.
    return comparator.compare(left.channel, right.channel);
  }
}
