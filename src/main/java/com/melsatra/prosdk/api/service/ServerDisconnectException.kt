package com.melsatra.prosdk.api.service

/**
 * 摄像头走了（断电关机 or 网络异常）时抛出，类似网络异常的概念
 */
class ServerDisconnectException : Exception()
