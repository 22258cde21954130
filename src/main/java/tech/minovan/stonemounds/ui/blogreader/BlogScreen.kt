/*
 * Renders a blog as one vertically scrolling column: the header picture, title and teaser in
 * Compose, then the HTML body in an embedded WebView. A null blog skips all three header elements
 * and passes an empty string to the WebView, so the same screen works before and after loading.
 */
package tech.minovan.stonemounds.ui.blogreader

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil3.compose.AsyncImage
import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.data.GuideBlog

@Composable
fun BlogScreen(blog: GuideBlog?) {
    // Fetch the scroll state from rememberScrollState
    val scrollState = rememberScrollState()

    // Modifier to make the Column scrollable
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each header element has its own null guard, so with no blog none of them is composed.
        blog?.let {
            // FillBounds stretches the picture to full width and 280dp high, ignoring its aspect
            // ratio.
            AsyncImage(
                model = blog.picture,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(280.dp),
                contentScale = ContentScale.FillBounds
            )
        }
        blog?.let {
            Text(
                text = blog.title,
                modifier = Modifier.padding(16.dp),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(
                    Font(R.font.libre_franklin), // Reference to the font file in res/font
                ),
            )
        }
        blog?.let {
            Text(
                text = blog.teaser,
                modifier = Modifier.padding(16.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(
                    Font(R.font.libre_franklin), // Reference to the font file in res/font
                )
            )
        }
        // The WebView is composed even without a blog. The empty string loads a blank page, and
        // the update block replaces it once content arrives.
        WebViewScreen(blog?.content ?: "")
    }
}

/**
 * The factory creates the WebView once and loads the first content. The update block loads the
 * string again on later recompositions, so a new content value replaces the page.
 */
@Composable
fun WebViewScreen(content: String) {
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                webViewClient = WebViewClient() // Ensures links open inside WebView
                // With a null base URL, relative references inside the HTML have no site to
                // resolve against.
                loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
            }
        },
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        update = { webView ->
            // Update WebView dynamically when the content changes
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
        }
    )
}
