package com.melsatra.pro.bus.event

/**
 * Posted on EventBus when the camera stops answering (polling error, timeout, failed reconnect).
 */
class DisconnectEvent
