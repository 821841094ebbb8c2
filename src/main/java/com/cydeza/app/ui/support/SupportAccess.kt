package com.cydeza.app.ui.support

import android.content.Context
import com.cydeza.app.core.util.PymeHolder

/** Marcas de ayuda guardadas en el dispositivo: para qué negocio ya se vio el wizard de turnos. */
object SupportAccess {
    class Marcas(val wizardTurnosSeenPymeId: Int?)

    private fun prefs() = PymeHolder.contexto?.getSharedPreferences("angela_ayuda", Context.MODE_PRIVATE)

    /**
     * 0, the default when nothing is saved, and any non-positive value read back as null, meaning
     * not yet seen.
     */
    fun read() = Marcas(prefs()?.getInt("wizard_turnos_visto", 0)?.takeIf { it > 0 })

    /**
     * Only one id is kept: marking another business replaces it. With no context, nothing is
     * saved.
     */
    fun markWizardTurnosSeen(pymeId: Int) {
        prefs()?.edit()?.putInt("wizard_turnos_visto", pymeId)?.apply()
    }
}
