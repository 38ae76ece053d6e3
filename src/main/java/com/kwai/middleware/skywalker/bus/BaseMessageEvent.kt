package com.kwai.middleware.skywalker.bus

/**
 * Base of every event posted on the [MessageBus].
 */
open class BaseMessageEvent
