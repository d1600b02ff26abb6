package com.melsatra.pro.model

import android.databinding.BaseObservable

/** One name/value row of the camera information list (activity_info_list_item). */
class Info(var name: String, var value: String) : BaseObservable()
