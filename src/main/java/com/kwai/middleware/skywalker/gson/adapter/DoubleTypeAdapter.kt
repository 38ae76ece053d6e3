/*
 * Gson adapter for Double that reads numbers or numeric strings. It turns null, empty, "null" or
 * unparseable input into 0.0 instead of throwing, and it writes values through unchanged.
 */
package com.kwai.middleware.skywalker.gson.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Convert double to Double
 * but convert null or exception to 0.0
 */
class DoubleTypeAdapter : TypeAdapter<Number>() {

    override fun write(out: JsonWriter?, value: Number?) {
        out?.value(value)
    }

    override fun read(reader: JsonReader?): Number {
        if (reader == null) {
            return 0.0
        }
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return 0.0
        }
        var number: Number = 0.0
        try {
            val result = reader.nextString()
            number = if (result == "" || result.equals("null", ignoreCase = true)) {
                0.0
            } else {
                result.toDouble()
            }
        } catch (e: Exception) {
        }
        return number
    }

}
