// Stand-in for the com.agarron text/AST library's TextFormatUtils (named so by its callers):
// renders basic markdown, and renders parsed nodes (links) to text.
package com.agarron.text.utils;

import android.text.SpannableStringBuilder;

import com.agarron.text.node.Node;
import com.agarron.text.parser.MarkdownRules;
import com.agarron.text.parser.Parser;

import java.util.List;

public final class TextFormatUtils {

  private static final Parser MARKDOWN = new Parser().addRules(MarkdownRules.basic());

  private TextFormatUtils() {
  }

  /** {@code **bold**}, {@code *italic*}, {@code __underline__}, {@code ~~strike~~}, code. */
  public static CharSequence parseMarkdown(String text) {
    return applyLinks(MARKDOWN.parse(text));
  }

  /**
   * Renders nodes that need no Context (text, styles, links; a link finds its Context in the view
   * tapped).
   */
  public static CharSequence applyLinks(List<? extends Node> nodes) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    for (Node node : nodes) {
      node.render(builder, null);
    }
    return builder;
  }
}
