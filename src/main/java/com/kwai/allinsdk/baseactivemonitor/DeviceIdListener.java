package com.kwai.allinsdk.baseactivemonitor;

/**
 * The host's device-id listener, kept by {@link ActiveMonitor#onAppCreate}.
 */
public interface DeviceIdListener {
}
