// Stand-in for SceneView's Compose entry points (not served here): a plain renderer that shows which model it holds.
package io.github.sceneview

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import io.github.sceneview.loaders.Environment
import io.github.sceneview.loaders.EnvironmentLoader
import io.github.sceneview.loaders.ModelLoader
import io.github.sceneview.node.CameraNode
import io.github.sceneview.node.ModelNode
import io.github.sceneview.node.Node

class Engine

@Composable
fun rememberEngine(): Engine = remember { Engine() }

@Composable
fun rememberModelLoader(engine: Engine): ModelLoader = remember(engine) { ModelLoader(engine) }

@Composable
fun rememberEnvironmentLoader(engine: Engine): EnvironmentLoader {
    val context = LocalContext.current
    return remember(engine, context) { EnvironmentLoader(engine, context) }
}

@Composable
fun rememberCameraNode(engine: Engine): CameraNode = remember(engine) { CameraNode() }

@Composable
fun rememberNode(engine: Engine): Node = remember(engine) { Node() }

/**
 * Unlike SceneView, which renders its nodes in 3D, this only shows the model files' names as text
 * and ignores the engine, environment and camera.
 */
@Composable
fun Scene(
    modifier: Modifier = Modifier,
    engine: Engine,
    modelLoader: ModelLoader,
    environment: Environment,
    cameraNode: CameraNode,
    childNodes: List<Node> = emptyList()
) {
    Box(modifier) {
        Text(childNodes.filterIsInstance<ModelNode>().mapNotNull { it.modelInstance?.file?.name }.joinToString())
    }
}
