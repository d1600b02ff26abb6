/* Empty stand-in for the maker's native library libc++_shared.so (not served by any registry): ARMetadataRetriever
 * loads it before libarmetadataretriever; nothing is called in it. */
