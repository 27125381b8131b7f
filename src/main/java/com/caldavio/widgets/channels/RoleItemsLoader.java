/*
 * Turns a role list into role items for the add-role screen. It skips roles that already have an
 * overwrite on the channel and keeps the input order.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelChannel;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class RoleItemsLoader implements Func1 {
  private final ModelChannel channel;

  RoleItemsLoader(ModelChannel channel) {
    this.channel = channel;
  }

  @Override
  public final Object call(Object value) {
    return Observable.from((List)value).filter(new NotOverwrittenRoleFilter(channel)).map(RoleItemMapper.getInstance()).toList();
  }
}
