/*
 * Click listener that saves the vanity URL through saveVanityUrl using the data captured when the
 * listener was created. New data therefore needs a new listener from create.
 */
package com.caldavio.widgets.servers;

import android.view.View;

final class VanitySaveClickListener implements View.OnClickListener {
   private final WidgetServerSettingsVanityUrl url;
   private final WidgetServerSettingsVanityUrl.VanityUrlData data;

   private VanitySaveClickListener(WidgetServerSettingsVanityUrl url, WidgetServerSettingsVanityUrl.VanityUrlData data) {
      this.url = url;
      this.data = data;
   }

   public static View.OnClickListener create(WidgetServerSettingsVanityUrl url, WidgetServerSettingsVanityUrl.VanityUrlData data) {
      return new VanitySaveClickListener(url, data);
   }

   @Override
   public final void onClick(View view) {
      this.url.saveVanityUrl(this.data);
   }
}
