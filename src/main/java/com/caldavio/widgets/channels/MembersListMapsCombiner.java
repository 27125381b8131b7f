package com.caldavio.widgets.channels;

import java.util.Map;

import rx.b.i;

/**
 * Stateless shared instance.
 */
final class MembersListMapsCombiner implements i {
  private static final MembersListMapsCombiner INSTANCE = new MembersListMapsCombiner();

  private MembersListMapsCombiner() {
  }

  public static i getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object a(Object guild, Object guildPresences, Object guildVoiceStates) {
    // The three inputs must be Maps, in the order guild, presences, voice states. Swapping them
    // would pass the maps under the wrong parameters.
    return WidgetChannelMembersList.MembersListHelper.access$1800((Map) guild, (Map) guildPresences, (Map) guildVoiceStates);
  }
}
