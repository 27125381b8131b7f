/*
 * Stateless Rx mapping function shared through one instance: it casts each emitted value to
 * ModelChannel and returns the result of WidgetChannelGroupDMSettings.access$1600 for it.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelChannel;

final class GroupDMSettingsChannelMapper implements rx.functions.Func1 {
  private static final GroupDMSettingsChannelMapper INSTANCE = new GroupDMSettingsChannelMapper();

  private GroupDMSettingsChannelMapper() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object channel) {
    return WidgetChannelGroupDMSettings.access$1600((ModelChannel) channel);
  }
}
