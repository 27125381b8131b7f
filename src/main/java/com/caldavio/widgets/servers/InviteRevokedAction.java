/*
 * Forwards each emitted invite code to the static
 * WidgetServerSettingsInstantInvites.onInviteRevoked.
 */
package com.caldavio.widgets.servers;

/**
 * Stateless shared instance; hands each emitted code to onInviteRevoked.
 */
final class InviteRevokedAction implements rx.functions.Action1<String> {
  /**
   * Created eagerly with the class; getInstance always returns this same object.
   */
  private static final InviteRevokedAction instance = new InviteRevokedAction();

  private InviteRevokedAction() {
  }

  public static rx.functions.Action1<String> getInstance() {
    return instance;
  }

  @Override
  public final void call(String code) {
    WidgetServerSettingsInstantInvites.onInviteRevoked(code);
  }
}
