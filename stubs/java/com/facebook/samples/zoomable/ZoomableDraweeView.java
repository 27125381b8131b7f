// Stand-in for the zoomable drawee view of Fresco's samples (sample code, on no registry): a
// drawee view the user zooms with two fingers and pans with one. Only the members the app calls,
// plus the zoom calls its DoubleTapGestureListener uses.
package com.facebook.samples.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.GenericDraweeView;

public class ZoomableDraweeView extends GenericDraweeView {

  static final float MAX_SCALE = 4f;

  private final Matrix transform = new Matrix();
  private final float[] values = new float[9];
  private GestureDetector.SimpleOnGestureListener tapListener;
  private GestureDetector gestureDetector;
  private ScaleGestureDetector scaleDetector;

  public ZoomableDraweeView(Context context) {
    super(context);
    init(context);
  }

  public ZoomableDraweeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override public boolean onDown(MotionEvent e) {
        return true;
      }

      @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        if (getScaleFactor() > 1f) {
          transform.postTranslate(-dx, -dy);
          limitTranslation();
          invalidate();
        }
        return true;
      }

      @Override public boolean onSingleTapConfirmed(MotionEvent e) {
        return tapListener != null && tapListener.onSingleTapConfirmed(e);
      }

      @Override public boolean onDoubleTap(MotionEvent e) {
        return tapListener != null && tapListener.onDoubleTap(e);
      }

      @Override public boolean onDoubleTapEvent(MotionEvent e) {
        return tapListener != null && tapListener.onDoubleTapEvent(e);
      }

      @Override public void onLongPress(MotionEvent e) {
        if (tapListener != null) {
          tapListener.onLongPress(e);
        }
      }
    });
    scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override public boolean onScale(ScaleGestureDetector detector) {
        zoomTo(getScaleFactor() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
      }
    });
  }

  public void setIsLongpressEnabled(boolean enabled) {
    gestureDetector.setIsLongpressEnabled(enabled);
  }

  /** Taps, double taps and long presses go to this listener. */
  public void setTapListener(GestureDetector.SimpleOnGestureListener tapListener) {
    this.tapListener = tapListener;
  }

  public float getScaleFactor() {
    transform.getValues(values);
    return values[Matrix.MSCALE_X];
  }

  /** Scales to {@code scale} (1 to MAX_SCALE) keeping the view point (x, y) in place. */
  public void zoomTo(float scale, float x, float y) {
    float target = Math.max(1f, Math.min(MAX_SCALE, scale));
    float by = target / getScaleFactor();
    transform.postScale(by, by, x, y);
    limitTranslation();
    invalidate();
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    boolean handled = scaleDetector.onTouchEvent(event);
    handled |= gestureDetector.onTouchEvent(event);
    return handled || super.onTouchEvent(event);
  }

  @Override protected void onDraw(Canvas canvas) {
    int saveCount = canvas.save();
    canvas.concat(transform);
    super.onDraw(canvas);
    canvas.restoreToCount(saveCount);
  }

  /** Keeps the zoomed content covering the view: no empty border shows while panning. */
  private void limitTranslation() {
    transform.getValues(values);
    float scale = values[Matrix.MSCALE_X];
    float minX = getWidth() * (1f - scale);
    float minY = getHeight() * (1f - scale);
    values[Matrix.MTRANS_X] = Math.max(minX, Math.min(0f, values[Matrix.MTRANS_X]));
    values[Matrix.MTRANS_Y] = Math.max(minY, Math.min(0f, values[Matrix.MTRANS_Y]));
    transform.setValues(values);
  }
}
