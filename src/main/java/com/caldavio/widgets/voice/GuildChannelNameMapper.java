/*
 * Maps a guild to a display title for one fixed channel: "guild / channel" when a guild is
 * present, otherwise just the channel name.
 */
package com.caldavio.widgets.voice;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;

import rx.functions.Func1;

final class GuildChannelNameMapper
  implements Func1
{
  /**
   * Set at construction, and its name is read afresh on each call.
   */
  private final ModelChannel channel;
  
  GuildChannelNameMapper(ModelChannel channel)
  {
    this.channel = channel;
  }
  
  @Override
  public final Object call(Object value)
  {
    ModelGuild guild = (ModelGuild)value;
    String name = channel.getName();
    if (guild != null) {
      return guild.getName() + " / " + name;
    }
    return name;
  }
}
