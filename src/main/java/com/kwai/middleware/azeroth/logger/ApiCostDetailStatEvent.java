package com.kwai.middleware.azeroth.logger;

/**
 * Cost details of an API call, handed to {@link IKwaiLogger#addApiCostStatEventListener}.
 */
public class ApiCostDetailStatEvent {
}
