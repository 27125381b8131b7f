package com.caldavio.app_resources;

public final class R {}
