package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelChannel;

import rx.functions.Func1;

/**
 * Stateless singleton that passes each channel to observeModel.
 */
final class GroupDmSettingsLoader implements Func1 {
  private static final GroupDmSettingsLoader INSTANCE = new GroupDmSettingsLoader();

  private GroupDmSettingsLoader() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object value) {
    // There is no null check here, so whatever observeModel does with null applies.
    return WidgetChannelGroupDMSettings.observeModel((ModelChannel)value);
  }
}
