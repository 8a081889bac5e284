/*
 * Produces a signed JWT for API calls. A passphrase built from string literals opens a Themis
 * SecureCell in seal mode, which decrypts the Base64-decoded embedded blob into raw key bytes.
 * Those bytes become an HMAC-SHA key for a token that carries only an issued-at time.
 */
package com.fenlevel.common.auth

import android.util.Base64
import com.cossacklabs.themis.SecureCell
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.security.Keys
import java.nio.charset.StandardCharsets
import java.util.Date
import javax.crypto.SecretKey

object ApiHelpers {
    private const val ENCRYPTED_KEY =
        "AAEBQAwAAAAQAAAAKAAAAM/i8POKRAwUNMwZlA+ZSmNcSE0GI2Kls21DEp6iEW8up3uYLS9mQpYL56cCbcDHH+wam6dgBKm2MxqmQ/TxWeoycNEf"

    private fun genKey(): String =
        "j5ZWEHazwAcXdHbh" +
                "478" +
                "624" +
                "58" +
                "618" +
                "954" +
                "376" +
                "985"

    private fun getKey(): ByteArray {
        val codeBytes = genKey().toByteArray(StandardCharsets.UTF_8)
        val c = SecureCell.SealWithKey(codeBytes)
        val encryptedSeed = Base64.decode(
            ENCRYPTED_KEY,
            Base64.NO_WRAP
        )
        // SecureCell decrypt throws if the passphrase does not match the blob.
        val decrypted: ByteArray = c.decrypt(encryptedSeed)

        return decrypted
    }

    fun createSignedJwt(): String {
        // Keys.hmacShaKeyFor rejects keys shorter than 256 bits, and signWith picks the HS
        // algorithm from the key length.
        val signingKey: SecretKey = Keys.hmacShaKeyFor(getKey())

        return Jwts.builder().setIssuedAt(Date())
            .signWith(signingKey)
            .compact()
    }
}
