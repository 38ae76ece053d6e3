package com.kwai.middleware.azeroth

/**
 * The app account carried by [com.kwai.middleware.azeroth.event.AppAccountChangedEvent].
 */
class AzerothAccount
