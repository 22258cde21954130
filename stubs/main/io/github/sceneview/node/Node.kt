// Stand-in for SceneView's nodes (not served here): plain holders of position, children and model.
package io.github.sceneview.node

import dev.romainguy.kotlin.math.Float3
import io.github.sceneview.loaders.ModelInstance

open class Node {
    var position = Float3()
    val childNodes = mutableListOf<Node>()

    fun addChildNode(node: Node): Node {
        childNodes += node
        return this
    }

    open fun destroy() {
        childNodes.clear()
    }
}

class CameraNode : Node()

class ModelNode(modelInstance: ModelInstance, val scaleToUnits: Float? = null) : Node() {
    var modelInstance: ModelInstance? = modelInstance
        private set

    override fun destroy() {
        super.destroy()
        modelInstance = null
    }
}
