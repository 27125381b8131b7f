/*
 * Accepts the invite shown by WidgetGuildInvite by posting its inviteCode with an empty body, then
 * opens the returned invite's channel by id. Any error goes to InviteExpiredFailureCallback, which
 * switches the screen to its expired state.
 */
package com.caldavio.widgets.guilds.invite;

import android.view.View;

import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

final class InviteAcceptClickListener implements View.OnClickListener {
  
  private final WidgetGuildInvite widget;
  
  
  private InviteAcceptClickListener(WidgetGuildInvite widget) {
    this.widget = widget;
  }
  
  public static View.OnClickListener listenerFor(WidgetGuildInvite widget) {
    return new InviteAcceptClickListener(widget);
  }
  
  @Override public final void onClick(View v) {
    RestAPI.getApi()
        .postInviteCode(widget.inviteCode, new RestAPIParams.EmptyBody())
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(widget))
        .compose(AppTransformers.subscribeWithRestClient(invite -> {
          // Navigation uses the channel id of the accepted invite, not the guild id.
          StoreStream.getNavigation()
              .launchById(widget.getContext(), invite.getChannel()
                  .getId());
        }, widget.getContext(), new InviteExpiredFailureCallback(widget)));
  }
}
