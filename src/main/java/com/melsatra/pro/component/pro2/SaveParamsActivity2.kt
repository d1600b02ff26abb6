package com.melsatra.pro.component.pro2

import com.melsatra.pro.component.pro1.SaveParamsActivity

/**
 * The pro2 family's SaveParams screen (SaveParams2Router): the same push of a template to the
 * camera as SaveParamsActivity.
 */
class SaveParamsActivity2 : SaveParamsActivity()
