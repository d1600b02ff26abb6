package com.melsatra.pro.component.titan

import com.melsatra.pro.component.pro1.SaveParamsActivity

/**
 * The titan family's SaveParams screen (SaveParamsTitanRouter): the same push of a template to the
 * camera as SaveParamsActivity.
 */
class SaveParamsActivityTitan : SaveParamsActivity()
