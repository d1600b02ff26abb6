package com.melsatra.prosdk.api

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

class CameraResponseDeserializer<T> : JsonDeserializer<T> {
    /**
     * If the element is an object, its "name" member is deserialized;
     * otherwise the element itself is.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?,
                             context: JsonDeserializationContext?): T {
        return if (json is JsonObject) {
            // A fresh Gson is used, so adapters registered elsewhere do not apply; a missing
            // "name" yields a null element.
            Gson().fromJson(json.get("name"), typeOfT)
        } else {
            Gson().fromJson(json, typeOfT)
        }
    }
}
