// Stand-in for the vendor cryptography SDK: the kind of the server's public key for a scene.
package com.allawn.cryptography.entity

enum class KeyType(val algorithm: String) {
    EC("EC")
}
