package com.caldavio.stubs.fresco;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for Fresco's native library loader (com.facebook.soloader.SoLoader) under Robolectric:
 * there are no Android native libraries on the JVM, so MGImagesConfig.init (Fresco.initialize),
 * which the Application runs, finds nothing to set up.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    /**
     * SoLoader's own init sets up the places it loads native libraries from, whereas this one
     * ignores the context and the flags and sets up nothing.
     */
    @Implementation
    protected static void init(Context context, int flags) {
    }
}
