/*
 * Defines a reusable row-scoped lambda that lays out a map icon and a localised white bold label
 * between two equal flexible spacers.
 */
package tech.minovan.stonemounds.ui.player

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.manager.AppLocalisation

// Centered map icon and "show on map" label used as button content
internal val showOnMapButtonContent: @Composable RowScope.() -> Unit = {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // This spacer and the closing one split the leftover width equally, so the icon and label
        // stay centred in the row.
        Spacer(Modifier.weight(1f))

        // A null description keeps accessibility services from announcing the icon; the text next
        // to it names the action.
        Image(
            painter = painterResource(id = R.drawable.ic_map_24px),
            contentDescription = null
        )

        // The label comes from AppLocalisation's resources instead of the composition's context.
        Text(
            text = AppLocalisation.resources.get(R.string.show_on_map),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.libre_franklin)),
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.weight(1f))
    }
}
