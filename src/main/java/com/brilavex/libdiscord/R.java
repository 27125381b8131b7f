package com.brilavex.libdiscord;

public final class R {
}
