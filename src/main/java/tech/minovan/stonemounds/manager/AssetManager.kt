package tech.minovan.stonemounds.manager

import java.security.MessageDigest

fun String.sha256(): String {
    return hashString(this, "SHA-256")
}

/**
 * Lowercase hex, two characters per byte, so SHA-256 always yields 64 characters.
 */
private fun hashString(input: String, algorithm: String): String {
    return MessageDigest
        .getInstance(algorithm)
        .digest(input.toByteArray())
        .fold("") { str, it -> str + "%02x".format(it) }
}
