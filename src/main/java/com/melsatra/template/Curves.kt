/*
 * Mutable holder for two strings, control points and undo history.
 */
package com.melsatra.template

data class Curves(
        var controlPoints: String,
        var undoHistory: String
)
