/*
 * Filter predicate that keeps a user only when the overwrite map has no key for that user's id.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelUser;

import java.util.Map;

import rx.functions.Func1;

final class ExcludeExistingUserFilter implements Func1 {
  /**
   * Holds the caller's map reference, so later changes to that map affect later calls.
   */
  private final Map permissionOverwrites;

  ExcludeExistingUserFilter(Map permissionOverwrites) {
    this.permissionOverwrites = permissionOverwrites;
  }

  @Override
  public final Object call(Object value) {
    return !this.permissionOverwrites.containsKey(((ModelUser)value).getId());
  }
}
