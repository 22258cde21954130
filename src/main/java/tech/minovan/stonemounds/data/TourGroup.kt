/*
 * Names a coded group with an integer order and an optional, nullable list of AuraTrack items.
 */
package tech.minovan.stonemounds.data

data class TourGroup(
    val id: Int,
    val code: String,
    val name: String,
    val order: Int,
    val items: List<AuraTrack>?
)
