package com.tencent.xriversdk.events

/** The stored config info changed. */
class ConfigInfoChangedEvent
