package tech.minovan.stonemounds.ui

import androidx.compose.ui.graphics.Color

val appBackground = Color(0xFFFFFFFF) // White (Color)
val appOrange = Color(0xFFFA5537) // Orange
val appBeige = Color(0xFFFFF6D9) // Beige / Whitish
val tourGroupColor = Color(0xFFE9EAEB) // Tour group color
val tourNextGroupColor = Color(0xFFD0D2D3) // Next tour group color
/**
 * Alpha byte 0x59 is 89 of 255, about 0.35 opacity.
 */
val boxBorderColor = Color(0x59000000) // Box border color (black with 0.35 opacity)
