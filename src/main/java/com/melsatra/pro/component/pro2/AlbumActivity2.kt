package com.melsatra.pro.component.pro2

import com.melsatra.pro.R
import com.melsatra.pro.component.base.BaseAlbumActivity

/** The camera's storage, pro2 family. */
class AlbumActivity2 : BaseAlbumActivity() {
    override val layoutId = R.layout.activity_album2
}
