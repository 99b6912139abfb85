package com.elvario.mmdamaoxian;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
