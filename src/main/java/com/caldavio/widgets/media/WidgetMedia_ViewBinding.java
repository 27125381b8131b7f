/*
 * Wires a WidgetMedia's image, video wrapper and video fields to views found under the given root,
 * and clears them again on unbind. The constructor must run before those fields are read, and
 * unbind may run only once.
 */
package com.caldavio.widgets.media;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;
import com.facebook.samples.zoomable.ZoomableDraweeView;

/**
 * The ids are the ones WidgetMedia binds (R.integer.media_image, media_video_wrap, media_video).
 */
public class WidgetMedia_ViewBinding implements Unbinder {
  private WidgetMedia target;

  public WidgetMedia_ViewBinding(WidgetMedia target, View source) {
    this.target = target;

    // Each lookup fails if the view is absent or, for the typed ones, not of the requested class,
    // so a layout without these ids fails at bind time rather than later.
    target.mediaImage = Utils.findRequiredViewAsType(source, R.integer.media_image, "field 'mediaImage'", ZoomableDraweeView.class);
    target.mediaVideoWrap = Utils.findRequiredView(source, R.integer.media_video_wrap, "field 'mediaVideoWrap'");
    target.mediaVideo = Utils.findRequiredViewAsType(source, R.integer.media_video, "field 'mediaVideo'", VideoView.class);
  }

  @Override
  public void unbind() {
    WidgetMedia target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind reach the exception above instead of
    // nulling the fields again.
    this.target = null;

    target.mediaImage = null;
    target.mediaVideoWrap = null;
    target.mediaVideo = null;
  }
}
