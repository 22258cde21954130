/*
 * Holds the upload reply fields: code, message, key and picture.
 */
package tech.minovan.stonemounds.webservice

data class MemberServiceResponse(
    val code: Int,
    val message: String?,
    val key: String?,
    val picture: String?
)
