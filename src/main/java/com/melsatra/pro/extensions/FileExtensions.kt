/*
 * Extracts a zip archive entry by entry into a target folder. It creates folders as needed and
 * overwrites files that already exist.
 */
package com.melsatra.pro.extensions

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

/**
 * Unpacks this zip file into the folder [path], keeping the folders of its entries.
 */
fun File.unZipTo(path: String) {
    ZipInputStream(inputStream().buffered()).use { zip ->
        var entry = zip.nextEntry
        while (entry != null) {
            val target = File(path, entry.name)
            val root = File(path).canonicalPath
            val canonical = target.canonicalPath
            // Entries whose canonical path resolves outside the target folder, such as a name
            // starting with "../", are skipped without writing.
            if (canonical != root && !canonical.startsWith(root + File.separator)) {
                entry = zip.nextEntry
                continue
            }
            if (entry.isDirectory) {
                target.mkdirs()
            } else {
                // A file entry may come before any entry for its folder, so its parents are
                // created here too.
                target.parentFile?.mkdirs()
                FileOutputStream(target).use { zip.copyTo(it) }
            }
            entry = zip.nextEntry
        }
    }
}
