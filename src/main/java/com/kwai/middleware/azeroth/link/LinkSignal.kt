/*
 * Carries one Link command: sub-business, command name, user id and optional payload bytes,
 * defaulting to empty or null. Equality and hashing compare the payload by content and treat an
 * empty sub-business as MAIN_BIZ, so both forms match as map or set keys.
 */
package com.kwai.middleware.azeroth.link

class LinkSignal constructor(@JvmField val subBiz: String = "", @JvmField val command: String = "", @JvmField val uid: String = "", @JvmField val data: ByteArray? = null) {

    /**
     * an empty subBiz is treated as [MAIN_BIZ]
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LinkSignal

        // Example: subBiz "" and subBiz "0" both become "0" here and compare equal.
        if (getSubBiz(subBiz) != getSubBiz(other.subBiz)) return false
        if (command != other.command) return false
        if (uid != other.uid) return false
        if (data != null) {
            if (other.data == null) return false
            if (!data.contentEquals(other.data)) return false
        } else if (other.data != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = getSubBiz(subBiz).hashCode()
        result = 31 * result + command.hashCode()
        result = 31 * result + uid.hashCode()
        // A null payload adds 0; an array adds its content hash, matching the contentEquals check.
        result = 31 * result + (data?.contentHashCode() ?: 0)
        return result
    }

    /**
     * Also maps null to MAIN_BIZ, although the fields themselves are non-null.
     */
    private fun getSubBiz(subBiz:String?):String {
        if (subBiz == null || subBiz.isEmpty()) {
            return MAIN_BIZ
        }
        return subBiz
    }
companion object {
    const val MAIN_BIZ = "0"
}
}
