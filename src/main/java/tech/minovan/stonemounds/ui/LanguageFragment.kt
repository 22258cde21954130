/*
 * Shows a language picker inside a fragment and moves on to the home screen once the user
 * confirms. LanguageFragment hosts LanguageSelectionScreen in a ComposeView. The screen keeps the
 * highlighted language in remembered state, seeded from AppLocalisation.resources.currentLanguage.
 * Tapping a row writes the code both to that state and to the shared currentLanguage. The bottom
 * button then calls back into the fragment, which sets the language-selected flag and navigates.
 * LanguageSelectionBox draws each row, and the preview assembles a static copy of the layout with
 * one unselected row.
 */
package tech.minovan.stonemounds.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.manager.AppLocalisation

/**
 * Welcome / language selection fragment.
 */
class LanguageFragment : Fragment() {

    /**
     * Builds the UI in code instead of inflating a layout. The NavController is looked up here,
     * before composition, and the button's callback uses it later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Rows appear in this order. Because a row is highlighted by comparing its string with
        // currentLanguage, a row is preselected only when currentLanguage holds one of these exact
        // strings.
        val languages = arrayOf("en", "tr", "zh")
        val navController = findNavController()
        return ComposeView(requireContext()).apply {
            // Dispose the Composition when view's lifecycle is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The callback receives no language, because each row tap has already stored its
                // choice in AppLocalisation before the button can be pressed.
                LanguageSelectionScreen(
                    languages = languages,
                    onLanguageSelected = {
                        AppLocalisation.resources.setLanguageSelected(true)
                        // Navigate to home using Navigation Component
                        navController.navigate(R.id.action_language_to_nav_home)
                    }
                )
            }
        }

    }
}

@Composable
fun LanguageSelectionScreen(
    languages: Array<String>,
    onLanguageSelected: () -> Unit
) {
    // The remember has no key, so currentLanguage is read only when the screen first enters
    // composition. After that, only the row clicks move the highlight, and they keep both values
    // in step.
    var selectedLanguage by remember {
        mutableStateOf(AppLocalisation.resources.currentLanguage)
    }
    
    // Root box container covering the whole screen
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Main content
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Header row: logo
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Image(
                    painter = painterResource(R.drawable.logo_inapp),
                    contentDescription = "logo",
                )
                Spacer(Modifier.weight(1f))
            }
            
            Spacer(Modifier.height(16.dp))
            
            // Title Text
            Text(
                text = AppLocalisation.resources.get(R.string.choose_language),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.libre_franklin)),
                textAlign = TextAlign.Start,
            )
            
            Spacer(Modifier.height(8.dp))
            
            // Language List Options
            languages.forEach { locale ->
                val languageName = AppLocalisation.resources.nameOfLanguage(locale)
                // Box and Column are inline, so this read of selectedLanguage belongs to the
                // screen's own recomposition scope. Changing the state reruns the whole body,
                // which fetches the title and row names again through AppLocalisation.
                val isSelected = selectedLanguage == locale
                // Keyed by locale, so each row keeps the same lambda instance across
                // recompositions instead of getting a new one every pass.
                val onClick = remember(locale) {
                    {
                        // Updating the local state triggers the recomposition. Writing the shared
                        // currentLanguage keeps the choice outside this composition, so it is
                        // still there after navigating away and reseeds the state if the screen is
                        // composed again.
                        selectedLanguage = locale
                        AppLocalisation.resources.currentLanguage = locale
                    }
                }
                
                // With languages en, tr, zh and a current language of "tr", only the second row is
                // drawn in appOrange. Tapping the "zh" row moves the orange border, dot and label
                // to the third row.
                LanguageSelectionBox(
                    label = languageName,
                    isSelected = isSelected,
                    onClick = onClick
                )
            }
        }
        
        // Floating Start Discovering Button Aligned at Bottom Center
        Button(
            onClick = onLanguageSelected,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(24.dp)
                .fillMaxWidth()
                .height(48.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = appOrange,
            ),
        ) {
            // Reading the selected language here makes the button's text recompose, in the new
            // language, when another row is tapped.
            val isTextBeige = selectedLanguage == "en"
            
            // Styled the same as startDiscoveringButtonContent. Filling the width while aligning
            // the text to the centre keeps the label centred across the button, whatever the
            // language.
            Text(
                text = AppLocalisation.resources.get(R.string.start_discovering),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                color = appBeige,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.libre_franklin)),
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * One selectable language row. When isSelected is true, the border, the filled indicator dot and
 * the label switch to appOrange.
 */
@Composable
private fun LanguageSelectionBox(
    label: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // Padding comes before border and clickable. The border and the tap area therefore cover only
    // the 48dp box, and the 8dp above and below stays outside it, so each row takes 64dp of height
    // in total.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .height(48.dp)
            .border(
                1.dp,
                color = if (isSelected) appOrange else boxBorderColor,
                shape = RoundedCornerShape(8.dp)
            )
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Selection indicator circle
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .size(20.dp)
                .border(
                    1.dp,
                    color = if (isSelected) appOrange else boxBorderColor,
                    shape = CircleShape
                )
                .clip(CircleShape)
                .background(
                    if (isSelected) appOrange else Color.Transparent
                )
                .align(Alignment.CenterVertically)
        )
        
        // Language Label Text
        Text(
            text = label,
            modifier = Modifier
                .fillMaxWidth()
                .weight(3f)
                .align(Alignment.CenterVertically),
            color = if (isSelected) appOrange else Color.Black,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily(Font(R.font.libre_franklin)),
            textAlign = TextAlign.Start,
        )
        
        // The label (weight 3) and this spacer (weight 2) share the width left after the 52dp
        // indicator, which is 16 + 20 + 16. On a 360dp screen the row is 328dp wide, leaving
        // 276dp: the label gets 165.6dp and the spacer 110.4dp.
        Spacer(Modifier.weight(2f).background(Color.Red))
    }
}

/**
 * Renders a fixed layout rather than calling LanguageSelectionScreen. It uses a beige background,
 * reverses the spacer heights (8dp then 16dp), shows one unselected "English" row and has a button
 * with no content.
 */
@Preview
@Composable
fun LanguageSelectionBoxPreview() {
    Column(
        modifier = Modifier.fillMaxSize().background(appBeige),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Image(
                painter = painterResource(R.drawable.logo_inapp),
                contentDescription = "logo",
            )
            Spacer(Modifier.weight(1f))
        }
        
        Spacer(Modifier.height(8.dp))
        
        Text(
            text = AppLocalisation.resources.get(R.string.choose_language),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            color = Color.Black,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily(Font(R.font.libre_franklin)),
            textAlign = TextAlign.Start,
        )
        
        Spacer(Modifier.height(16.dp))
        
        // The label is passed as a literal here, so the preview shows only the unselected border
        // and an empty dot, not what nameOfLanguage returns.
        LanguageSelectionBox(
            label = "English",
            isSelected = false,
            onClick = {}
        )
        
        Button(
            onClick = {},
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = appOrange,
            ),
        ) {}
    }
}
