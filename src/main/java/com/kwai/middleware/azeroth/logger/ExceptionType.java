package com.kwai.middleware.azeroth.logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int exception type, as {@link ExceptionEvent#convertFrom} maps it.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ExceptionType {
}
