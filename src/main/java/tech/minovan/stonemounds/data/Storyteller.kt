/*
 * Holds a storyteller's id, name, optional picture, username and verified flag.
 */
package tech.minovan.stonemounds.data

data class Storyteller(
    val id: Int,
    val name: String,
    val picture: String?,
    val username: String,
    val verified: Boolean
)
