/*
 * Launches EditLiveUrlActivity for a result, passing the current URL and a fixed "from_id" of 0 as
 * extras.
 */
package com.melsatra.pro.router

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.melsatra.pro.component.EditLiveUrlActivity

object EditLiveUrlRouter {


    fun openForResultWithTake(
        liveUrl: String,
        activity: Activity
    ) {
        val bundle = Bundle()
        bundle.putInt("from_id", 0)
        bundle.putString("live_url", liveUrl)
        val intent = Intent(activity, EditLiveUrlActivity::class.java)
        intent.putExtras(bundle)
        // The reply reaches the calling activity's onActivityResult under request code 1000.
        activity.startActivityForResult(intent, 1000)
    }




}
