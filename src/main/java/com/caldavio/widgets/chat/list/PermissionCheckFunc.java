/*
 * Shared stateless Rx mapping step that turns a permissions integer into the result of
 * ModelPermissions.can for the constant 64.
 */
package com.caldavio.widgets.chat.list;

import com.caldavio.models.domain.ModelPermissions;

import rx.functions.Func1;

final class PermissionCheckFunc implements Func1 {
  private static final PermissionCheckFunc INSTANCE = new PermissionCheckFunc();

  @Override
  public final Object call(Object permissions) {
    return ModelPermissions.can(64, (Integer) permissions);
  }

  private PermissionCheckFunc() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}
