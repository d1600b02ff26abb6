package com.melsatra.pro.interact

import com.melsatra.pro.repository.TranslationRepository
import com.melsatra.pro.update.WebServiceHost
import com.melsatra.translation.Translation

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

class TranslationInteract @Inject constructor(private val translationRepository: TranslationRepository) {

    fun translation(): Single<Translation> {
        // Set on each call, before the repository request is created.
        RetrofitUrlManager.getInstance().putDomain("translation", WebServiceHost.url("http://api.vendor.example"))
        return translationRepository.translation()
            .observeOn(AndroidSchedulers.mainThread())
    }
}
