// Stand-in for the vendor cryptography SDK: the symmetric cipher a scene encrypts its data with.
package com.allawn.cryptography.entity

enum class CipherSuite(val transformation: String, val keyBytes: Int) {
    AES_CTR_NOPADDING_256("AES/CTR/NoPadding", 32)
}
