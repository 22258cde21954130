package tech.minovan.stonemounds

/**
 * One drawer row: its shown title, the id navigateTo acts on, and an enabled flag.
 */
data class MenuNavigationItem (val title: String, val navId: Int, val enabled: Boolean)
