/*
 * Maps an emitted channel to a stream of settings state for the user id fixed at construction. It
 * watches that user in the user store and composes the stream with UserNullCheck, a null default
 * and a ChannelUserStateFunc that carries this channel and user id.
 */
package com.caldavio.widgets.user;

import com.caldavio.stores.StoreStream;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.utilities.app.AppTransformers;

import rx.functions.Func1;

final class ChannelPermissionsFunc implements Func1 {
  private final long userId;

  ChannelPermissionsFunc(long userId) {
    this.userId = userId;
  }

  @Override
  public final Object call(Object o) {
    long userId = this.userId;
    ModelChannel channel = (ModelChannel) o;

    return StoreStream.getUsers().getUser(userId)
            .compose(AppTransformers.switchMapValueOrDefaultObservableFunc(UserNullCheck.getInstance(),
                    null, new ChannelUserStateFunc(channel, userId)));
  }
}
