/*
 * Rx three-argument action that passes a clicked locale item, together with the adapter captured
 * at construction, to AdapterItemLocale.selectLocale; the view and position arguments are ignored.
 */
package com.caldavio.widgets.settings;

import rx.functions.Action3;

final class LanguageSelectAction implements Action3 {

    private final WidgetSettingsLanguageSelect.Adapter adapter;

    LanguageSelectAction(WidgetSettingsLanguageSelect.Adapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void call(Object view, Object position, Object item) {
    WidgetSettingsLanguageSelect.Adapter.AdapterItemLocale.selectLocale(this.adapter,
        (WidgetSettingsLanguageSelect.Model.Item) item);
  }
}
