/*
 * Stateless Rx combiner shared through one instance that pairs a channel with user guild settings
 * in a new GroupDMSettingsModel; the arguments must arrive in the order channel, then settings, or
 * the casts throw ClassCastException.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelUserGuildSettings;

final class GroupDMSettingsPairCombiner implements rx.functions.Func2 {
  private static final GroupDMSettingsPairCombiner INSTANCE = new GroupDMSettingsPairCombiner();

  private GroupDMSettingsPairCombiner() {
  }

  public static rx.functions.Func2 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object channel, Object settings) {
    return new WidgetChannelGroupDMSettings.GroupDMSettingsModel((ModelChannel) channel, (ModelUserGuildSettings) settings);
  }
}
