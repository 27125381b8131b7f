/*
 * Editor action listener that passes the IME action id and the vanity URL data captured at create
 * time to onInputEditorAction. It returns that result, which tells the TextView whether the action
 * was handled. The view and key event are not passed on.
 */
package com.caldavio.widgets.servers;

import android.view.KeyEvent;
import android.widget.TextView;

final class VanityEditorActionListener implements TextView.OnEditorActionListener {
   private final WidgetServerSettingsVanityUrl url;
   private final WidgetServerSettingsVanityUrl.VanityUrlData data;

   private VanityEditorActionListener(WidgetServerSettingsVanityUrl url, WidgetServerSettingsVanityUrl.VanityUrlData data) {
      this.url = url;
      this.data = data;
   }

   public static TextView.OnEditorActionListener create(WidgetServerSettingsVanityUrl url, WidgetServerSettingsVanityUrl.VanityUrlData data) {
      return new VanityEditorActionListener(url, data);
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      return this.url.onInputEditorAction(this.data, actionId);
   }
}
