/*
 * Mutable user record with numeric id, first and last name, and a nullable picture URL.
 */
package tech.minovan.stonemounds.data

data class AuraUser(
    var profilePictureUrl: String?,
    var lastName: String,
    var name: String,
    var userId: Int
)
