package com.melsatra.pro.bus.event

import com.melsatra.pro.model.Storage

/**
 * Posted on EventBus after each state poll that carries the storage list; PRO2 and TITAN hand the
 * list itself, PRO leaves it in ProCamera.sdStorage / usbStorage.
 */
class StorageEvent(val storages: List<Storage>? = null)
