/*
 * Builds a WidgetStatus.Model from three combined values, unboxing the first two as a
 * connection-state int and a dismissed flag. getInstance returns one stateless shared instance,
 * and a null or wrongly typed input throws.
 */
package com.caldavio.widgets.status;

import com.caldavio.models.application.ModelAppMessage;

import rx.functions.Func3;

final class StatusCombiner implements Func3<Object, Object, Object, Object> {
  private static final StatusCombiner instance = new StatusCombiner();

  private StatusCombiner() {
  }

  public static Func3<Object, Object, Object, Object> getInstance() {
    return instance;
  }

  @Override public final Object call(Object first, Object second, Object third) {
    int connectionState = (Integer) first;
    boolean dismissed = (Boolean) second;
    ModelAppMessage.Unread unread = (ModelAppMessage.Unread) third;
    return new WidgetStatus.Model(connectionState, dismissed, unread);
  }
}
