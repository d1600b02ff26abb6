// Stand-in for the native-library loader of the maker's base library (insbase), whose .so files are
// not part of this project: there is nothing to load, so load() only marks the libraries as loaded.
package com.melsatra.insbase;

public class NativeLibsLoader {

    private static boolean sLoaded;

    public static synchronized void load() {
        sLoaded = true;
    }
}
