/*
 * Turns a per-item content-type function into a lookup by list position.
 */
package com.cydeza.app.ui.agenda

private class VistaDiaItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
