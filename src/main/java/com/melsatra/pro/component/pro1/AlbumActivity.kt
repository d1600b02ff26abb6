package com.melsatra.pro.component.pro1

import com.melsatra.pro.R
import com.melsatra.pro.component.base.BaseAlbumActivity

/** The camera's storage, pro1 family. */
class AlbumActivity : BaseAlbumActivity() {
    /**
     * Only this layout differs from the other families' album screens.
     */
    override val layoutId = R.layout.activity_album
}
