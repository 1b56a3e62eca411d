// Stand-in for the vendor cryptography SDK: the error raised when a scene cannot encrypt or
// decrypt.
package com.allawn.cryptography

class CryptoException(message: String, cause: Throwable? = null) : Exception(message, cause)
