/*
 * Stateless singleton function for annimon stream that maps a user to its id. A null element
 * throws NullPointerException.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelUser;

final class UserIdExtractor implements com.annimon.stream.function.Function {
  private static final UserIdExtractor INSTANCE = new UserIdExtractor();

  private UserIdExtractor() {
  }

  public static com.annimon.stream.function.Function getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object value) {
    return ((ModelUser)value).getId();
  }
}
