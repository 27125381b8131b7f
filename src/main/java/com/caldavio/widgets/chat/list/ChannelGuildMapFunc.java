/*
 * Rx mapping step that picks, from a map keyed by guild id, the inner map for the guild of the
 * channel captured at construction.
 */
package com.caldavio.widgets.chat.list;

import com.caldavio.models.domain.ModelChannel;

import java.util.Map;

import rx.functions.Func1;

final class ChannelGuildMapFunc implements Func1 {
  private final ModelChannel channel;

  @Override
  public final Object call(Object guildMaps) {
    
    return ((Map<Long, Map<Long, Integer>>) guildMaps).get(channel.getGuildId());
  }

  
  ChannelGuildMapFunc(final ModelChannel channel) {
    this.channel = channel;
  }
}
