package com.caldavio.widgets.chat.input;

import rx.functions.Func0;

/**
 * Func0 registered by WidgetChatInput as its back-press handler. Each call returns whatever
 * flexInputFragment.hideExpansion returns, so that field must already be set.
 */
final class FlexInputStateSupplier implements Func0 {
  private final WidgetChatInput input;

  private FlexInputStateSupplier(WidgetChatInput input) {
    this.input = input;
  }

  public static Func0 create(WidgetChatInput input) {
    return new FlexInputStateSupplier(input);
  }

  @Override
  public final Object call() {
    return input.flexInputFragment.hideExpansion();
  }

}
