/*
 * Gson adapter for Int that reads numbers or numeric strings. It turns null, empty, "null", "0.0"
 * or unparseable input into 0, and it writes values through unchanged.
 */
package com.kwai.middleware.skywalker.gson.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Convert int to Int
 * but convert null or exception to 0
 */
class IntegerTypeAdapter : TypeAdapter<Number>() {

    override fun write(out: JsonWriter?, value: Number?) {
        out?.value(value)
    }

    override fun read(reader: JsonReader?): Number {
        if (reader == null) {
            return 0
        }
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return 0
        }
        var number: Number = 0
        try {
            val result = reader.nextString()
            // Only the exact text "0.0" is special-cased; "1.5" or a value beyond Int range makes
            // toInt throw, so the result falls back to 0.
            number = if (result == ""
                || result.equals("null", ignoreCase = true)
                || result.equals("0.0", ignoreCase = true)) {
                0
            } else result.toInt()
        } catch (e: Exception) {
        }
        return number
    }

}
