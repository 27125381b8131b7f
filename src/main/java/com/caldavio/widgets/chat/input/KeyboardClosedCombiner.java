/*
 * Shared, stateless RxJava combiner that merges the keyboard state and the input's emptiness into
 * one flag that feeds the mentions data switch.
 */
package com.caldavio.widgets.chat.input;

import com.caldavio.utilities.mg_keyboard.MGKeyboardState;

import rx.functions.Func2;

final class KeyboardClosedCombiner implements Func2 {
  private static final KeyboardClosedCombiner COMBINER = new KeyboardClosedCombiner();

  @Override
  public final Object call(Object keyboardStateObj, Object isEmptyObj) {
    MGKeyboardState keyboardState = (MGKeyboardState) keyboardStateObj;
    // True only when the keyboard is CLOSED and the input is empty. For example, CLOSED with text
    // present gives false.
    return keyboardState == MGKeyboardState.CLOSED && (Boolean) isEmptyObj;
  }

  private KeyboardClosedCombiner() {
  }

  public static Func2 create() {
    return COMBINER;
  }

}
