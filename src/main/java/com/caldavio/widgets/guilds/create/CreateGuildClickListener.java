/*
 * Reads the server name and the selected region when the create-guild menu action is clicked,
 * checks both, and sends a create-guild REST request. The region id comes from the tag of the
 * checked button in the widget's region group. That group is null until regions have loaded. On
 * success it opens the new guild by id. Errors go to the rest-client subscriber, which is given
 * the widget.
 */
package com.caldavio.widgets.guilds.create;

import android.text.TextUtils;
import android.view.View;

import com.discorb.R;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

final class CreateGuildClickListener implements View.OnClickListener {
  
  private final WidgetGuildCreate widget;
  
  private CreateGuildClickListener(WidgetGuildCreate widget) {
    this.widget = widget;
  }
  
  public static View.OnClickListener listenerFor(WidgetGuildCreate widget) {
    return new CreateGuildClickListener(widget);
  }
  
  @Override public final void onClick(
      View v) {
    String serverName = widget.serverNameView.getText().toString();
    // The region id is stored as the tag of the checked region view
    String serverRegionId = (widget.regionGroup != null)
        ? (String) ((View) widget.regionGroup.buttons.get(widget.regionGroup.getCheckedIndex())).getTag()
        : null;
  
    // An empty name stops here with a toast, so no request is sent.
    if (TextUtils.isEmpty(serverName)) {
      AppToast.show(widget, R.string.server_name_required);
      return;
    }
  
    // The id is null when regionGroup is null, meaning no usable region was loaded.
    // TextUtils.isEmpty treats null as empty.
    if (TextUtils.isEmpty(serverRegionId)) {
      AppToast.show(widget, R.string.no_server_region_available);
      return;
    }
  
    // guildIconData stays null unless an icon was picked and converted by the widget's icon
    // callback.
    RestAPI.getApi()
        .createGuild(
            new RestAPIParams.CreateGuild(serverName, serverRegionId, widget.guildIconData))
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(widget))
        .compose(AppTransformers.subscribeWithRestClient(newGuild -> {
          // Open the new guild
          StoreStream.getNavigation()
              .launchById(widget.getContext(), newGuild.getId());
        }, widget));
  }
}
