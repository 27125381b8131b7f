/*
 * Takes only the current selection (take(1)), not later changes, and hands its id, or 0 when none
 * is selected, to the mentions store's channel-selected handler.
 */
package com.caldavio.stores;

/**
 * The read state of the channel shown. reload applies it again, e.g. after this device sent a
 * message there, so the channel does not count as unread.
 */
public final class AckStore {

  private AckStore() {
  }

  public static void reload() {
    StoreStream.getChannelsSelected().selectedChannel.take(1)
        .subscribe(channel -> StoreStream.getMentions().handleChannelSelected(channel != null ? channel.getId() : 0L));
  }
}
