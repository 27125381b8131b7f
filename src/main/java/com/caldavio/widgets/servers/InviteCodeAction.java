package com.caldavio.widgets.servers;

/**
 * Stateless shared instance; hands each emitted code to access$1500.
 */
final class InviteCodeAction implements rx.b.b_2<String> {
  private static final InviteCodeAction instance = new InviteCodeAction();

  private InviteCodeAction() {
  }

  public static rx.b.b_2<String> lambdaFactory$() {
    return instance;
  }

  @Override
  public final void call(String code) {
    WidgetServerSettingsInstantInvites.access$1500(code);
  }
}
