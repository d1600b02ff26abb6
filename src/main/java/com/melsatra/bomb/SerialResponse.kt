package com.melsatra.bomb

/**
 * Answer of lockSerial; data.config is absent when no list is configured, and its value is the
 * serial list as the service stores it.
 */
data class SerialResponse(val code: Int, val data: Data, val requestId: String?, val errorMsg: String?) {

    data class Data(val config: Config?)

    /**
     * value is non-null by its type; key may be null.
     */
    data class Config(val key: String?, val value: String)
}
