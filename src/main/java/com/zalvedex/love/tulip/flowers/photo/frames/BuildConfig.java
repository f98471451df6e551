package com.zalvedex.love.tulip.flowers.photo.frames;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
