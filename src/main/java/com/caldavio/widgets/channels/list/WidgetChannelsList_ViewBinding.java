/*
 * Ties the channel list's five view fields to the layout: the constructor fills them from source,
 * and unbind nulls them once and refuses a second call.
 */
package com.caldavio.widgets.channels.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

/**
 * Binds the channel list's views by id from source.
 */
public class WidgetChannelsList_ViewBinding implements Unbinder {
  private WidgetChannelsList target;

  public WidgetChannelsList_ViewBinding(WidgetChannelsList target, View source) {
    this.target = target;
    // findRequiredView throws when an id is missing, naming the field in the message, so a layout
    // without one of these views fails at bind time.
    target.channelsListInviteWrap = Utils.findRequiredView(source, R.id.channels_list_invite_wrap, "field 'channelsListInviteWrap'");
    target.channelsListInvite = Utils.findRequiredView(source, R.id.channels_list_invite, "field 'channelsListInvite'");
    target.channelsSearch = Utils.findRequiredView(source, R.id.channels_search, "field 'channelsSearch'");
    target.channelsHeader = Utils.findRequiredViewAsType(source, R.id.channels_list_header, "field 'channelsHeader'", TextView.class);
    target.channelsList = Utils.findRequiredViewAsType(source, R.id.channels_list, "field 'channelsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the target's views are.
    WidgetChannelsList target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what makes a second unbind hit the exception above.
    this.target = null;
    target.channelsListInviteWrap = null;
    target.channelsListInvite = null;
    target.channelsSearch = null;
    target.channelsHeader = null;
    target.channelsList = null;
  }
}
