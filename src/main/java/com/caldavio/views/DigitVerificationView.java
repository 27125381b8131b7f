/*
 * Builds the fields in code, each with its own watcher. The watcher moves focus forward and runs
 * the key-up listener, and getVerificationCode reads all fields in order.
 */
package com.caldavio.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.caldavio.utilities.mg_views.LambdaTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of six one-digit fields. Each entered digit moves focus to the next field, and the
 * key-up listener hears every change.
 */
public class DigitVerificationView extends LinearLayout {

  private static final int DIGIT_COUNT = 6;

  public List<EditText> digits = new ArrayList<>();
  private Runnable onKeyUpListener;

  public DigitVerificationView(Context context) {
    this(context, null);
  }

  public DigitVerificationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    for (int i = 0; i < DIGIT_COUNT; i++) {
      final EditText digit = new EditText(context);
      digit.setInputType(InputType.TYPE_CLASS_NUMBER);
      // Each field holds at most one character; longer input is cut to one.
      digit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(1)});
      final int index = i;
      digit.addTextChangedListener(new LambdaTextWatcher((Editable s) -> {
        // Focus moves forward only when a digit is entered. It never moves back on deletion, and
        // the sixth field keeps focus.
        if (s.length() == 1 && index + 1 < digits.size()) {
          digits.get(index + 1).requestFocus();
        }
        // This runs on every text change, deletions included, not only on key up.
        if (onKeyUpListener != null) {
          onKeyUpListener.run();
        }
      }));
      digits.add(digit);
      addView(digit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
  }

  public void setOnKeyUpListener(Runnable onKeyUpListener) {
    this.onKeyUpListener = onKeyUpListener;
  }

  public String getVerificationCode() {
    final StringBuilder code = new StringBuilder();
    for (EditText digit : digits) {
      // Empty fields add nothing: "1", "", "3" gives "13". A code shorter than six characters
      // means some fields are still empty.
      code.append(digit.getText());
    }
    return code.toString();
  }
}
