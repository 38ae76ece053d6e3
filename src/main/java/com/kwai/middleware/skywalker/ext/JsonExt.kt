package com.kwai.middleware.skywalker.ext

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

/**
 * @param this@hasItem JsonObject?
 * @param key String，键
 * @return Boolean，字典中存在一个实际的键值对
 */
fun JsonObject?.hasItem(key: String): Boolean {
    if (this == null) return false
    // has() is also true for a key mapped to JSON null, so an explicit null counts as absent here.
    return has(key) && !get(key).isJsonNull
}

/**
 * @param this@forEach JsonObject，Json对象
 * @param action Function2<String, JsonElement, Unit>，操作
 * @return Unit
 */
inline fun JsonObject.forEach(action: (key: String, value: JsonElement) -> Unit) {
    // An explicit JSON null arrives as JsonNull, so action must check isJsonNull itself.
    keySet().forEach { action(it, get(it)) }
}

/**
 * 读取Json字典中的数据，并将数据以String方式进行读取。
 * <ul>
 *      <li>如果读取到的Json数据是一个Json字典或者Json链表，
 *          也将会以Json数据的字符串表示形式来进行读取。(如 “{ \"abc\"=\"123\" }")</li>
 * </ul>
 *
 * @param this@readAsString JsonObject?，Json字典
 * @param key String，读取的字段
 * @param defaultValue String，默认值
 * @return String?，读取到的值或者默认值
 */
fun JsonObject?.readAsString(key: String, defaultValue: String? = ""): String? {
    if (this == null) return defaultValue
    var value = defaultValue
    val element = if (this.has(key)) this.get(key) else null
    if (element != null) {
        // Numbers and booleans come back as text, e.g. 12 gives "12" and true gives "true".
        // Objects and arrays are serialized compactly, e.g. {"a":1}. JSON null keeps the default.
        if (element.isJsonPrimitive) value = element.asString
        else if (element.isJsonObject || element.isJsonArray) value = element.toString()
    }
    return value
}

/**
 * 读取Json字典中的数据，并将数据以String的方式进行读取。
 * <ul>
 *      <li>如果读取到的Json数据是一个Json字段或则Json链表，或者其他不是纯文字的数据，
 *          将不会进行读取，而直接返回默认值。(一般都会用来读取对象的值)</li>
 * </ul>
 *
 * @param this@readString JsonObject?，Json字典
 * @param key String，读取字段的键
 * @param defaultValue String，默认值
 * @return String?，读取到的值或者默认值
 */
fun JsonObject?.readString(key: String, defaultValue: String? = ""): String? {
    if (this == null) return defaultValue
    var value = defaultValue
    val element = if (this.has(key)) this.get(key) else null
    // Only string primitives count; a numeric 12 yields the default here, unlike readAsString.
    if (element != null && element.isJsonPrimitive && element.asJsonPrimitive.isString)
        value = element.asString
    return value
}

/**
 * 读取Json字典中的数据，并将数据以Boolean的方式进行读取。
 * <ul>
 *      <li>只会进行原始类型中的Boolean类型的进行转换。</li>
 *      <li>非Boolean类型及空值将会使用默认值。</li>
 * </ul>
 *
 * @param this@readBoolean JsonObject?，Json字典
 * @param key String，读取字段的键
 * @param defaultValue Boolean，默认值
 * @return Boolean，读取到的值或者默认值
 */
fun JsonObject?.readBoolean(key: String, defaultValue: Boolean = false): Boolean {
    if (this == null) return defaultValue
    var value = defaultValue
    val element = if (this.has(key)) this.get(key) else null
    if (element != null && element.isJsonPrimitive && element.asJsonPrimitive.isBoolean)
        value = element.asBoolean
    return value
}

/**
 * 读取Json字典中的数据，并将数据以Long的方式进行读取。
 * <ul>
 *      <li>只会进行原始类型中的数字类型的进行转换。</li>
 *      <li>非数字类型及空值将会使用默认值。</li>
 * </ul>
 *
 * @param this@readLong JsonObject?，Json字典
 * @param key String，读取字段的键
 * @param defaultValue Long，默认值
 * @return Long，读取到的值或者默认值
 */
