package com.kwai.allinsdk.baseactivemonitor;

/**
 * A paid product, handed to each channel by {@link ActiveMonitor#onPaySuccess}.
 */
public class ProductInfo {
}
