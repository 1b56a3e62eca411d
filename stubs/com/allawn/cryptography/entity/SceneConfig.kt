// Stand-in for the vendor cryptography SDK: the settings of one encryption scene, filled in by
// the caller before the scenes are registered.
package com.allawn.cryptography.entity

class SceneConfig {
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

    fun sceneName(sceneName: String): SceneConfig = apply { this.sceneName = sceneName }

    fun keyType(keyType: KeyType): SceneConfig = apply { this.keyType = keyType }

    fun cipher(cipher: CipherSuite): SceneConfig = apply { this.cipher = cipher }

    /** The server's public key, X.509 encoded and Base64 written. */
    fun publicKey(publicKey: String): SceneConfig = apply { this.publicKey = publicKey }

    fun version(version: String): SceneConfig = apply { this.version = version }

    fun flag(flag: Boolean): SceneConfig = apply { this.flag = flag }

    fun validTime(validTime: Int): SceneConfig = apply { this.validTime = validTime }
}
