package com.kwai.middleware.skywalker.ext

/**
 * @param this@nullAsFalse 可null的Boolean
 * @return Boolean,如果原始值为null，返回false
 */
fun Boolean?.nullAsFalse(): Boolean {
    return this ?: false
}

/**
 * @param this@nullAsTrue 可null的Boolean
 * @return Boolean,如果原始值为null，返回true
 */
fun Boolean?.nullAsTrue(): Boolean {
    return this ?: true
}

/**
 * @receiver List<T>
 * @param block Function1<T, Boolean>，通过比较器来区分元素是否 “存在”
 * @return Boolean，是否存在
 */
inline fun <T> List<T>?.hasItem(block: (T)-> Boolean): Boolean {
    if (this == null || isEmpty()) return false
    forEach {
        // A match on a null element ends the search and reports absent, even if a later element
        // would also match.
        if (block(it)) return it != null
    }
    return false
}

/**
 * @param data List<T>?，可选的链表
 * @return Unit
 */
fun <T> MutableList<T>.addAllIfExist(data: List<T>? = null) {
    if (!data.isNullOrEmpty()) addAll(data)
}

/**
 * @receiver ByteArray
 * @return String 返回字节数组的十六进制字符串格式
 */
fun ByteArray.toHex(): String =
    joinToString(separator = "") { String.format("%02x", it) }

/**
 * 不停的执行一个操作。
 *
 * @param action Function0<Unit> 是执行的操作
 * @return Unit
 */
inline fun infiniteLoop(action: () -> Unit) {
    // Exits only when action throws or, since this is inline, returns from the enclosing function.
    while (true) {
        action.invoke()
    }
}

/**
 * 可null的字典中，获取一个忽略大小写的字符串的值。
 * @param key 不区分大小写的键
 * @return T?
 */
fun <T> Map<String, T>?.getIgnoreCase(key: String): T? {
    if (this == null) return null
    // When keys differ only in case, the first one in the map's iteration order wins.
    entries.find { it.key.equalsIgnoreCase(key) }?.apply { return value }
    return null
}
