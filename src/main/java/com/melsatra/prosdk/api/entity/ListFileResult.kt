/*
 * Holds a file listing as a total count plus a nullable list of entries, each pairing a name with
 * a file URL; toString prints both levels.
 */
package com.melsatra.prosdk.api.entity

class ListFileResult {
    var totalEntries: Int = 0
    var entries: List<EntriesEntity>? = null

    override fun toString(): String {
        return "ListFileResult(totalEntries=$totalEntries, entries=$entries)"
    }


    class EntriesEntity {
        var name: String? = null
        var fileUrl: String? = null

        override fun toString(): String {
            return "EntriesEntity(fileUrl=$fileUrl, name=$name)"
        }

    }

}
