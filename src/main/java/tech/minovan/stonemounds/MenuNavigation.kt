/*
 * Four menu identifiers, each built with an integer that isn't kept as a property.
 */
package tech.minovan.stonemounds

enum class MenuNavigation(id: Int) {
    HELP(1),
    FAQ(2),
    LANGUAGE(3),
    ABOUT(4)
}
