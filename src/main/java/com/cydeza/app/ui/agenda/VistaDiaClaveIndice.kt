package com.cydeza.app.ui.agenda

/** Clave de la fila en una posición: aplica [key] al elemento de [items] en ese índice. */
fun <T> key(key: (T) -> Any, items: List<T>): (Int) -> Any =
    { index -> key(items[index]) }
