/*
 * Focus listener that reports only the new focus state to onInputFocusChanged on the vanity URL
 * screen. The view whose focus changed is not passed on.
 */
package com.caldavio.widgets.servers;

import android.view.View;

final class VanityFocusListener implements View.OnFocusChangeListener {
   private final WidgetServerSettingsVanityUrl url;

   private VanityFocusListener(WidgetServerSettingsVanityUrl url) {
      this.url = url;
   }

   public static View.OnFocusChangeListener create(WidgetServerSettingsVanityUrl url) {
      return new VanityFocusListener(url);
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      this.url.onInputFocusChanged(hasFocus);
   }
}
