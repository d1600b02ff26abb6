/*
 * Starts VrActivity from any Context, passing the volume as a float extra, and asks for no result
 * back.
 */
package com.melsatra.pro.router

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.melsatra.pro.component.VrActivity

object VrRouter {


    fun open(
        volume: Float,
        context: Context
    ) {
        val bundle = Bundle()
        bundle.putFloat("volume",volume)
        val intent = Intent(context,VrActivity::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

}
