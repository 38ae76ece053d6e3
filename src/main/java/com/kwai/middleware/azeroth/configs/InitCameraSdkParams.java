package com.kwai.middleware.azeroth.configs;

/**
 * Camera SDK parameters of {@link InitParams}; the hosts here give none.
 */
public interface InitCameraSdkParams {
}
