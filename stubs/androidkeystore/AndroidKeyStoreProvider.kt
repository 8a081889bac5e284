/*
 * Stand-in for the device's key store ("AndroidKeyStore"), which a phone provides and this host
 * lacks. The app's EncryptedSharedPreferences (MasterKeys and Tink) make and use an AES master key
 * there. This plain JCA provider keeps such keys in memory: a KeyGenerator for AES that takes a
 * KeyGenParameterSpec and stores the new key under the spec's alias, and a KeyStore that finds it
 * again. The host side installs it before the app starts.
 */
package androidkeystore

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class AndroidKeyStoreProvider : Provider(NAME, "1.0", "In-memory stand-in for the device's key store") {

    /**
     * Keys live only as long as this provider object, unlike the real AndroidKeyStore, which keeps
     * them across restarts of the app.
     */
    private val secretKeys = ConcurrentHashMap<String, SecretKey>()

    init {
        putService(object : Service(this, "KeyStore", NAME, InMemoryKeyStore::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?): Any = InMemoryKeyStore(secretKeys)
        })
        putService(object : Service(this, "KeyGenerator", "AES", AesKeyGenerator::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?): Any = AesKeyGenerator(secretKeys)
        })
    }

    companion object {
        const val NAME = "AndroidKeyStore"

        /**
         * Adds the provider unless one of this class is already there (keeping its keys).
         */
        fun install() {
            if (Security.getProvider(NAME)?.javaClass == AndroidKeyStoreProvider::class.java) return
            Security.removeProvider(NAME)
            Security.addProvider(AndroidKeyStoreProvider())
        }
    }
}

private class InMemoryKeyStore(private val keys: MutableMap<String, SecretKey>) : KeyStoreSpi() {
    override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit

    override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)

    override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]

    override fun engineDeleteEntry(alias: String) {
        keys.remove(alias)
    }

    override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())

    override fun engineSize(): Int = keys.size

    override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)

    override fun engineIsCertificateEntry(alias: String): Boolean = false

    override fun engineGetCertificate(alias: String): Certificate? = null

    override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null

    override fun engineGetCertificateAlias(cert: Certificate): String? = null

    /**
     * Null for every alias in this stub, while the real AndroidKeyStore gives the date an entry
     * was made.
     */
    override fun engineGetCreationDate(alias: String): Date? = null

    override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) =
        throw UnsupportedOperationException("Keys are made by this key store's KeyGenerator")

    override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
        throw UnsupportedOperationException("Keys are made by this key store's KeyGenerator")

    override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
        throw UnsupportedOperationException("No certificates in this key store")

    override fun engineStore(stream: OutputStream?, password: CharArray?) =
        throw UnsupportedOperationException("This key store lives in memory")
}

private class AesKeyGenerator(private val keys: MutableMap<String, SecretKey>) : KeyGeneratorSpi() {
    private var spec: KeyGenParameterSpec? = null
    private var random: SecureRandom = SecureRandom()

    override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
        spec = params as? KeyGenParameterSpec
            ?: throw InvalidAlgorithmParameterException("A KeyGenParameterSpec is needed")
        if (random != null) this.random = random
    }

    override fun engineInit(random: SecureRandom?) =
        throw InvalidAlgorithmParameterException("A KeyGenParameterSpec is needed")

    override fun engineInit(keysize: Int, random: SecureRandom?) =
        throw InvalidAlgorithmParameterException("A KeyGenParameterSpec is needed")

    override fun engineGenerateKey(): SecretKey {
        val spec = spec ?: throw IllegalStateException("Not initialised")
        val bits = if (spec.keySize > 0) spec.keySize else DEFAULT_KEY_BITS
        // The key is a plain SecretKeySpec whose bytes getEncoded returns and which works with any
        // cipher mode, unlike a key of the real AndroidKeyStore, whose material stays hidden and
        // whose use is held to the spec's purposes, block modes and paddings.
        val key = SecretKeySpec(ByteArray(bits / 8).also(random::nextBytes), "AES")
        keys[spec.keystoreAlias] = key
        return key
    }

    private companion object {
        const val DEFAULT_KEY_BITS = 256
    }
}
