// Stand-in for SceneView's animation helpers (not served here): animates a Float3 rotation on a Compose transition.
package io.github.sceneview.animation

import androidx.compose.animation.core.AnimationVector3D
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import dev.romainguy.kotlin.math.Float3

object Transition {
    private val converter = TwoWayConverter<Float3, AnimationVector3D>(
        { AnimationVector3D(it.x, it.y, it.z) }, { Float3(it.v1, it.v2, it.v3) })

    @Composable
    fun animateRotation(
        transition: InfiniteTransition,
        initialValue: Float3,
        targetValue: Float3,
        animationSpec: InfiniteRepeatableSpec<Float3>
    ): State<Float3> = transition.animateValue(initialValue, targetValue, converter, animationSpec, "Rotation")
}
