/*
 * A stateless function, shared as a single instance, that maps a sign-in answer to its token
 * string.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelUser;

import rx.functions.Func1;

/**
 * The auth token out of a sign-in answer.
 */
public final class TokenExtractor implements Func1<ModelUser.Token, String> {
    private static final TokenExtractor instance = new TokenExtractor();

    public static Func1<ModelUser.Token, String> getInstance() {
        return instance;
    }

    private TokenExtractor() {
    }

    /**
     * A null answer throws NullPointerException here.
     */
    @Override
    public final String call(ModelUser.Token token) {
        return token.getToken();
    }
}
