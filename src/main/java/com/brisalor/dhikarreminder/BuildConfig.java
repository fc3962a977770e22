package com.brisalor.dhikarreminder;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
