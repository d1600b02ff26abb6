/*
 * Wraps synchronous QR bitmap encoding in a deferred Single, so encoding runs only on
 * subscription.
 */
package com.melsatra.prosdk.api

import android.graphics.Bitmap

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import io.reactivex.Single

object QRCodeGenerate {
    fun createQRCode(content: String, size: Int): Single<Bitmap> {
        return Single.defer {
            Single.just(QRCodeEncoder.syncEncodeQRCode(content, size))
        }
    }
}
