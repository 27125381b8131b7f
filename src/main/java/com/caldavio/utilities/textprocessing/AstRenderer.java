/*
 * Appends each node's rendering to one shared builder, in the collection's iteration order. An
 * empty collection gives an empty builder.
 */
package com.caldavio.utilities.textprocessing;

import android.content.Context;

import com.agarron.text.node.Node;
import com.facebook.drawee.span.DraweeSpanStringBuilder;

import java.util.Collection;

/**
 * Renders parsed nodes, in order, into one spannable text.
 */
public final class AstRenderer {

  private AstRenderer() {
  }

  public static DraweeSpanStringBuilder render(Collection<? extends Node> nodes, Context context) {
    DraweeSpanStringBuilder builder = new DraweeSpanStringBuilder();
    for (Node node : nodes) {
      node.render(builder, context);
    }
    return builder;
  }
}
