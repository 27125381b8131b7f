/*
 * Binds the topic widget's title TextView and topic view from the source view by id, and clears
 * both fields on unbind.
 */
package com.caldavio.widgets.channels;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

/**
 * Binds the topic's views by id from source.
 */
public class WidgetChannelTopic_ViewBinding implements Unbinder {
  private WidgetChannelTopic target;

  public WidgetChannelTopic_ViewBinding(WidgetChannelTopic target, View source) {
    this.target = target;
    // The description string goes into the error raised when a required view is missing or of the
    // wrong type.
    target.channelTopicTitle = Utils.findRequiredViewAsType(source, R.id.channel_topic_title, "field 'channelTopicTitle'", TextView.class);
    target.channelTopic = Utils.findRequiredView(source, R.id.channel_topic, "field 'channelTopic'");
  }

  @Override
  public void unbind() {
    WidgetChannelTopic target = this.target;
    // A second unbind finds target already cleared and throws rather than silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    // Nulling the fields lets the widget drop its views once unbound.
    target.channelTopicTitle = null;
    target.channelTopic = null;
  }
}
