/*
 * Tests the Skywalker extension functions and the default Gson from KwaiGsonBuilder. The Gson maps
 * snake_case keys to camelCase fields and reads numbers sent as strings, using 0 when the text is
 * empty or not a number. The JSON readers fall back to a default when a key holds the wrong type
 * or the object is null. The File helpers write, append, copy, measure and delete files, and the
 * rest covers hashing, hex and small collection helpers.
 */
package com.kwai.middleware.skywalker

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.kwai.middleware.skywalker.ext.addAllIfExist
import com.kwai.middleware.skywalker.ext.clear
import com.kwai.middleware.skywalker.ext.fileSize
import com.kwai.middleware.skywalker.ext.getIgnoreCase
import com.kwai.middleware.skywalker.ext.hasItem
import com.kwai.middleware.skywalker.ext.nullIfEmpty
import com.kwai.middleware.skywalker.ext.read
import com.kwai.middleware.skywalker.ext.readAsString
import com.kwai.middleware.skywalker.ext.readBoolean
import com.kwai.middleware.skywalker.ext.readInt
import com.kwai.middleware.skywalker.ext.readLong
import com.kwai.middleware.skywalker.ext.readString
import com.kwai.middleware.skywalker.ext.toHex
import com.kwai.middleware.skywalker.ext.toMD5
import com.kwai.middleware.skywalker.ext.toSHA1
import com.kwai.middleware.skywalker.ext.write
import com.kwai.middleware.skywalker.gson.KwaiGsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SkywalkerExtTest {
    @get:Rule
    val folder = TemporaryFolder()

    class Bean {
        // The -1 defaults show that a field was really overwritten when 0 comes back.
        var userCount: Int = -1
        var scoreValue: Double = -1.0
    }

    @Test
    fun gsonReadsNumbersSentAsTextAndUsesSnakeCase() {
        val gson = KwaiGsonBuilder.defaultGson
        // The text "12" becomes 12, and an empty string becomes 0.0.
        val bean = gson.fromJson("""{"user_count":"12","score_value":""}""", Bean::class.java)
        assertEquals(12, bean.userCount)
        assertEquals(0.0, bean.scoreValue, 0.0)
        val broken = gson.fromJson("""{"user_count":"x","score_value":"2.5"}""", Bean::class.java)
        assertEquals(0, broken.userCount)
        assertEquals(2.5, broken.scoreValue, 0.0)
        // Serialising writes real numbers under snake_case names.
        assertEquals("""{"user_count":0,"score_value":2.5}""", gson.toJson(broken))
    }

    @Test
    fun jsonReadersFallBackToDefaults() {
        val json = JsonParser.parseString("""{"s":"a","n":12,"b":true,"o":{"x":1},"nil":null}""").asJsonObject
        assertEquals("a", json.readString("s"))
        // "n" holds a number, so readString falls back to "def". readAsString instead turns any
        // element into text, objects included.
        assertEquals("def", json.readString("n", "def"))
        assertEquals("12", json.readAsString("n"))
        assertEquals("""{"x":1}""", json.readAsString("o"))
        assertEquals(12L, json.readLong("n"))
        assertEquals(7, json.readInt("s", 7))
        assertTrue(json.readBoolean("b"))
        // A JSON null counts as absent.
        assertFalse(json.hasItem("nil"))
        assertTrue(json.hasItem("s"))
        // A null receiver returns the default instead of throwing.
        assertEquals("d", (null as JsonObject?).readString("s", "d"))
    }

    @Test
    fun fileWriteAppendReadSizeAndClear() {
        val dir = folder.newFolder("data")
        val file = dir.resolve("a.txt")
        assertTrue(file.write("ab"))
        assertTrue(file.write("cd", append = true))
        assertEquals("abcd", file.read())
        // fileSize on a directory adds up its files: 2 bytes of "ab" plus 2 of "cd" give 4.
        assertEquals(4L, dir.fileSize())
        val copy = dir.resolve("b.txt")
        // Writing a File copies its content. Without append the target is replaced, so the later
        // plain copy resets it to "abcd".
        assertTrue(copy.write(file))
        assertTrue(copy.write(file, append = true))
        assertEquals("abcdabcd", copy.read())
        assertTrue(copy.write(file))
        assertEquals("abcd", copy.read())
        // clear removes the directory itself as well as its contents.
        dir.clear()
        assertFalse(dir.exists())
        // A null file returns false instead of throwing.
        assertFalse((null as java.io.File?).write("x"))
    }

    @Test
    fun stringsHashesAndCollections() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", "abc".toMD5())
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", "abc".toSHA1())
        // Each byte becomes two lowercase hex digits, with -1 read as 255, so 0 and -1 give
        // "00ff".
        assertEquals("00ff", byteArrayOf(0, -1).toHex())
        assertNull("".nullIfEmpty())
        // Map keys are matched regardless of case.
        assertEquals(2, mapOf("Key" to 2).getIgnoreCase("kEY"))
        assertFalse(listOf(null, "a").hasItem { true })
        assertTrue(listOf("a", "b").hasItem { it == "b" })
        val list = mutableListOf("a")
        // A null collection is skipped; the non-null one is appended.
        list.addAllIfExist(null)
        list.addAllIfExist(listOf("b"))
        assertEquals(listOf("a", "b"), list)
    }
}
