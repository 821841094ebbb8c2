package com.cydeza.app.ui.menu

// A null key lets the lazy list fall back to its position-based key.
internal object ItemsDefaultKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
