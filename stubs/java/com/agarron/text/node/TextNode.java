// Stand-in for the com.agarron text/AST library: a run of plain text.
package com.agarron.text.node;

import android.content.Context;
import android.text.SpannableStringBuilder;

public class TextNode implements Node, Typed {

  private final String content;

  public TextNode(String content) {
    this.content = content;
  }

  public String getContent() {
    return content;
  }

  @Override public void render(SpannableStringBuilder builder, Context context) {
    builder.append(content);
  }

  @Override public String getType() {
    return "text";
  }
}
