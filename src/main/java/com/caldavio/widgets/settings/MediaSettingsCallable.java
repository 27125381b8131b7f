package com.caldavio.widgets.settings;

final class MediaSettingsCallable implements rx.functions.Func0<Boolean> {

    private final WidgetSettingsMedia widgetSettingsMedia;

    /**
     * Holds the media screen; call returns whatever access$1500 returns for it.
     */
    private MediaSettingsCallable(WidgetSettingsMedia widgetSettingsMedia) {
    this.widgetSettingsMedia = widgetSettingsMedia;
  }

  public static rx.functions.Func0<Boolean> create(WidgetSettingsMedia widgetSettingsMedia) {
    return new MediaSettingsCallable(widgetSettingsMedia);
  }

  @Override
  public final Boolean call() {
    return WidgetSettingsMedia.handleBackPressed(this.widgetSettingsMedia);
  }
}
