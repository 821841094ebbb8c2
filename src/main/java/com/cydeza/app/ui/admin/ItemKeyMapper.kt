/*
 * Maps a list index to an item key by passing that element to the key function.
 */
package com.cydeza.app.ui.admin

import kotlin.jvm.internal.Lambda

private class ItemKeyMapper(private val key: Function1<Any?, Any?>, private val items: List<*>) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
