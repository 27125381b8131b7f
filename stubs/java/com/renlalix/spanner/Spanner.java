// Stand-in for the com.renlalix spanner library (no registry serves it): builds a SpannableString
// from text by replacing matches with styled replacements. Only the members the app calls, written
// from its callers.
package com.renlalix.spanner;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Spanner {

  /** What a match becomes: new text, and the spans laid over it. */
  public static class Replacement {
    final String replacementString;
    final Object[] styles;

    public Replacement(String replacementString, Object... styles) {
      this.replacementString = replacementString;
      this.styles = styles;
    }
  }

  public interface OnMatchListener {
    Replacement call(String match);
  }

  private interface Strategy {
    Replacement replace(Matcher matcher);
  }

  private static final Pattern MARKDOWN_BOLD = Pattern.compile("\\*\\*(.+?)\\*\\*", Pattern.DOTALL);

  private final CharSequence text;
  private final List<Pattern> patterns = new ArrayList<>();
  private final List<Strategy> strategies = new ArrayList<>();

  public Spanner(Context context, int stringResId, Object... formatArgs) {
    this(context.getString(stringResId, formatArgs));
  }

  public Spanner(CharSequence text) {
    this.text = text;
  }

  /** {@code **text**} becomes bold text without the asterisks. */
  public Spanner addMarkdownBoldStrategy() {
    patterns.add(MARKDOWN_BOLD);
    strategies.add(matcher -> new Replacement(matcher.group(1), SpanHelpers.createBoldSpan()));
    return this;
  }

  /** Each occurrence of each of {@code matches} is replaced by what the listener returns for it. */
  public Spanner addReplacementStrategy(OnMatchListener listener, String... matches) {
    for (String match : matches) {
      if (match == null || match.isEmpty()) {
        continue;
      }
      patterns.add(Pattern.compile(Pattern.quote(match)));
      strategies.add(matcher -> listener.call(matcher.group()));
    }
    return this;
  }

  public SpannableString toSpannableString() {
    SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
    for (int i = 0; i < patterns.size(); i++) {
      Matcher matcher = patterns.get(i).matcher(builder.toString());
      // Replaced back to front, so the offsets of earlier matches stay valid.
      List<int[]> ranges = new ArrayList<>();
      List<Replacement> replacements = new ArrayList<>();
      while (matcher.find()) {
        Replacement replacement = strategies.get(i).replace(matcher);
        if (replacement != null) {
          ranges.add(new int[] {matcher.start(), matcher.end()});
          replacements.add(replacement);
        }
      }
      for (int j = ranges.size() - 1; j >= 0; j--) {
        int start = ranges.get(j)[0];
        Replacement replacement = replacements.get(j);
        builder.replace(start, ranges.get(j)[1], replacement.replacementString);
        int end = start + replacement.replacementString.length();
        for (Object style : replacement.styles) {
          builder.setSpan(style, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    }
    return new SpannableString(builder);
  }
}
