/*
 * Lists command outcomes; toString returns the lowercase text, e.g. ERROR gives "error".
 */
package com.melsatra.prosdk.api.service

/**
 * osc命令执行状态
 */
enum class ResponseState(private val state: String) {
    DONE("done"), ERROR("error"), EXCEPTION("exception");

    override fun toString(): String {
        return state
    }
}
