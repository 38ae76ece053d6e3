package com.kwai.middleware.azeroth.utils;

import java.lang.reflect.Field;

public class JavaCalls {
  /**
   * The value of the static field called name, declared on clazz; throws when there is none.
   */
  @SuppressWarnings("unchecked")
  public static <T> T getStaticFieldOrThrow(Class<?> clazz, String name) throws Exception {
    Field field = clazz.getDeclaredField(name);
    field.setAccessible(true);
    return (T) field.get(null);
  }
}
