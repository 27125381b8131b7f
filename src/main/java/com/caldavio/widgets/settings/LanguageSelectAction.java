package com.caldavio.widgets.settings;

import rx.b.d_2;

final class LanguageSelectAction implements d_2 {

    private final WidgetSettingsLanguageSelect.Adapter adapter;

    /**
     * Only the third call argument is used and it must be a Model.Item; the first two are ignored.
     */
    LanguageSelectAction(WidgetSettingsLanguageSelect.Adapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void call(Object obj, Object obj2, Object obj3) {
    WidgetSettingsLanguageSelect.Adapter.AdapterItemLocale.access$1500(this.adapter,
        (WidgetSettingsLanguageSelect.Model.Item) obj3);
  }
}
