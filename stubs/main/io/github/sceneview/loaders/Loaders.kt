// Stand-in for SceneView's model and environment loaders (not served here): they read the files they are given.
package io.github.sceneview.loaders

import android.content.Context
import io.github.sceneview.Engine
import java.io.File

class ModelInstance(val file: File, val buffer: ByteArray)

class Environment(val buffer: ByteArray, val hasSkybox: Boolean)

class ModelLoader(val engine: Engine) {
    fun createModelInstance(file: File): ModelInstance = ModelInstance(file, file.readBytes())
}

class EnvironmentLoader(val engine: Engine, val context: Context) {
    /** Null when the raw resource cannot be read. */
    fun createHDREnvironment(rawResId: Int, indirectLightSpecularFilter: Boolean, createSkybox: Boolean): Environment? =
        runCatching { context.resources.openRawResource(rawResId).use { it.readBytes() } }.getOrNull()
            ?.let { Environment(it, createSkybox) }
}
