/*
 * String constants naming device ROM variants, grouped in the companion of a source-retained
 * annotation, so the annotation marks values only in source and is not kept in compiled classes,
 * with UNKNOWN as the fallback value.
 */
package com.kwai.middleware.skywalker.ext

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
public annotation class Rom {
  public companion object {

    public const val ROM_MIUI: String = "MIUI"

    public const val ROM_EMUI: String = "EMUI"

    public const val ROM_VIVO: String = "VIVO"

    public const val ROM_OPPO: String = "OPPO"

    public const val ROM_FLYME: String = "FLYME"

    public const val ROM_ONE_PLUS: String = "ONEPLUS"

    public const val ROM_SAMSUNG: String = "SAMSUNG"

    public const val ROM_MEITU: String = "MEITU"

    public const val ROM_SMARTISAN: String = "SMARTISAN"

    public const val ROM_UNKNOWN: String = "UNKNOWN"
  }
}
