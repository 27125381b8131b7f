// Stand-in for the com.renlalix spanner library's span factories (no registry serves it): only
// the members the app calls.
package com.renlalix.spanner;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

public final class SpanHelpers {

  private SpanHelpers() {
  }

  /**
   * @param colorResId colour of the text, a colour resource.
   * @param underline  whether the text is underlined (null: not).
   */
  public static ClickableSpan createClickableSpan(Runnable onClick, Context context, int colorResId,
      Boolean underline) {
    final int color = context.getResources().getColor(colorResId);
    return new ClickableSpan() {
      @Override public void onClick(View widget) {
        if (onClick != null) {
          onClick.run();
        }
      }

      @Override public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        paint.setUnderlineText(underline != null && underline);
      }
    };
  }

  public static ForegroundColorSpan createForegroundColorSpan(int color) {
    return new ForegroundColorSpan(color);
  }

  public static BackgroundColorSpan createBackgroundColorSpan(int color) {
    return new BackgroundColorSpan(color);
  }

  public static StyleSpan createBoldSpan() {
    return new StyleSpan(Typeface.BOLD);
  }
}
