/*
 * Keeps messages whose author id equals the id given at construction; a null stored id fails on
 * unboxing.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelMessage;

final class AuthoredByUserFilter implements rx.functions.Func1<ModelMessage, Boolean> {
    private final Long authorId;

    @Override
    public final Boolean call(ModelMessage message) {
        return message.getAuthor().getId() == authorId.longValue();
    }

    AuthoredByUserFilter(Long authorId) {
        this.authorId = authorId;
    }
}
