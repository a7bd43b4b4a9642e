package com.lorralix.meribee.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.PKCS8EncodedKeySpec
import javax.crypto.Cipher

object RSAEncrypt {
    /**
     * str: Base64 of an RSA/ECB/PKCS1Padding cipher text; privateKey: Base64 of a PKCS#8 key.
     * Returns the plain text (UTF-8).
     */
    fun decrypt(str: String, privateKey: String): String {
        val key = KeyFactory.getInstance("RSA")
            .generatePrivate(PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, key)
        return String(cipher.doFinal(Base64.decode(str, Base64.DEFAULT)), Charsets.UTF_8)
    }
}
