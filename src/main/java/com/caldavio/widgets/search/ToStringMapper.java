/*
 * Stateless Rx mapping step, shared as one instance, that flattens rendered span text into the
 * plain string written into the search field.
 */
package com.caldavio.widgets.search;

import com.facebook.drawee.span.DraweeSpanStringBuilder;

final class ToStringMapper implements rx.functions.Func1 {
  private static final ToStringMapper INSTANCE = new ToStringMapper();

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @java.lang.Override
  public final java.lang.Object call(final java.lang.Object p1) {
    return ((DraweeSpanStringBuilder) p1).toString();
  }

  private ToStringMapper() {
  }
}
