package com.melsatra.logger

import timber.log.Timber

/**
 * The app's Timber tree, planted by App.initLog: every line goes to the Android log, tagged with
 * the name of the class that logged it.
 */
class LogbackTree : Timber.DebugTree()
