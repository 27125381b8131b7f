/*
 * Keeps the text the layout set as a format string and later formats it with arguments given at
 * runtime. It can also render a string with its **...** pairs turned into bold spans. attrText is
 * read once in the constructor, so setTextFormatArgs always formats the layout's text, never
 * whatever was shown last.
 */
package com.caldavio.utilities.app;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

/**
 * A text view whose layout text is a format string: the screen fills in the arguments, and
 * **bold** markers in the text are shown in bold.
 */
public class AppTextView extends AppCompatTextView {

    private final String attrText;

    public AppTextView(Context context) {
        this(context, null);
    }

    public AppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read after super has applied the layout's text; an empty string is used when getText is
        // null.
        attrText = getText() != null ? getText().toString() : "";
    }

    /**
     * The text the layout gave.
     */
    public String getAttrText() {
        return attrText;
    }

    public void setTextFormatArgs(Object... formatArgs) {
        setText(String.format(attrText, formatArgs));
    }

    public void setTextWithMarkdown(int stringRes, Object... formatArgs) {
        setTextWithMarkdown(getContext().getString(stringRes), formatArgs);
    }

    public void setTextWithMarkdown(String format, Object... formatArgs) {
        // Without arguments the string is used as given, so a lone % in it is never parsed as a
        // format.
        String text = formatArgs.length > 0 ? String.format(format, formatArgs) : format;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start;
        int from = 0;
        // Walks pairs of markers: text before an opening marker is copied plain, text between the
        // markers is copied and spanned bold, and both markers are dropped. Example: "a **b** c"
        // shows as "a b c" with b bold.
        while ((start = text.indexOf("**", from)) >= 0) {
            int end = text.indexOf("**", start + 2);
            if (end < 0) {
                // An opening marker without a closing one stops the walk; the rest, that marker
                // included, is then copied plain below.
                break;
            }
            builder.append(text, from, start);
            int boldStart = builder.length();
            builder.append(text, start + 2, end);
            builder.setSpan(new StyleSpan(Typeface.BOLD), boldStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = end + 2;
        }
        builder.append(text, from, text.length());
        setText(builder);
    }
}
