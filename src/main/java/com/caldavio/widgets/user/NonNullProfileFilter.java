/*
 * Stateless Rx predicate that passes any non-null value and drops nulls. It returns a Boolean and
 * never checks the value's type.
 */
package com.caldavio.widgets.user;

import rx.functions.Func1;

final class NonNullProfileFilter implements Func1 {


  private final static NonNullProfileFilter instance = new NonNullProfileFilter();

  private NonNullProfileFilter() {

  }

  public static Func1 getInstance() {

    return instance;
  }

  @Override
  public Object call(final Object state) {

    return state != null;
  }
}
