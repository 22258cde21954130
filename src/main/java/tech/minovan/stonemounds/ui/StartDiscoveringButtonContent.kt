package tech.minovan.stonemounds.ui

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

// Content of the "start discovering" button on the language selection screen
internal val startDiscoveringButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = AppLocalisation.resources.get(R.string.start_discovering),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        color = appBeige,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily(Font(R.font.libre_franklin)),
        textAlign = TextAlign.Center
    )
}
