// Stand-in for the vendor cryptography SDK: the error raised when a scene cannot encrypt or
// decrypt.
package k0

class b_2(message: String, cause: Throwable? = null) : Exception(message, cause)
