// Stand-in for the vendor cryptography SDK: the settings of one encryption scene, filled in by
// the caller before the scenes are registered.
package com.allawn.cryptography.entity

class m_2 {
    var sceneName: String = ""
        private set
    var keyType: KeyType = KeyType.EC
        private set
    var cipher: CipherSuite = CipherSuite.AES_CTR_NOPADDING_256
        private set
    var publicKey: String = ""
        private set
    var version: String = ""
        private set
    var flag: Boolean = false
        private set
    var validTime: Int = 0
        private set

    fun n(sceneName: String): m_2 = apply { this.sceneName = sceneName }

    fun k(keyType: KeyType): m_2 = apply { this.keyType = keyType }

    fun h(cipher: CipherSuite): m_2 = apply { this.cipher = cipher }

    /** The server's public key, X.509 encoded and Base64 written. */
    fun m(publicKey: String): m_2 = apply { this.publicKey = publicKey }

    fun l(version: String): m_2 = apply { this.version = version }

    fun j(flag: Boolean): m_2 = apply { this.flag = flag }

    fun i(validTime: Int): m_2 = apply { this.validTime = validTime }
}
