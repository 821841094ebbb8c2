/*
 * A key function that ignores its argument and always returns null.
 */
package com.cydeza.app.ui.agenda

private object VistaDiaItemsNoKey : (Any?) -> Any? {
    override fun invoke(i: Any?): Any? = null
}
