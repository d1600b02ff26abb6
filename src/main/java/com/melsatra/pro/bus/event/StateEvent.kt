package com.melsatra.pro.bus.event

/**
 * Posted on EventBus after each state poll; the new state is read from ProCamera / ProCameraApi.
 */
class StateEvent
