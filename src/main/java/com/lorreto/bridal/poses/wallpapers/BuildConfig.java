package com.lorreto.bridal.poses.wallpapers;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
