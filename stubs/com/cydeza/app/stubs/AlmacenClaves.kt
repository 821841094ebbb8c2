/*
 * Stands in for the device's keystore (the "AndroidKeyStore" JCA provider), which Robolectric
 * lacks: an in-memory key store and AES key generation that takes a KeyGenParameterSpec, enough
 * for MasterKey and EncryptedSharedPreferences (tink's AndroidKeystoreKmsClient). Installed by the
 * host part before the app builds TokenStore.
 */
package com.cydeza.app.stubs

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyStore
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

class AlmacenClaves : Provider(NOMBRE, "1.0", "AndroidKeyStore en memoria") {
    init {
        put("KeyStore.$NOMBRE", Almacen::class.java.name)
        put("KeyGenerator.AES", GeneradorAes::class.java.name)
    }

    class Almacen : KeyStoreSpi() {
        /**
         * Keys live only in the static map, not across restarts as on a device.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineGetKey(alias: String, password: CharArray?): Key? = claves[alias]
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? =
            (claves[alias] as? SecretKey)?.let { KeyStore.SecretKeyEntry(it) }
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            claves[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { claves.remove(alias) }
        override fun engineContainsAlias(alias: String) = claves.containsKey(alias)
        override fun engineIsKeyEntry(alias: String) = claves.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(claves.keys.toList())
        override fun engineSize() = claves.size
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
    }

    /** Keeps the generated key under the spec's alias, as the device's keystore does. */
    class GeneradorAes : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            spec = params as? KeyGenParameterSpec ?: throw InvalidAlgorithmParameterException("KeyGenParameterSpec")
        }
        override fun engineInit(random: SecureRandom?) = throw InvalidAlgorithmParameterException("KeyGenParameterSpec")
        override fun engineInit(keysize: Int, random: SecureRandom?) = engineInit(random)
        override fun engineGenerateKey(): SecretKey {
            val spec = checkNotNull(spec)
            // Unlike the device's keystore, whose keys give null from getEncoded and are bound to
            // the spec's purposes and modes, this key is readable random bytes; only the spec's
            // size and alias are used.
            val bytes = ByteArray(spec.keySize / 8).also { SecureRandom().nextBytes(it) }
            return SecretKeySpec(bytes, "AES").also { claves[spec.keystoreAlias] = it }
        }
    }

    companion object {
        const val NOMBRE = "AndroidKeyStore"
        private val claves = ConcurrentHashMap<String, Key>()

        /** Each Robolectric sandbox loads its own copy of this class: the current one is put in. */
        fun instalar() {
            if (Security.getProvider(NOMBRE) is AlmacenClaves) return
            Security.removeProvider(NOMBRE)
            Security.addProvider(AlmacenClaves())
        }
    }
}
