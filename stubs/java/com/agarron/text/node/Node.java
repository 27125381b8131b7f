// Stand-in for the text/AST library the app imports as com.agarron (no registry serves it): the
// node every parser result is made of. Written from the app's callers (the node classes in
// utilities/textprocessing/node and search/query/node render through it).
package com.agarron.text.node;

import android.content.Context;
import android.text.SpannableStringBuilder;

/**
 * One piece of parsed text that appends itself, with its spans, to a builder.
 */
public interface Node {

  void render(SpannableStringBuilder builder, Context context);
}
