/*
 * Adapts an item-based contentType lambda to an index-based lookup.
 */
package com.cydeza.app.ui.menu

internal class ItemsContentTypeWrapper(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
