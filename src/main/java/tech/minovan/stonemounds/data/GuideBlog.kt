/*
 * One blog post; unlike most of Guide's fields, none of its fields may be null.
 */
package tech.minovan.stonemounds.data

data class GuideBlog(
            val id: Int,
            val title: String,
            val content: String,
            val picture: String,
            val teaser: String,
            val order: Int
)
