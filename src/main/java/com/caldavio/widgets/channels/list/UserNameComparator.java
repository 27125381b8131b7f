/*
 * Single shared comparator that orders ChannelRow objects by their user field.
 */
package com.caldavio.widgets.channels.list;

import com.caldavio.models.domain.ModelUser;

import java.util.Comparator;

final class UserNameComparator implements Comparator {
  private static final UserNameComparator INSTANCE;

  static {
    INSTANCE = new UserNameComparator();
  }

  private UserNameComparator() {
  }

  public static Comparator getInstance() {
    return INSTANCE;
  }

  @Override
  public int compare(Object channelRow, Object channelRow2) {
    ChannelsListState.ChannelRow left = (ChannelsListState.ChannelRow) channelRow;
    ChannelsListState.ChannelRow right = (ChannelsListState.ChannelRow) channelRow2;
    // Comparison goes entirely through ModelUser.compareUserNames, so rows whose users compare
    // equal there return 0.
    return ModelUser.compareUserNames(left.user, right.user);
  }
}
