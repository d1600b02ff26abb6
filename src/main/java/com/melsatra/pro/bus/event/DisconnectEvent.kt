package com.melsatra.pro.bus.event

/** Posted by ProCamera when the connection to the camera is lost. */
class DisconnectEvent
