/*
 * Gives the shared album screen its titan layout, activity_album_titan.
 */
package com.melsatra.pro.component.titan

import com.melsatra.pro.R
import com.melsatra.pro.component.base.BaseAlbumActivity

/** The camera's storage, titan family. */
class AlbumActivityTitan : BaseAlbumActivity() {
    override val layoutId = R.layout.activity_album_titan
}
