// Stand-in for the vendor cryptography SDK: the kind of the server's public key for a scene.
package com.allawn.cryptography.entity

enum class i_2(val algorithm: String) {
    EC("EC")
}
