/*
 * Wraps WidgetSettingsMedia's static back-press check as an RxJava Func0, so it can be passed
 * where a no-argument Boolean supplier is expected.
 */
package com.caldavio.widgets.settings;

final class MediaBackPressHandler implements rx.functions.Func0<Boolean> {

    private final WidgetSettingsMedia widgetSettingsMedia;

    /**
     * Holds the media screen; call returns whatever handleBackPressed returns for it.
     */
    private MediaBackPressHandler(WidgetSettingsMedia widgetSettingsMedia) {
    this.widgetSettingsMedia = widgetSettingsMedia;
  }

  public static rx.functions.Func0<Boolean> create(WidgetSettingsMedia widgetSettingsMedia) {
    return new MediaBackPressHandler(widgetSettingsMedia);
  }

  @Override
  public final Boolean call() {
    // The check runs on each call, so every back press reads the screen's current state.
    return WidgetSettingsMedia.handleBackPressed(this.widgetSettingsMedia);
  }
}
