package com.melsatra.pro.component

import android.support.v7.app.AppCompatActivity

/**
 * The download screen that checkUpdate() names in its VersionParams. Nothing starts it: the
 * launcher (MainActivity.onUpgradeResult) shows the offer that CheckUpdateService posts.
 */
class UpdateDialogActivity : AppCompatActivity()
