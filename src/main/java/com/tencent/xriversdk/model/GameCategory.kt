/*
 * Holds one game category as a mutable value, with equality, hashing and text form over all three
 * fields: typeID, description and order.
 */
package com.tencent.xriversdk.model

class GameCategory (var typeID:Int = 0,var description:String = "", var order:Int = 0){

    override fun equals(other: Any?): Boolean {
        return this === other || (other is GameCategory
                && typeID == other.typeID
                && description == other.description
                && order == other.order)
    }

    /**
     * Every field is var, so reassigning one while the instance is a hash key moves its hash.
     */
    override fun hashCode(): Int {
        var result = typeID.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + order.hashCode()
        return result
    }

    override fun toString(): String {
        return "GameCategory(typeID=$typeID, description=$description, order=$order)"
    }
}
