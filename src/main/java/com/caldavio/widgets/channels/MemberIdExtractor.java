package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelUser;

/**
 * Stateless singleton that maps a user to its boxed id. It is the same as UserIdExtractor.
 */
final class MemberIdExtractor implements com.a.a.a.c_2 {
  private static final MemberIdExtractor INSTANCE = new MemberIdExtractor();

  private MemberIdExtractor() {
  }

  public static com.a.a.a.c_2 lambdaFactory$() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object value) {
    return ((ModelUser)value).getId();
  }
}
