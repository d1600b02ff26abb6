/* Empty stand-in for the maker's native library libarcompose.so (not served by any registry): arcompose's
 * NativeLibsLoader loads it (MediaProcessor, when ExportService starts); the export path calls none of its JNI
 * functions (its composer, ARCompose, and JniUtils are Java stand-ins in stubs/java), so nothing is called in it. */
