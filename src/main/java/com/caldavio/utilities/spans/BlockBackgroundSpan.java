/*
 * Draws one rounded rectangle behind a span that may cover several lines. The line where the span
 * starts stores its top-left corner in a shared rect, and the line where it ends sets the
 * bottom-right corner and paints it. This relies on the first line being drawn before the last,
 * since rect carries state between calls.
 */
package com.caldavio.utilities.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spanned;
import android.text.style.LineBackgroundSpan;

/**
 * Block background text span (including multiple line spans).
 * Supports rendering a background color fill and stroke color.
 */
public class BlockBackgroundSpan implements LineBackgroundSpan {

  private final int radius;
  private final Paint fillPaint = new Paint();
  private final Paint strokePaint = new Paint();
  private final RectF rect = new RectF();

  public BlockBackgroundSpan(int fillColor, int strokeColor, int strokeWidth, int radius) {
    this.radius = radius;

    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(fillColor);

    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setColor(strokeColor);
    strokePaint.setStrokeWidth(strokeWidth);
    strokePaint.setAntiAlias(true);
  }

  @Override
  public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom,
      CharSequence text, int start, int end, int lnum) {
    // Text that is not Spanned cannot report the span's bounds, so nothing is drawn.
    if (text instanceof Spanned) {
      final Spanned spanned = (Spanned) text;
      // only the first line
      if (spanned.getSpanStart(this) == start) {
        rect.left = left;
        rect.top = top;
      }
      // only the last line
      if (spanned.getSpanEnd(this) == end) {
        rect.right = right;
        rect.bottom = bottom;
        // The fill goes first so the stroke outline stays visible on top of it.
        c.drawRoundRect(rect, radius, radius, fillPaint);
        c.drawRoundRect(rect, radius, radius, strokePaint);
      }
    }
  }
}
