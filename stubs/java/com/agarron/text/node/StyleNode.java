// Stand-in for the com.agarron text/AST library: children rendered under a set of spans
// (bold, italic, strikethrough, code ...).
package com.agarron.text.node;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.List;

public class StyleNode implements Node, Typed {

  /** Makes a fresh span per render, so one node can be rendered into many builders. */
  public interface SpanFactory {
    Object create(Context context);
  }

  private final String type;
  private final List<SpanFactory> styles;
  private final List<Node> children;

  public StyleNode(String type, List<SpanFactory> styles, List<Node> children) {
    this.type = type;
    this.styles = styles;
    this.children = children;
  }

  public List<Node> getChildren() {
    return children;
  }

  @Override public void render(SpannableStringBuilder builder, Context context) {
    int start = builder.length();
    for (Node child : children) {
      child.render(builder, context);
    }
    for (SpanFactory style : styles) {
      builder.setSpan(style.create(context), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }

  @Override public String getType() {
    return type;
  }
}
