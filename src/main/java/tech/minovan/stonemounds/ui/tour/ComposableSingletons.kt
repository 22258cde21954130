package tech.minovan.stonemounds.ui.tour

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.manager.AppLocalisation
import tech.minovan.stonemounds.ui.appBeige

object ComposableSingletons {

    object ComposeTourFragmentKt {

        /**
         * Shared row content for the start-tour button label; the string is read from
         * AppLocalisation each time it composes.
         */
        @JvmField internal var lambda1: @Composable RowScope.() -> Unit =
            {

                val selectStr = AppLocalisation.resources.get(R.string.start_tour)

                Text(
                    text = selectStr,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    color = appBeige,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.libre_franklin)),
                    textAlign = TextAlign.Center
                )
            }
    }
}
