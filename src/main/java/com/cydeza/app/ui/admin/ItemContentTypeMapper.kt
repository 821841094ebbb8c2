/*
 * Maps a list index to a content type by passing the element at that index to the given function.
 */
package com.cydeza.app.ui.admin

import kotlin.jvm.internal.Lambda

private class ItemContentTypeMapper(private val contentType: Function1<Any?, Any?>, private val items: List<*>) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
