// Stand-in for kotlin-math's Float3 (not served here): a vector of three floats.
package dev.romainguy.kotlin.math

data class Float3(val x: Float = 0.0f, val y: Float = 0.0f, val z: Float = 0.0f)
