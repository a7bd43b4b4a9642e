/*
 * Checks user input strings against fixed regular expressions; each one is compiled on every call
 * and must match the whole string.
 */
package com.lorralix.commonpart.utils

import java.util.regex.Pattern

object CheckUtils {

    fun checkEmail(email: String): Boolean {
        val regEx = Pattern.compile("^\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")
        val matcher = regEx.matcher(email)
        return matcher.matches()
    }

    fun checkNamePwd(name: String): Boolean {
        // The string must be 6 to 20 characters from digits, ASCII letters and @#$?.%^&+=, so a
        // five-character "abc12" fails.
        val regEx = Pattern.compile("^[0-9a-zA-Z@#\$?.%^&+=]{6,20}\$")
        val matcher = regEx.matcher(name)
        return matcher.matches()
    }

    fun checkNetNamePwd(name: String): Boolean {
        val regEx = Pattern.compile("^[\\x21-\\x7E]{2,16}\$")
        val matcher = regEx.matcher(name)
        return matcher.matches()
    }


}
