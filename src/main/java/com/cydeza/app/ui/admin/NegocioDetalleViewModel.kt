package com.cydeza.app.ui.admin

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.detalleError
import com.cydeza.app.data.model.ActivarRequest
import com.cydeza.app.data.model.CanalAdminDto
import com.cydeza.app.data.model.CanalRequest
import com.cydeza.app.data.model.DiasRequest
import com.cydeza.app.data.model.EliminarRequest
import com.cydeza.app.data.model.NegocioDetalleDto
import com.cydeza.app.data.model.PagoRequest
import com.cydeza.app.data.network.AdminApi
import com.cydeza.app.data.v2.VinculoWhatsappV2
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Ficha de un negocio: carga [negocioId], acciones y dos eliminaciones
 * distintas: [descartar] y [eliminar].
 */
@HiltViewModel
class NegocioDetalleViewModel @Inject constructor(
    private val adminApi: AdminApi,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Fails at construction with IllegalStateException if the navigation arguments carry no
     * "negocioId"; every request below depends on it.
     */
    private val negocioId: Int = checkNotNull(savedStateHandle.get<Int>("negocioId"))

    private val _uiState = MutableStateFlow(NegocioDetalleUiState())
    val uiState: StateFlow<NegocioDetalleUiState> = _uiState.asStateFlow()

    /** Carga o recarga la ficha. Una respuesta no exitosa cae en el estado de error. */
    fun cargar() {
        // The previous load error is cleared first, so a retry never shows a stale message while
        // it loads.
        _uiState.value = _uiState.value.copy(cargando = true, error = null)
        viewModelScope.launch {
            try {
                val r = adminApi.detalle(negocioId)
                if (r.isSuccessful && r.body() != null) {
                    _uiState.value = _uiState.value.copy(cargando = false, negocio = r.body())
                } else {
                    _uiState.value = _uiState.value.copy(
                        cargando = false,
                        error = detalleError(r) ?: "No se pudo cargar el negocio.",
                    )
                }
            } catch (e: Exception) {
                // Any exception, not only network failures, is reported with the same
                // no-connection message.
                _uiState.value = _uiState.value.copy(cargando = false, error = "Sin conexión con el servidor.")
            }
        }
    }

    fun abrir(dialogo: DialogoNegocio) {
        // Opening any dialog clears the last action's error and success message, so they never
        // carry over to another dialog.
        _uiState.value = _uiState.value.copy(dialogo = dialogo, errorDialogo = null, mensaje = null)
        // Activar y Plan usan la lista de planes; se pide solo si aún está vacía.
        if ((dialogo == DialogoNegocio.PLAN || dialogo == DialogoNegocio.ACTIVAR) &&
            _uiState.value.planes.isEmpty()
        ) {
            viewModelScope.launch {
                // A failed or empty-bodied request leaves the list empty, so the next opening of
                // Plan or Activar tries again.
                runCatching { adminApi.planes().body() }
                    .getOrNull()
                    ?.let { planes -> _uiState.value = _uiState.value.copy(planes = planes) }
            }
        }
    }

    fun cerrarDialogo() {
        _uiState.value = _uiState.value.copy(
            dialogo = DialogoNegocio.NINGUNO,
            errorDialogo = null,
            passwordNueva = null,
            canalEditando = null,
        )
    }

    /** Abre el diálogo de un canal existente (alta con campos limpios si [canal] = null). */
    fun abrirCanal(canal: CanalAdminDto?) {
        // Success is cleared but errorDialogo is too, so a canal dialog always starts without
        // feedback from an earlier action.
        _uiState.value = _uiState.value.copy(
            dialogo = DialogoNegocio.CANAL, canalEditando = canal, errorDialogo = null, mensaje = null,
        )
    }

    /** Alta (si no hay canal en edición) o edición del canal en edición. */
    fun guardarCanal(
        tipo: String,
        habilitado: Boolean,
        costo: Int,
        botToken: String,
        proveedor: String,
        apiKey: String,
        dispositivo: String,
    ) {
        // Whether this is a create or an edit is decided by canalEditando, not by any argument.
        val canal = _uiState.value.canalEditando
        // On edit, tipo and proveedor are sent as null. proveedor is sent only when creating a
        // "whatsapp" canal. A blank botToken, after trimming, becomes null, while apiKey and
        // dispositivo are sent untrimmed even when blank.
        val req = CanalRequest(
            if (canal == null) tipo else null,
            habilitado,
            costo,
            botToken.trim().takeIf { it.isNotBlank() },
            if (canal == null && tipo == "whatsapp") proveedor else null,
            apiKey,
            dispositivo,
        )
        accion(if (canal == null) "Canal agregado." else "Canal guardado.") {
            if (canal == null) adminApi.crearCanal(negocioId, req) else adminApi.editarCanal(negocioId, canal.id, req)
        }
    }

    // ── Vinculación de WhatsApp: estado, código y desvincular. ────

    /** Vínculo del canal [canalId] y, si la respuesta falló, su mensaje de error; (null, null) sin conexión. */
    suspend fun vinculo(canalId: Int): Pair<VinculoWhatsappV2?, String?> = try {
        val r = adminApi.vinculo(negocioId, canalId)
        // The body is returned even when the response failed, so a caller may get both a vínculo
        // and an error message.
        r.body() to (if (r.isSuccessful) null else detalleError(r))
    } catch (_: Throwable) { null to null }

    /** Pide un código de vinculación para [telefono]; null si no se obtuvo. */
    suspend fun codigoVinculo(canalId: Int, telefono: String): String? = try {
        // Both an exception and a missing body give null, so callers cannot tell them apart.
        adminApi.codigoVinculo(negocioId, canalId, telefono).body()?.codigo
    } catch (_: Throwable) { null }

    /** Desvincula el canal [canalId]. Devuelve si la respuesta fue exitosa. */
    suspend fun desvincular(canalId: Int): Boolean = try {
        adminApi.desvincular(negocioId, canalId).isSuccessful
    } catch (_: Throwable) { false }

    fun eliminarCanal() {
        // Does nothing unless a canal is being edited; an unsaved new canal cannot be deleted.
        val canal = _uiState.value.canalEditando ?: return
        accion("Canal eliminado.") { adminApi.eliminarCanal(negocioId, canal.id) }
    }

    fun activar(esPrueba: Boolean, dias: Int?, planId: Int) =
        accion("Negocio activado.") {
            // dias = null sends no end date. For example, dias = 30 sends today plus 30 days as an
            // ISO date such as "2024-01-31" when today is the 1st.
            val fecha = dias?.let { LocalDate.now().plusDays(it.toLong()).toString() }
            adminApi.activar(negocioId, ActivarRequest(esPrueba, fecha, planId))
        }

    fun asignarPlan(planId: Int) =
        accion("Plan actualizado.") { adminApi.asignarPlan(negocioId, planId.takeIf { it > 0 }) }

    fun suspender() = accion("Negocio suspendido.") { adminApi.suspender(negocioId) }

    fun renovarPrueba(dias: Int) =
        accion("Prueba renovada $dias días.") { adminApi.renovarPrueba(negocioId, DiasRequest(dias)) }

    fun registrarPago(monto: Int, dias: Int, nota: String) =
        accion("Pago de ${pesos(monto)} registrado.") {
            adminApi.registrarPago(negocioId, PagoRequest(monto, dias, nota = nota))
        }

    fun toggleMultiusuario() =
        accion("Multiusuario actualizado.") { adminApi.toggleMultiusuario(negocioId) }

    /** Resetea la contraseña del dueño y deja la nueva en el estado para mostrarla. */
    fun resetearPassword() {
        _uiState.value = _uiState.value.copy(enviando = true, errorDialogo = null)
        viewModelScope.launch {
            try {
                val r = adminApi.resetearPassword(negocioId)
                if (r.isSuccessful && r.body() != null) {
                    // The new password stays in the state until cerrarDialogo clears it.
                    _uiState.value = _uiState.value.copy(enviando = false, passwordNueva = r.body())
                } else {
                    _uiState.value = _uiState.value.copy(
                        enviando = false,
                        errorDialogo = detalleError(r) ?: "No se pudo resetear la contraseña.",
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(enviando = false, errorDialogo = "Sin conexión con el servidor.")
            }
        }
    }

    /** Elimina el negocio; se envía [confirmarNombre] como confirmación. */
    fun eliminar(confirmarNombre: String) {
        _uiState.value = _uiState.value.copy(enviando = true, errorDialogo = null)
        viewModelScope.launch {
            try {
                val r = adminApi.eliminar(negocioId, EliminarRequest(confirmarNombre))
                if (r.isSuccessful) {
                    // Only the response status is checked here, because no updated detail is
                    // expected. eliminado tells the screen the negocio no longer exists.
                    _uiState.value = _uiState.value.copy(
                        enviando = false, dialogo = DialogoNegocio.NINGUNO, eliminado = true,
                    )
                } else {
                    _uiState.value = _uiState.value.copy(
                        enviando = false,
                        errorDialogo = detalleError(r) ?: "No se pudo eliminar.",
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(enviando = false, errorDialogo = "Sin conexión con el servidor.")
            }
        }
    }

    /** Descarta el negocio sin pedir el nombre. */
    fun descartar() {
        _uiState.value = _uiState.value.copy(enviando = true, errorDialogo = null)
        viewModelScope.launch {
            try {
                val r = adminApi.descartar(negocioId)
                // Same outcome as eliminar: the dialog closes and eliminado is set.
                if (r.isSuccessful) {
                    _uiState.value = _uiState.value.copy(
                        enviando = false, dialogo = DialogoNegocio.NINGUNO, eliminado = true,
                    )
                } else {
                    _uiState.value = _uiState.value.copy(
                        enviando = false,
                        errorDialogo = detalleError(r) ?: "No se pudo descartar.",
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(enviando = false, errorDialogo = "Sin conexión con el servidor.")
            }
        }
    }

    /** Ejecuta una acción que devuelve el detalle actualizado; muestra [exito] o el error. */
    private fun accion(exito: String, llamada: suspend () -> Response<NegocioDetalleDto>) {
        // enviando stays true until the launched call finishes, on every path, including
        // exceptions.
        _uiState.value = _uiState.value.copy(enviando = true, errorDialogo = null)
        viewModelScope.launch {
            try {
                val r = llamada()
                // A success status with an empty body counts as a failure. Only a returned detail
                // replaces negocio, closes the dialog and drops the canal being edited.
                if (r.isSuccessful && r.body() != null) {
                    _uiState.value = _uiState.value.copy(
                        enviando = false, negocio = r.body(), dialogo = DialogoNegocio.NINGUNO,
                        mensaje = exito, canalEditando = null,
                    )
                } else {
                    // On failure the dialog and canalEditando are kept, so the user can correct
                    // the input and retry.
                    _uiState.value = _uiState.value.copy(
                        enviando = false,
                        errorDialogo = detalleError(r) ?: "No se pudo completar la acción.",
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(enviando = false, errorDialogo = "Sin conexión con el servidor.")
            }
        }
    }
}
