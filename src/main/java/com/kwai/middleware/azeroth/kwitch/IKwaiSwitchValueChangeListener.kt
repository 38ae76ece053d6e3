package com.kwai.middleware.azeroth.kwitch

/**
 * Observer of a switch value, registered through [IKwaiSwitch.addObserver].
 */
interface IKwaiSwitchValueChangeListener<T>
