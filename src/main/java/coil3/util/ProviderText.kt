package coil3.util

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink

private val providerTextContent: @Composable (String, String, Long, TextStyle?, Int, Modifier) -> Unit =
    { text, url, color, style, maxLines, modifier ->
        // A color of 0 (transparent) or a missing style stand for the theme's
        val linkColor = if (color == 0L) MaterialTheme.colorScheme.primary else Color(color.toULong())
        Text(
            buildAnnotatedString {
                append("$text ")
                withLink(LinkAnnotation.Url(url, TextLinkStyles(SpanStyle(color = linkColor)))) { append(url) }
            },
            modifier, maxLines = maxLines, style = style ?: LocalTextStyle.current
        )
    }

/** [text] followed by [url] as a link that opens it, called with an explicit composer. */
fun ProviderText(text: String, url: String, color: Long, style: TextStyle?, maxLines: Int, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(0x1b07)
    (providerTextContent as ComposableLambda)(text, url, color, style, maxLines, modifier, c, 0)
    c.endRestartGroup()?.updateScope { recomposer, _ ->
        ProviderText(text, url, color, style, maxLines, modifier, recomposer, updateChangedFlags(changed or 1))
    }
}
