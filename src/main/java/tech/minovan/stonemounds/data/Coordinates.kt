package tech.minovan.stonemounds.data

/**
 * A museum's position, read by Gson from the JSON keys latitude and longitude.
 */
data class Coordinates(
    val latitude: Double,
    val longitude: Double
)
