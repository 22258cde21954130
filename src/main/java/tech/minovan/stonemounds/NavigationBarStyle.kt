package tech.minovan.stonemounds

/**
 * Toolbar looks: MainActivity paints LIGHT transparent with a white icon and DARK in the primary
 * colour.
 */
enum class NavigationBarStyle {
    LIGHT,
    DARK
}
