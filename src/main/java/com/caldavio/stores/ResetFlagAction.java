package com.caldavio.stores;

/**
 * Clears the StoreInviteSettings.Holder loading flag; stateless, so one shared instance is enough.
 */
public final class ResetFlagAction implements rx.functions.Action0 {
  private static final ResetFlagAction INSTANCE = new ResetFlagAction();

  private ResetFlagAction() {
  }

  public static rx.functions.Action0 getInstance() {
    return INSTANCE;
  }

  @Override
  public final void call() {
    StoreInviteSettings.Holder.getLoading().set(false);
  }
}
