/*
 * Renders one pager page by passing that page's component map to
 * ComponentRenderer.renderComponent; a null entry leaves the page empty.
 */
package app.layout

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

class HorizontalPagerContent(
    private val items: List<Map<String, Any>?>
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        items[page]?.let {
            ComponentRenderer
                .renderComponent(
                    map = it
                )
        }
    }
}
