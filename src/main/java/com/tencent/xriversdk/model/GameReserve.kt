/*
 * Records one game reservation as a mutable value, with equality, hashing and text form over all
 * five fields. poststate defaults to true; the rest default to empty or zero.
 */
package com.tencent.xriversdk.model

class GameReserve (var gameid:String="", var openid:String="",var notifystate:Int=0,var reservetime:Long=0L,var poststate:Boolean=true){

    override fun equals(other: Any?): Boolean {
        return this === other || (other is GameReserve
                && gameid == other.gameid
                && openid == other.openid
                && notifystate == other.notifystate
                && reservetime == other.reservetime
                && poststate == other.poststate)
    }

    override fun hashCode(): Int {
        var result = gameid.hashCode()
        result = 31 * result + openid.hashCode()
        // notifystate is added as its own Int value, and reservetime goes through Long.hashCode,
        // which XORs its high and low 32 bits.
        result = 31 * result + notifystate
        result = 31 * result + reservetime.hashCode()
        result = 31 * result + if (poststate) 1 else 0
        return result
    }

    override fun toString(): String {
        return "GameReserve(gameid=$gameid, openid=$openid, notifystate=$notifystate" +
                ", reservetime=$reservetime, poststate=$poststate)"
    }
}
