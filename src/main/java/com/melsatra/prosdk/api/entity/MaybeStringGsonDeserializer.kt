package com.melsatra.prosdk.api.entity

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

// Accepts a value either as a JSON object or as a string holding its JSON text.
class MaybeStringGsonDeserializer<T> : JsonDeserializer<T> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): T {
        // Throws on a null element, so a JSON null never reaches this call; a primitive is read as
        // text and parsed again.
        return if (json!!.isJsonPrimitive) {
            // A fresh Gson is used for both branches rather than the context, so the annotated
            // adapter is not re-entered for the same type.
            Gson().fromJson(json.asString, typeOfT)
        } else {
            Gson().fromJson(json, typeOfT)
        }
    }
}
