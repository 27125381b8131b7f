/*
 * Rx callback that ignores the value it receives and passes the captured settings widget to
 * WidgetChannelGroupDMSettings.onNameSaved.
 */
package com.caldavio.widgets.channels;

final class GroupDMSettingsAction implements rx.functions.Action1 {
  private final WidgetChannelGroupDMSettings settings;

  GroupDMSettingsAction(WidgetChannelGroupDMSettings settings) {
    this.settings = settings;
  }

  @Override
  public final void call(Object model) {
    WidgetChannelGroupDMSettings.onNameSaved(settings);
  }
}
