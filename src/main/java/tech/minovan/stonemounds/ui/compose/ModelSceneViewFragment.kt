/*
 * Shows a downloadable 3D model in a SceneView scene, hosted inside a Fragment through a
 * ComposeView. newInstance stores the model URL in the arguments, onCreate reads it back, and
 * onCreateView composes ModelSceneView with it. ModelSceneView rewrites the URL to a .glb name and
 * checks the AssetManager store. When the file is absent it starts a download and shows a progress
 * column until the callback flips its state. After that it builds a ModelNode from the local file
 * and renders it with an HDR skybox.
 */
package tech.minovan.stonemounds.ui.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import dev.romainguy.kotlin.math.Float3
import io.github.sceneview.Scene
import io.github.sceneview.animation.Transition
import io.github.sceneview.node.ModelNode
import io.github.sceneview.rememberCameraNode
import io.github.sceneview.rememberEngine
import io.github.sceneview.rememberEnvironmentLoader
import io.github.sceneview.rememberModelLoader
import io.github.sceneview.rememberNode
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.manager.AppLocalisation
import tech.minovan.stonemounds.manager.AssetManager

class ModelSceneViewFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(url: String): ModelSceneViewFragment {
            val args = Bundle()
            args.putString(ARG_PARAM_URL, url)
            val fragment = ModelSceneViewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var modelUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            modelUrl = bundle.getString(ARG_PARAM_URL)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view =
            ComposeView(
                requireContext()
            )
        // Ties disposal of the composition to the lifecycle of the fragment's view, so leaving the
        // view tree runs the DisposableEffect that destroys the model node.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
                MaterialTheme {
                    // A missing argument becomes an empty string, which still goes through the
                    // same lookup and download path.
                    ModelSceneView(modelUrl ?: "")
                }
            }

        return view
    }
}

/**
 * Bundle key shared by newInstance and onCreate.
 */
private const val ARG_PARAM_URL = "url"

@Composable
fun ModelSceneView(url: String) {
    // Every ".usdz" occurrence is replaced, so "rocks/m1.usdz" becomes "rocks/m1.glb". URLs
    // without ".usdz" pass through unchanged.
    val glbUrl = url.replace(".usdz", ".glb")
    // Both state values are seeded from the local store once each time this composable enters
    // composition. A null AssetManager counts as not loaded.
    var isModelLoaded by remember { mutableStateOf(AssetManager.instance?.model3dExists(glbUrl) ?: false) }
    var modelFile by remember { mutableStateOf(AssetManager.instance?.getModelPath(glbUrl)) }
    // This block runs on every recomposition while the model is not loaded. A true callback stores
    // the resolved path and sets the flag, which recomposes into the scene branch. A false
    // callback leaves the progress view showing.
    if (!isModelLoaded) {
        AssetManager.instance?.startDownload3dModel(glbUrl, fun(response) {
            when (response) {
                true -> {
                    modelFile = AssetManager.instance?.getModelPath(glbUrl)
                    isModelLoaded = true
                }
                false -> {
                }
            }
        })
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        val engine = rememberEngine()
        val modelLoader = rememberModelLoader(engine)
        val environmentLoader = rememberEnvironmentLoader(engine)
        val cameraNode = rememberCameraNode(engine)
        // The camera sits four units out on the z axis. With the model scaled to one unit further
        // down, this sets the viewing distance.
        cameraNode.position = Float3(x = 0.0f, y = 0.0f, z = 4.0f)
        // The camera is attached under a newly remembered node, and the value returned by
        // addChildNode is what goes into the scene's child list.
        val centerNode = rememberNode(engine).addChildNode(cameraNode)
        // Endless turn of the camera around the model, one full turn every 7 seconds
        val infiniteTransition = rememberInfiniteTransition("CameraTransition")
        // Only the y component changes, from 0 to 360 degrees.
        val startRotation = Float3(0.0f, 0.0f, 0.0f)
        val endRotation = Float3(0.0f, 360.0f, 0.0f)
        // The tween length is 7 seconds converted to 7000 milliseconds, and infiniteRepeatable
        // repeats it without end.
        val cameraRotation = Transition.animateRotation(
            infiniteTransition,
            startRotation,
            endRotation,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 7.toDuration(DurationUnit.SECONDS).toInt(
                        DurationUnit.MILLISECONDS
                    )
                )
            )
        )
        if (isModelLoaded) {
            // Both the flag and a non-null path are needed. With a null path this branch draws
            // nothing.
            modelFile?.let {
                // Built once while this branch stays composed; a later change of modelFile does not
                // rebuild it.
                val modelNode = remember {
                    ModelNode(
                        modelInstance = modelLoader.createModelInstance(file = it),
                        scaleToUnits = 1.0f
                    )
                }
                // Keyed on the node, so the node is destroyed when it leaves composition.
                DisposableEffect(modelNode) {
                    onDispose {
                        modelNode.destroy()
                    }
                }
                // Loads the R.raw.sky2 HDR file as lighting and as a visible skybox. The !! throws
                // a NullPointerException if the loader returns null.
                val environment = environmentLoader.createHDREnvironment(
                    R.raw.sky2,
                    false,
                    createSkybox = true
                )!!
                // Uses the same remembered engine and model loader that built the model node.
                Scene(
                    modifier = Modifier
                        .fillMaxSize(),
                    engine = engine,
                    modelLoader = modelLoader,
                    environment = environment,
                    cameraNode = cameraNode,
                    childNodes = listOf(
                        centerNode,
                        modelNode
                    )
                )
            }
        } else {
            Column(
                modifier = Modifier.align(Alignment.Center).padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                )
                // The text is the localised loading string followed by " ....", in fixed black and
                // the bundled Libre Franklin font.
                Text(
                    text = AppLocalisation.resources.get(R.string.loading) + " ....",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally),
                    color = Color.Black,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.libre_franklin)),
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }

}
