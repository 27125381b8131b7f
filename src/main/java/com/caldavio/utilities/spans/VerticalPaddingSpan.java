/*
 * Adds padding to the first and last lines of a span by adjusting font metrics during layout.
 * chooseHeight checks whether the current line starts or ends the span and grows it upward or
 * downward. A single-line span gets both paddings.
 */
package com.caldavio.utilities.spans;

import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.LineHeightSpan;

/**
 * Adds additional top/bottom padding to the first/last line of the span.
 */
public class VerticalPaddingSpan implements LineHeightSpan {

  private final int topPadding;
  private final int bottomPadding;

  public VerticalPaddingSpan(int topPadding, int bottomPadding) {
    this.topPadding = topPadding;
    this.bottomPadding = bottomPadding;
  }

  public VerticalPaddingSpan(int topBottomPadding) {
    this.topPadding = topBottomPadding;
    this.bottomPadding = topBottomPadding;
  }

  @Override
  public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight,
      Paint.FontMetricsInt fontMetricsInt) {
    if (text instanceof Spanned) {
      final Spanned spanned = (Spanned) text;
      if (spanned.getSpanStart(this) == start) {
        addTopLinePadding(fontMetricsInt);
      }
      if (spanned.getSpanEnd(this) == end) {
        addBottomLinePadding(fontMetricsInt);
      }
    }
  }

  private void addTopLinePadding(Paint.FontMetricsInt fontMetricsInt) {
    // Ascent and top are negative above the baseline, so subtracting raises them: ascent -20 with
    // topPadding 8 becomes -28.
    fontMetricsInt.ascent -= topPadding;
    fontMetricsInt.top -= topPadding;
  }

  private void addBottomLinePadding(Paint.FontMetricsInt fontMetricsInt) {
    // Descent and bottom are positive below the baseline, so adding extends the line downward.
    fontMetricsInt.bottom += bottomPadding;
    fontMetricsInt.descent += bottomPadding;
  }
}
