/*
 * Immutable value holding major and minor numbers plus distanceToKnow; equality compares all three
 * fields.
 */
package tech.minovan.stonemounds.data

data class Beacon(
    val major: Int,
    val minor: Int,
    val distanceToKnow: Int
)
