package com.renlalix.spanner;

public final class R {
}
