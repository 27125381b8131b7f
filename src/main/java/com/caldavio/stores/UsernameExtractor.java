/*
 * Maps a user to their username, and a single shared instance serves every caller because it holds
 * no state.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelUser;

import rx.functions.Func1;

/**
 * A user's name, for mention rendering.
 */
public final class UsernameExtractor implements Func1<ModelUser, String> {
  private static final UsernameExtractor INSTANCE = new UsernameExtractor();

  private UsernameExtractor() {
  }

  public static UsernameExtractor getInstance() {
    return INSTANCE;
  }

  @Override
  public String call(ModelUser user) {
    return user.getUsername();
  }
}
