package com.cydeza.app.ui.agenda

import com.cydeza.app.data.detalleError
import com.cydeza.app.data.model.TurnoDto

/**
 * Guarda las ediciones de un turno: datos del cliente, quién hace cada
 * servicio, lugar y notas. Cada llamada se salta si no hubo cambio o si una
 * llamada anterior falló.
 */
internal class AgendaGuardarEdicion(
    private val model: AgendaViewModel,
    private val t: TurnoDto,
    private val nombre: String, private val telefono: String,
    private val lugar: String, private val lugares: List<String>, private val cerrado: Boolean, private val notas: String,
) {
    suspend operator fun invoke() {
        val error: String? = try {
            // Nombre / teléfono del cliente (se saltea si no cambió).
            var err: String? = null
            // Compares trimmed input against the stored value, but the untrimmed text is what gets
            // sent.
            val nombreCambio = nombre.trim() != (t.cliente_nombre ?: "")
            val tlfCambio = telefono.trim() != (t.cliente_telefono ?: "")
            if (nombreCambio || tlfCambio) {
                val r = model.turnosApi.editarCliente(t.cliente_id, nombre, telefono)
                if (!r.isSuccessful) err = detalleError(r) ?: "No se pudieron guardar los datos del cliente."
            }
            // Quién hace CADA servicio (si el turno tiene más de uno).
            if (err == null && t.servicios.size > 1 && lugares.size == t.servicios.size &&
                t.servicios.indices.any { lugares[it] != (t.servicios[it].lugar ?: "") }) {
                // A service without id is sent as 0, and a blank place becomes null to clear it.
                val pares = t.servicios.mapIndexed { i, s -> (s.id ?: 0) to lugares[i].ifBlank { null } }
                val r = model.turnosApi.guardarServicios(t.id, pares)
                if (!r.isSuccessful) err = detalleError(r) ?: "No se pudo guardar quién hace cada servicio."
            }
            // Lugar del turno: solo si no se reparte por servicio, no está vacío
            // y cambió (sin distinguir mayúsculas).
            val lugarNuevo = if (t.servicios.size > 1 && lugares.size == t.servicios.size) null
                else lugar.ifBlank { null }
            val lugarCambio = lugarNuevo != null &&
                !lugarNuevo.equals(t.lugar ?: "", ignoreCase = true)
            // Notes on a closed turn are never sent, even if edited.
            val notasCambio = !cerrado && notas.trim() != (t.notas ?: "")
            if (err == null && (lugarCambio || notasCambio)) {
                // Only changed fields are sent; the other argument goes as null.
                val r = model.turnosApi.editarTurno(t.id, if (lugarCambio) lugarNuevo else null, if (notasCambio) notas.trim() else null)
                if (!r.isSuccessful) err = detalleError(r) ?: "No se pudo guardar el turno."
            }
            err
        } catch (_: Exception) { "Sin conexión con el servidor." }

        // The edit dialog stays open with the error; on success it closes and the agenda reloads.
        if (error != null) model.set { copy(guardandoEdicion = false, errorEdicion = error) }
        else { model.set { copy(mensaje = "Turno actualizado.", editando = null, guardandoEdicion = false) }; model.cargar() }
    }
}
