/*
 * Contract for storing one GameCategory, which returns a Long result.
 */
package com.tencent.xriversdk.data.gameslocal

import com.tencent.xriversdk.model.GameCategory

interface GameInserter {
    fun insert(gameCategory: GameCategory) : Long
}
