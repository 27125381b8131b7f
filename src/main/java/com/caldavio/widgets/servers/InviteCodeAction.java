package com.caldavio.widgets.servers;

/**
 * Stateless shared instance; hands each emitted code to onInviteRevoked.
 */
final class InviteCodeAction implements rx.functions.Action1<String> {
  private static final InviteCodeAction instance = new InviteCodeAction();

  private InviteCodeAction() {
  }

  public static rx.functions.Action1<String> getInstance() {
    return instance;
  }

  @Override
  public final void call(String code) {
    WidgetServerSettingsInstantInvites.onInviteRevoked(code);
  }
}
