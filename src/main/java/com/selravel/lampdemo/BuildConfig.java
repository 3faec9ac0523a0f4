package com.selravel.lampdemo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