fun JsonObject?.readLong(key: String, defaultValue: Long = 0): Long {
    if (this == null) return defaultValue
    var value = defaultValue
    val element = if (this.has(key)) this.get(key) else null
    if (element != null && element.isJsonPrimitive && element.asJsonPrimitive.isNumber)
        // A fractional number is truncated, e.g. 1.9 reads as 1.
        value = element.asLong
    return value
}

/**
 * 读取Json字典中的数据，并将数据以Int的方式进行读取。
 * <ul>
 *      <li>只会进行原始类型中的数字类型的进行转换。</li>
 *      <li>非数字类型及空值将会使用默认值。</li>
 * </ul>
 *
 * @param this@readInt JsonObject?，Json字典
 * @param key String，读取字段的键
 * @param defaultValue Int，默认值
 * @return Int，读取到的值或者默认值
 */
fun JsonObject?.readInt(key: String, defaultValue: Int = 0): Int {
    if (this == null) return defaultValue
    var value = defaultValue
    val element = if (this.has(key)) this.get(key) else null
    if (element != null && element.isJsonPrimitive && element.asJsonPrimitive.isNumber)
        // Values beyond Int range wrap rather than fail, e.g. 3000000000 reads as -1294967296.
        value = element.asInt
    return value
}

/**
 * 读取Json字典中的数据，并将数据以Float的方式进行读取。
 * <ul>
 *      <li>只会进行原始类型中的数字类型的进行转换。</li>
 *      <li>非数字类型及空值将会使用默认值。</li>
 * </ul>
 *
 * @param this@readFloat JsonObject?，Json字典
 * @param key String，读取字段的键
 * @param defaultValue Float
 * @return Float，读取到的值或者默认值
 */
fun JsonObject?.readFloat(key: String, defaultValue: Float = 0f): Float {
    if (this == null) return defaultValue
    var value = defaultValue
    val element = if (this.has(key)) this.get(key) else null
    if (element != null && element.isJsonPrimitive && element.asJsonPrimitive.isNumber)
        // Precision narrows to Float, and magnitudes beyond Float range, e.g. 1e40, become
        // Infinity.
        value = element.asFloat
    return value
}

/**
 * 读取Json字典中的数据，并将数据以Double的方式进行读取。
 * <ul>
 *      <li>只会进行原始类型中的数字类型的进行转换。</li>
 *      <li>非数字类型及空值将会使用默认值。</li>
 * </ul>
 *
 * @param this@readDouble JsonObject?，Json字典
 * @param key String，读取字段的键
 * @param defaultValue Double，默认值
 * @return Double，读取到的值或者默认值
 */
fun JsonObject?.readDouble(key: String, defaultValue: Double = 0.0): Double {
    if (this == null) return defaultValue
    var value = defaultValue
    val element = if (this.has(key)) this.get(key) else null
    if (element != null && element.isJsonPrimitive && element.asJsonPrimitive.isNumber)
        value = element.asDouble
    return value
}

/**
 * 读取Json字典中的数据，并将数据以Base64解码，并转换为二进制数据(ByteArray)。
 *
 * @param this@readBase64Bytes JsonObject
 * @param key String，读取字段的键
 * @return ByteArray，读取到解码后的二进制数据
 */
fun JsonObject.readBase64Bytes(key: String): ByteArray {
    val text = this.readString(key)
    // A missing, null or non-string value is decoded from empty text instead of failing; malformed
    // Base64 throws IllegalArgumentException.
    return Base64.decode(text ?: "", Base64.DEFAULT)
}

/**
 * Json字符串转为实体模型对象。
 * @param this@fromJson Gson
 * @param json String，Json
 * @return T，实体类型
 */
inline fun <reified T> Gson.fromJson(json: String): T {
    // The anonymous TypeToken subclass captures the full reified type, so generic arguments such
    // as List<Foo> reach Gson instead of being erased.
    return this.fromJson(json, object : TypeToken<T>() {}.type)
}
