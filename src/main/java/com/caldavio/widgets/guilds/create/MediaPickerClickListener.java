/*
 * Opens a media chooser for the guild icon when the icon area is clicked. The chooser call is
 * handed to the widget's requestMedia as a callback, so it does not run directly here.
 */
package com.caldavio.widgets.guilds.create;

import android.view.View;

import com.discorb.R;
import com.renlalix.media_picker.MediaPicker;

final class MediaPickerClickListener implements View.OnClickListener{
  
  private final WidgetGuildCreate widget;
  
  private MediaPickerClickListener(WidgetGuildCreate widget) {
    this.widget = widget;
  }
  
  public static View.OnClickListener listenerFor(WidgetGuildCreate widget) {
    return new MediaPickerClickListener(widget);
  }
  
  @Override public final void onClick(View v) {
    widget.requestMedia(() -> MediaPicker.openMediaChooser(
        widget,
        R.string.choose_an_application,
        R.string.unable_to_open_media_chooser
    ));
  }
}
