/*
 * Lists supported capabilities under a nullable value block; the lists start empty and audio gain
 * starts off.
 */
package com.melsatra.prosdk.api.entity

import java.util.ArrayList

class SupportedFunctions {

    var value: ValueEntity? = null

    class ValueEntity {
        var projection: ArrayList<String> = arrayListOf()
        var liveFormat: ArrayList<String> = arrayListOf()
        var audioGain: Boolean = false
    }
}
