/* Empty stand-in for the maker's native library libyuv.so (not served by any registry): ARPlayer's
 * NativeLibsLoader (and arcompose's) load it before libarplayer; nothing is called in it. */
