/*
 * Loads libraries with System.loadLibrary and ignores the context and version arguments.
 */
package com.kwai.middleware.azeroth.jni

import android.content.Context

class DefaultKwaiLibraryLoader : BaseKwaiLibraryLoader() {

    override fun innerLoadLibrary(library: String, context: Context?, version: String?) {
        System.loadLibrary(library)
    }
}
