package com.cydeza.app.ui.admin

import kotlin.jvm.internal.Lambda

// Default content type for list items: always null.
private object ItemKeyNull : Lambda<Void?>(1), Function1<Any?, Void?> {
    /**
     * Returns null for every item, so all items share one content type.
     */
    override fun invoke(it: Any?): Void? {
        return null
    }
}
