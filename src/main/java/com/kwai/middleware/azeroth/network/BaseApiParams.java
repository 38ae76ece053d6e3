package com.kwai.middleware.azeroth.network;

/**
 * Extra parameters of Azeroth's API requests; the base one adds none.
 */
public class BaseApiParams {
}
