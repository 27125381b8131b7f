/*
 * Stateless singleton function for annimon stream that maps a user to its id.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelUser;

final class MemberIdExtractor implements com.annimon.stream.function.Function {
  private static final MemberIdExtractor INSTANCE = new MemberIdExtractor();

  private MemberIdExtractor() {
  }

  public static com.annimon.stream.function.Function getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object value) {
    // A null element throws NullPointerException.
    return ((ModelUser)value).getId();
  }
}
