package com.kwai.middleware.azeroth.utils;

import java.util.Random;

public class SampleUtils {
  private static final Random RANDOM = new Random();

  /**
   * Keeps an event with the probability ratio: 1 keeps all, 0 drops all.
   */
  public static boolean sample(float ratio) {
    return RANDOM.nextFloat() < ratio;
  }
}
