package com.melsatra.prosdk.api.entity

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

// Accepts a value either as a JSON object or as a string holding its JSON text.
class MaybeStringGsonDeserializer<T> : JsonDeserializer<T> {
    private val unregisteredFactory = object : TypeAdapterFactory {
        override fun <R> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? = null
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): T {
        @Suppress("UNCHECKED_CAST")
        val adapter = Gson().getDelegateAdapter(unregisteredFactory, TypeToken.get(typeOfT!!)) as TypeAdapter<T>
        // Throws on a null element, so a JSON null never reaches this call; a primitive is read as
        // text and parsed again.
        return if (json!!.isJsonPrimitive) {
            // A delegate adapter from a fresh Gson is used for both branches rather than the
            // context, so the annotated adapter is not re-entered for the same type.
            adapter.fromJsonTree(JsonParser().parse(json.asString))
        } else {
            adapter.fromJsonTree(json)
        }
    }
}
