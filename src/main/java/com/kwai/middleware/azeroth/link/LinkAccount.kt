/*
 * Holds one account's uid, service token and security string as mutable fields, so several
 * accounts can be managed the same way; equality and hashing use all three values.
 */
package com.kwai.middleware.azeroth.link

/**
 * 抽取账户像，方便多账户场景下对所有的账户做统一的管理。
 */
data class LinkAccount (
    @JvmField
    var uid: String,
    @JvmField
    var serviceToken: String,
    @JvmField
    var security: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LinkAccount

        if (uid != other.uid) return false
        if (serviceToken != other.serviceToken) return false
        if (security != other.security) return false

        return true
    }

    /**
     * Combines the three string hashes with factor 31, so accounts equal under equals always hash
     * alike; changing a field afterwards changes the hash.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + serviceToken.hashCode()
        result = 31 * result + security.hashCode()
        return result
    }

    override fun toString(): String {
        return "[Pigeon Account] uid:$uid token:$serviceToken security:$security"
    }

}
