package com.kwai.middleware.azeroth.link

import com.kwai.middleware.skywalker.bus.BaseMessageEvent

/**
 * 在Handshake 后，Link 的server 可能将一个PushToken 下发。
 */
class LinkPushTokenEvent(val pushToken: String) : BaseMessageEvent()
