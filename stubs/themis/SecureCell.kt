// Stand-in for Themis Secure Cell (com.cossacklabs.themis), which the registry does not serve and
// whose native library does not load on this host. Only the members the app calls. It decrypts
// nothing: a sealed value stays sealed, and decrypt always fails as a wrong key would.
package com.cossacklabs.themis

class SecureCellException(message: String) : Exception(message)

object SecureCell {
    /** Secure Cell in seal mode with a symmetric key. */
    @JvmStatic
    fun SealWithKey(key: ByteArray): Seal = Seal(key.copyOf())

    class Seal internal constructor(private val key: ByteArray) {
        fun decrypt(data: ByteArray): ByteArray =
            throw SecureCellException("Secure Cell is not available on this host; the data stays sealed")
    }
}
