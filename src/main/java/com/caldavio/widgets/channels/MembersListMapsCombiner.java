package com.caldavio.widgets.channels;

import java.util.Map;

import rx.functions.Func3;

/**
 * Stateless shared instance.
 */
final class MembersListMapsCombiner implements Func3 {
  private static final MembersListMapsCombiner INSTANCE = new MembersListMapsCombiner();

  private MembersListMapsCombiner() {
  }

  public static Func3 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object members, Object guildPresences, Object guildVoiceStates) {
    // The three inputs must be Maps, in the order members, presences, voice states. Swapping them
    // would pass the maps under the wrong parameters.
    return WidgetChannelMembersList.MembersListHelper.toMembers((Map) members, (Map) guildPresences, (Map) guildVoiceStates);
  }
}
