/* Empty stand-in for the maker's native library libarypto.so (not served by any registry): ARMetadataRetriever
 * loads it before libarmetadataretriever; nothing is called in it. */
