/*
 * Copies an array into a new resizable ArrayList, unlike the fixed-size view Arrays.asList
 * returns.
 */
package com.kwai.middleware.azeroth.utils;

import java.util.ArrayList;
import java.util.Arrays;

public class ArrayUtils {
  public static <T> ArrayList<T> asArrayList(T[] array) {
    return new ArrayList<>(Arrays.asList(array));
  }
}
