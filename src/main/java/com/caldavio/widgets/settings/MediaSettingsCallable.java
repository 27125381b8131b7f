package com.caldavio.widgets.settings;

final class MediaSettingsCallable implements rx.b.f {

    private final WidgetSettingsMedia widgetSettingsMedia;

    /**
     * Holds the media screen; call returns whatever access$1500 returns for it.
     */
    private MediaSettingsCallable(WidgetSettingsMedia widgetSettingsMedia) {
    this.widgetSettingsMedia = widgetSettingsMedia;
  }

  public static rx.b.f create(WidgetSettingsMedia widgetSettingsMedia) {
    return new MediaSettingsCallable(widgetSettingsMedia);
  }

  @Override
  public final Object call() {
    return WidgetSettingsMedia.access$1500(this.widgetSettingsMedia);
  }
}
