/*
 * Holds one asset's url, optional local file and description, plus request id and progress
 * starting at 0.
 */
package tech.minovan.stonemounds.manager

import com.google.gson.annotations.Expose
import java.io.File

data class Asset(
    val url: String,
    @Expose(serialize = false, deserialize = false)
    val file: File?,
    val description: String?,
    var requestId: Long = 0,
    var progress: Float = 0f
)
