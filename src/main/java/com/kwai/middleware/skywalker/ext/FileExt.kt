package com.kwai.middleware.skywalker.ext

import androidx.annotation.WorkerThread
import java.io.File
import java.io.InputStream

/**
 * Byte数据单位：KB，值
 */
const val KB = 1024L

/**
 * Byte数据单位：MB，值
 */
const val MB = KB * 1024L

/**
 * Byte数据单位：GB，值
 */
const val GB = MB * 1024L

/**
 * 文件或目录大小。
 * @param this@fileSize 文件或目录
 * @return Long，占用大小(Bytes)
 */
fun File?.fileSize(): Long {
    if (this == null) return 0
    var size = 0L
    // An unreadable directory, where listFiles returns null, counts as zero bytes.
    if (isDirectory) listFiles()?.forEach { size += it.fileSize() } else size += length()
    return size
}

/**
 * 将字节数组写入文件。
 * @param this@write 文件
 * @param data ByteArray，字节数据
 * @param append Boolean，为true时在末尾追加，为false时覆盖
 * @return Boolean，是否成功写入
 */
@WorkerThread
fun File?.write(data: ByteArray, append: Boolean = false): Boolean {
    if (this == null) return false
    // Returns false only for a null receiver; I/O failures from writeBytes or appendBytes
    // propagate as exceptions.
    if (append) appendBytes(data) else writeBytes(data)
    return true
}

/**
 * 字符串写入文件。
 * @param this@write 文件
 * @param data String，字符串
 * @param append Boolean，为true时在末尾追加，为false时覆盖
 * @return Boolean，是否成功写入
 */
@WorkerThread
fun File?.write(data: String, append: Boolean = false): Boolean {
    if (this == null) return false
    // The string is encoded as UTF-8.
    val bytes = data.toByteArray()
    return write(bytes, append)
}

/**
 * 数据流写入文件。
 * @param this@write 文件
 * @param stream InputStream，数据流
 * @param append Boolean，为true时在末尾追加，为false时覆盖
 * @return Boolean，是否成功写入
 */
@WorkerThread
fun File?.write(stream: InputStream, append: Boolean = false): Boolean {
    if (this == null) return false
    // The whole stream is buffered in memory and is not closed here, so the caller owns closing
    // it.
    val bytes = stream.readBytes()
    return write(bytes, append)
}

/**
 * 文件写入文件。
 * @param this@write File，目的地文件
 * @param file File，源文件
 * @param append Boolean，为true时在末尾追加，为false时覆盖
 * @return Boolean，是否成功写入
 */
@WorkerThread
fun File?.write(file: File, append: Boolean = false): Boolean {
    if (this == null) return false
    return try {
        // I/O failures, such as a missing source, are returned as false.
        if (append) appendBytes(file.readBytes()) else file.copyTo(this, overwrite = true)
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * 读取文件文本内容。
 * @param this@read File，文件
 * @return String，文件的文本内容
 */
fun File?.read(): String {
    return this?.readText() ?: ""
}

/**
 * 清空目录或文件(递归清空删除)。
 * @param this@clear File
 */
fun File?.clear() {
    if (this == null || !exists()) return
    // 无法列出目录内容时不删除该目录
    if (isDirectory) (listFiles() ?: return).forEach { it.clear() }
    // Children go first because a non-empty directory cannot be deleted; the result of delete is
    // ignored.
    delete()
}
