// Stand-in for the double-tap listener of Fresco's zoomable samples (sample code, on no registry):
// a double tap zooms the view in at the tapped point, or back out when it is zoomed.
package com.facebook.samples.zoomable;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {

  private static final float DOUBLE_TAP_SCALE = 2f;

  private final ZoomableDraweeView view;

  public DoubleTapGestureListener(ZoomableDraweeView view) {
    this.view = view;
  }

  @Override public boolean onDoubleTap(MotionEvent e) {
    float scale = view.getScaleFactor() > 1f ? 1f : DOUBLE_TAP_SCALE;
    view.zoomTo(scale, e.getX(), e.getY());
    return true;
  }
}
