/*
 * Enumerates the two game kinds, each paired with a fixed integer value.
 */
package com.tencent.xriversdk.utils

enum class GameType(val value: Int) {

    /**
     * 外部游戏
     */
    GAMETYPE_EXTERNAL(0),

    /**
     * 内部游戏
     */
    GAMETYPE_INTERNAL(1),
}
