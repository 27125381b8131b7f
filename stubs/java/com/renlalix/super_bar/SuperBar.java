// Stand-in for the com.renlalix super_bar library (no registry serves it): a horizontal value bar
// with a draggable control and an overlay bar (a level shown under the value), styled by the
// attributes in com.renlalix.super_bar.R. Only the members the app calls.
package com.renlalix.super_bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SuperBar extends View {

  public interface OnSelectedChanged {
    /**
     * @param value           the selected value, a whole number of intervals from the minimum.
     * @param numeratorExcess how far the touch was past that value.
     * @param denominator     the interval.
     */
    void onSelectedChanged(float value, float numeratorExcess, float denominator, SuperBar bar);
  }

  public final class Config {
    float min;
    float max;
    float value;
    float overlayValue;
    float interval;
    boolean touchEnabled;
    OnSelectedChanged onSelectedChanged;

    public void setOnSelectedChanged(OnSelectedChanged onSelectedChanged) {
      this.onSelectedChanged = onSelectedChanged;
    }

    /**
     * @param notify whether the listener hears of it (null: no); values set from stored settings
     *               are not reported back.
     */
    public void setBarValue(Boolean notify, float value) {
      select(value, notify != null && notify);
    }

    public void setOverlayBarValue(float overlayValue) {
      this.overlayValue = clamp(overlayValue);
      invalidate();
    }
  }

  private final Config config = new Config();
  private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint controlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF rect = new RectF();
  private float barHeight;
  private float controlRadius;

  public SuperBar(Context context) {
    this(context, null);
  }

  public SuperBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SuperBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    float density = context.getResources().getDisplayMetrics().density;
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperBar, defStyleAttr, 0);
    try {
      barHeight = a.getDimension(R.styleable.SuperBar_sb_barHeight, 4 * density);
      controlRadius = a.getDimension(R.styleable.SuperBar_sb_barControlRadius, 8 * density);
      config.min = a.getFloat(R.styleable.SuperBar_sb_barValueMin, 0f);
      config.max = a.getFloat(R.styleable.SuperBar_sb_barValueMax, 100f);
      config.interval = a.getFloat(R.styleable.SuperBar_sb_barInterval, 1f);
      config.value = clamp(a.getFloat(R.styleable.SuperBar_sb_barValue, config.min));
      config.overlayValue = clamp(a.getFloat(R.styleable.SuperBar_sb_barOverlayValue, config.min));
      config.touchEnabled = a.getBoolean(R.styleable.SuperBar_sb_barTouchEnabled, true);
      backgroundPaint.setColor(a.getColor(R.styleable.SuperBar_sb_barBackgroundColor, 0xFFCCCCCC));
      barPaint.setColor(a.getColor(R.styleable.SuperBar_sb_barColor, 0xFF7289DA));
      overlayPaint.setColor(a.getColor(R.styleable.SuperBar_sb_barOverlayColor, 0xFF43B581));
      controlPaint.setColor(a.getColor(R.styleable.SuperBar_sb_barControlColor, 0xFFFFFFFF));
      float shadowRadius = a.getDimension(R.styleable.SuperBar_sb_barControlShadowRadius, 0f);
      if (shadowRadius > 0) {
        controlPaint.setShadowLayer(shadowRadius, 0, 0, a.getColor(R.styleable.SuperBar_sb_barControlShadowColor, 0x44000000));
      }
    } finally {
      a.recycle();
    }
  }

  public Config getConfig() {
    return config;
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = (int) Math.ceil(Math.max(barHeight, 2 * controlRadius)) + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        resolveSize(height, heightMeasureSpec));
  }

  @Override protected void onDraw(Canvas canvas) {
    float left = getPaddingLeft() + controlRadius;
    float right = getWidth() - getPaddingRight() - controlRadius;
    float centerY = getHeight() / 2f;
    float top = centerY - barHeight / 2f;
    float bottom = centerY + barHeight / 2f;

    rect.set(left, top, right, bottom);
    canvas.drawRoundRect(rect, barHeight / 2f, barHeight / 2f, backgroundPaint);
    rect.set(left, top, xOf(config.overlayValue, left, right), bottom);
    canvas.drawRoundRect(rect, barHeight / 2f, barHeight / 2f, overlayPaint);
    float valueX = xOf(config.value, left, right);
    rect.set(left, centerY - barHeight / 4f, valueX, centerY + barHeight / 4f);
    canvas.drawRect(rect, barPaint);
    canvas.drawCircle(valueX, centerY, controlRadius, controlPaint);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    if (!config.touchEnabled || !isEnabled()) {
      return false;
    }
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        getParent().requestDisallowInterceptTouchEvent(true);
        // fall through
      case MotionEvent.ACTION_MOVE:
      case MotionEvent.ACTION_UP:
        float left = getPaddingLeft() + controlRadius;
        float right = getWidth() - getPaddingRight() - controlRadius;
        float fraction = right > left ? (event.getX() - left) / (right - left) : 0f;
        select(config.min + Math.max(0f, Math.min(1f, fraction)) * (config.max - config.min), true);
        return true;
      default:
        return super.onTouchEvent(event);
    }
  }

  private void select(float raw, boolean notify) {
    raw = clamp(raw);
    float steps = config.interval > 0 ? (float) Math.floor((raw - config.min) / config.interval) : 0f;
    float value = config.interval > 0 ? config.min + steps * config.interval : raw;
    boolean changed = value != config.value;
    config.value = value;
    invalidate();
    if (notify && changed && config.onSelectedChanged != null) {
      config.onSelectedChanged.onSelectedChanged(value, raw - value, config.interval, this);
    }
  }

  private float clamp(float value) {
    return Math.max(config.min, Math.min(config.max, value));
  }

  private float xOf(float value, float left, float right) {
    float range = config.max - config.min;
    return range > 0 ? left + (value - config.min) / range * (right - left) : left;
  }
}
