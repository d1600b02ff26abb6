/* Empty stand-in for the native library libevent.so that ships with the maker's libraries (not served by any registry):
 * arcompose's NativeLibsLoader loads it before libarcompose; nothing is called in it. */
