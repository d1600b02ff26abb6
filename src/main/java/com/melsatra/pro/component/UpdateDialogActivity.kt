package com.melsatra.pro.component

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.melsatra.checkversion.UpgradeResultData
import com.melsatra.pro.extensions.showUpgradeDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The download screen that checkUpdate names in its VersionParams: while it is open, an
 * UpgradeResultData posted by CheckUpdateService opens the UpgradeDialog, which downloads the
 * package, checks its MD5 and hands it to the installer.
 */
class UpdateDialogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpgradeResult(upgradeResultData: UpgradeResultData) {
        showUpgradeDialog(upgradeResultData)
    }
}
