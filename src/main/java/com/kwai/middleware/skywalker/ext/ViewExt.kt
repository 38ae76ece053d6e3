/*
 * Extensions on a nullable View that show or hide the soft keyboard through InputMethodManager;
 * each does nothing when the view or its context is null or when isActivityActive rejects the
 * context.
 */
package com.kwai.middleware.skywalker.ext

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 展示键盘
 */
fun View?.showKeyboard() {
    this?.let { self ->
        self.context?.let { context ->
            if (isActivityActive(context)) {
                (context.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as? InputMethodManager)?.toggleSoftInput(
                    InputMethodManager.SHOW_FORCED,
                    0
                )
            }
        }
    }
}

/**
 * 收键盘
 */
fun View?.hideKeyboard() {
    // Hiding uses this view's window token, while showing toggles input with SHOW_FORCED without
    // naming any window.
    this?.let { self ->
        self.context?.let { context ->
            if (isActivityActive(context)) {
                (context.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as? InputMethodManager)?.hideSoftInputFromWindow(self.windowToken, 0)
            }
        }
    }
}
