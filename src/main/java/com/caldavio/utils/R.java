package com.caldavio.utils;

public final class R {
    public R() {
        super();
    }
}
