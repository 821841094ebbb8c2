/*
 * Adapts the ApiV2 endpoints to the business model the screens use, and converts between the two
 * in both directions. Reads merge several endpoints into one NegocioDto, WebDto or list of
 * CanalNegocioDto. Writes split one app request into separate calls, stop at the first failure,
 * and usually finish by reading the state again through ver() or web(). The helpers at the bottom
 * convert schedules between "HH:MM-HH:MM" text and RangoV2 ranges, and convert documents and rules
 * between the app and V2 forms. Some methods return a Response carrying the server's error; others
 * catch every exception and return null, false, an empty list or a message to show.
 */
package com.cydeza.app.data.network

import com.cydeza.app.data.detalleError
import com.cydeza.app.data.model.CanalNegocioDto
import com.cydeza.app.data.model.DocumentoCrearRequest
import com.cydeza.app.data.model.DocumentoDto
import com.cydeza.app.data.model.NegocioDto
import com.cydeza.app.data.model.NegocioUpdateRequest
import com.cydeza.app.data.model.PersonalidadDto
import com.cydeza.app.data.model.ProbarDto
import com.cydeza.app.data.model.ProbarRequest
import com.cydeza.app.data.model.RecordatoriosDto
import com.cydeza.app.data.model.ReglasDto
import com.cydeza.app.data.model.SenaDto
import com.cydeza.app.data.model.ServicioDto
import com.cydeza.app.data.model.WebDto
import com.cydeza.app.data.model.WebRequest
import com.cydeza.app.data.v2.ActivoV2
import com.cydeza.app.data.v2.ApiV2
import com.cydeza.app.data.v2.AvisosEquipoV2
import com.cydeza.app.data.v2.CodigoV2
import com.cydeza.app.data.v2.CodigoVinculoV2
import com.cydeza.app.data.v2.ConfigAtencionCambiosV2
import com.cydeza.app.data.v2.ConfirmacionV2
import com.cydeza.app.data.v2.DatosNegocioV2
import com.cydeza.app.data.v2.DatosPagoV2
import com.cydeza.app.data.v2.DiaEspecialEntradaV2
import com.cydeza.app.data.v2.DiasEspecialesV2
import com.cydeza.app.data.v2.DocumentoEntradaV2
import com.cydeza.app.data.v2.DocumentoV2
import com.cydeza.app.data.v2.ExcepcionV2
import com.cydeza.app.data.v2.HorarioProfesionalEntradaV2
import com.cydeza.app.data.v2.HorarioProfesionalV2
import com.cydeza.app.data.v2.HorariosV2
import com.cydeza.app.data.v2.ImportarConfirmarSalidaV2
import com.cydeza.app.data.v2.ImportarConfirmarV2
import com.cydeza.app.data.v2.ImportarLeerSalidaV2
import com.cydeza.app.data.v2.ImportarLeerV2
import com.cydeza.app.data.v2.ListoParaAtenderV2
import com.cydeza.app.data.v2.MiniwebEntradaV2
import com.cydeza.app.data.v2.ProbarV2
import com.cydeza.app.data.v2.ProfesionalCambiosV2
import com.cydeza.app.data.v2.ProfesionalEntradaV2
import com.cydeza.app.data.v2.ProfesionalUnirV2
import com.cydeza.app.data.v2.ProfesionalV2
import com.cydeza.app.data.v2.PruebaVenceV2
import com.cydeza.app.data.v2.RangoV2
import com.cydeza.app.data.v2.RecordatoriosV2
import com.cydeza.app.data.v2.ReglasV2
import com.cydeza.app.data.v2.SeccionEntradaV2
import com.cydeza.app.data.v2.SeccionV2
import com.cydeza.app.data.v2.SenaV2
import com.cydeza.app.data.v2.ServicioEntradaV2
import com.cydeza.app.data.v2.ServicioImportadoV2
import com.cydeza.app.data.v2.SilencioV2
import com.cydeza.app.data.v2.VinculoWhatsappV2
import com.cydeza.app.data.v2.errorDe
import com.cydeza.app.data.v2.errorPropio

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Response

/**
 * Adapta los endpoints de [ApiV2] a las formas que manejan las pantallas: servicios con sección,
 * lugares, duración en minutos, "a la vez" opcional…
 */
class NegocioApi(private val api: ApiV2) {

    /**
     * The four reads run in parallel. Only negocio and configAtencion are required, so a failure
     * in either becomes the result. coroutineScope still waits for all four children, even after
     * an early return.
     */
    suspend fun ver(): Response<NegocioDto> = coroutineScope {
        val a = async { api.negocio() }
        val c = async { api.configAtencion() }
        val h = async { api.horarios() }
        val s = async { api.servicios() }
        val rNegocio = a.await()
        // When negocio fails, its error is returned before config is even checked. If both fail,
        // the caller sees the negocio error.
        val negocio = rNegocio.body() ?: return@coroutineScope rNegocio.errorDe()
        val rConfig = c.await()
        val config = rConfig.body() ?: return@coroutineScope rConfig.errorDe()
        // A failed or empty horarios or servicios read is not an error. It turns into an empty
        // list, so every day shows as "cerrado" and no services are listed.
        val horarios = h.await().body()?.dias ?: emptyList()
        val servicios = s.await().body() ?: emptyList()

        // Days are matched to DIAS by position: dias[0] is "lunes", and so on. Example: dias[0] =
        // [09:00-13:00] becomes "lunes" to "09:00-13:00", and a missing index becomes "cerrado".
        // The price is truncated by toInt (1500.9 becomes 1500), and a null price becomes 0.
        Response.success(
            NegocioDto(
                id = negocio.id,
                nombre = negocio.nombre,
                descripcion = negocio.descripcion.orEmpty(),
                direccion = negocio.direccion.orEmpty(),
                telefono = negocio.telefono.orEmpty(),
                alias_pago = negocio.aliasPago.orEmpty(),
                titular_pago = negocio.titularPago.orEmpty(),
                instrucciones_ia = config.instrucciones,
                horarios = DIAS.mapIndexed { i, dia -> dia to aTexto(horarios.getOrNull(i) ?: emptyList()) }.toMap(),
                servicios = servicios.map { sv ->
                    ServicioDto(
                        nombre = sv.nombre,
                        id = sv.id,
                        seccion = sv.seccion.orEmpty(),
                        descripcion = sv.descripcion.orEmpty(),
                        activo = sv.activo,
                        precio = sv.precio?.toInt() ?: 0,
                        duracion_minutos = sv.duracionMinutos,
                        capacidad = sv.capacidad,
                        lugares = sv.lugares,
                        a_la_vez = sv.aLaVez,
                    )
                },
                personalidad = PersonalidadDto(config.tono, config.longitud, config.emojis, config.reglas.aApp()),
                recordatorios = RecordatoriosDto(config.recordatorios.activo, config.recordatorios.horasAntes, config.recordatorios.mensaje),
                sena = SenaDto(config.sena.monto, config.sena.plazoHoras, config.sena.avisoApp, config.sena.avisoWhatsapp, config.sena.avisoNumero, config.sena.horasCambio),
                bot_pausado = config.pausada,
                slug = negocio.slug,
            ),
        )
    }

    /**
     * Runs up to four independent saves in a fixed order and returns at the first failure. Steps
     * already saved are not undone. Any step whose field is null is skipped entirely. On success,
     * the state is re-read from the server.
     */
    suspend fun actualizar(datos: NegocioUpdateRequest): Response<NegocioDto> {
        // 1) Los datos básicos: lo que no vino se completa con lo que ya tiene el negocio.
        if (listOf(datos.nombre, datos.descripcion, datos.direccion, datos.telefono, datos.alias_pago, datos.titular_pago).any { it != null }) {
            // The current business is read only when at least one basic field was sent. This lets
            // the full DatosNegocioV2 be rebuilt without blanking the fields that were left null.
            val rActual = api.negocio()
            val actual = rActual.body() ?: return rActual.errorDe()
            val r = api.guardarDatos(
                DatosNegocioV2(
                    nombre = datos.nombre ?: actual.nombre,
                    telefono = datos.telefono ?: actual.telefono,
                    direccion = datos.direccion ?: actual.direccion,
                    descripcion = datos.descripcion ?: actual.descripcion,
                    aliasPago = datos.alias_pago ?: actual.aliasPago,
                    titularPago = datos.titular_pago ?: actual.titularPago,
                ),
            )
            if (!r.isSuccessful) return r.errorDe()
        }

        // 2) Las instrucciones para el asistente.
        datos.instrucciones_ia?.let {
            // Only instrucciones is set on the change object. The other config fields are left at
            // the ConfigAtencionCambiosV2 defaults.
            val r = api.guardarConfigAtencion(ConfigAtencionCambiosV2(instrucciones = it))
            if (!r.isSuccessful) return r.errorDe()
        }

        // 3) Horarios: la app los manda como texto por día; se guardan como tramos.
        datos.horarios?.let { horarios ->
            val dias = DIAS.map { aRangos(horarios[it]) }
            // All seven days are always sent. A day missing from the map, or holding blank or
            // "cerrado" text, becomes an empty range list.
            val r = api.guardarHorarios(HorariosV2(dias))
            if (!r.isSuccessful) return r.errorDe()
        }

        // 4) Servicios: la app manda la lista COMPLETA; se emparejan con los que ya hay y se
        //    hacen las altas/ediciones/bajas sueltas.
        datos.servicios?.let { mandados ->
            guardarServicios(mandados)?.let { return it }
        }

        // The returned business comes from a fresh ver(), not from the request. The screen
        // therefore shows what the server actually stored.
        return ver()
    }

    /** Null si salió bien; si no, la respuesta con el error. */
    private suspend fun guardarServicios(nuevos: List<ServicioDto>): Response<NegocioDto>? {
        // A null body means failure, and the failure is returned before anything is changed.
        val rActuales = api.servicios(true)
        val actuales = rActuales.body() ?: return rActuales.errorDe()
        // Existing services are indexed by id and by trimmed, lowercased name. With associateBy, a
        // duplicate name keeps the last service that has it.
        val porId = actuales.associateBy { it.id }
        val porNombre = actuales.associateBy { it.nombre.trim().lowercase() }
        // Holds the ids that the server returned for each created or edited service. Every
        // existing id not in this set is deleted afterwards.
        val vistos = mutableSetOf<Int>()
        // Services with blank names are dropped before numbering, so orden counts only the
        // services kept. Example: ["A", "", "B"] gives A orden 0 and B orden 1.
        nuevos.filter { it.nombre.isNotBlank() }.forEachIndexed { orden, m ->
            val lugares = m.lugares.map { it.trim() }.filter { it.isNotEmpty() }
            // When any named places remain after trimming, capacidad is their count, and aLaVez is
            // kept only with two or more places, otherwise 1. A price of 0 or below is sent as
            // null. Example: lugares [" Sala 1 ", ""] gives capacidad 1 and aLaVez 1.
            val entrada = ServicioEntradaV2(
                nombre = m.nombre.trim(),
                seccion = m.seccion.trim(),
                descripcion = m.descripcion.trim(),
                precio = m.precio.takeIf { it > 0 }?.toDouble(),
                duracionMinutos = m.duracion_minutos,
                capacidad = if (lugares.isNotEmpty()) lugares.size else m.capacidad,
                lugares = lugares,
                aLaVez = if (lugares.size >= 2) m.a_la_vez else 1,
                activo = m.activo,
                orden = orden,
            )
            // Matching uses the id first and falls back to the normalized name. A service with an
            // unknown id but a known name therefore edits that existing service instead of
            // creating a new one.
            val existente = (m.id?.let { porId[it] }) ?: porNombre[m.nombre.trim().lowercase()]
            val r = if (existente != null) api.editarServicio(existente.id, entrada) else api.crearServicio(entrada)
            // A failed create or edit returns immediately. Earlier saves stay in place and no
            // deletions run.
            val creado = r.body() ?: return r.errorDe()
            vistos += creado.id
        }
        // Lo que estaba antes y la app no volvió a mandar, se borra.
        for (viejo in actuales.filter { it.id !in vistos }) {
            // Services that were not matched or returned in this pass are deleted one by one.
            // Deletion stops at the first error.
            val r = api.borrarServicio(viejo.id)
            if (!r.isSuccessful) return r.errorDe()
        }
        // A null result tells actualizar that every create, edit and delete succeeded.
        return null
    }

    /**
     * Sends only tone, length, emojis and rules. The rules go through ReglasDto.aV2().
     */
    suspend fun actualizarPersonalidad(datos: PersonalidadDto): Response<NegocioDto> {
        val r = api.guardarConfigAtencion(
            ConfigAtencionCambiosV2(
                tono = datos.tono,
                longitud = datos.longitud,
                emojis = datos.emojis,
                reglas = datos.reglas.aV2(),
            ),
        )
        if (!r.isSuccessful) return r.errorDe()
        return ver()
    }

    /**
     * Only the reminder block is changed, and the refreshed business is returned.
     */
    suspend fun actualizarRecordatorios(datos: RecordatoriosDto): Response<NegocioDto> {
        val r = api.guardarConfigAtencion(
            ConfigAtencionCambiosV2(recordatorios = RecordatoriosV2(datos.activo, datos.horas_antes, datos.mensaje)),
        )
        if (!r.isSuccessful) return r.errorDe()
        return ver()
    }

    /**
     * Two writes run in sequence. If the config save fails, the payment data is not sent. If the
     * payment save fails, the config change already stays saved.
     */
    suspend fun actualizarSena(reglas: ReglasDto, sena: SenaDto, alias: String, titular: String): Response<NegocioDto> {
        val r = api.guardarConfigAtencion(
            ConfigAtencionCambiosV2(
                reglas = reglas.aV2(),
                sena = SenaV2(
                    monto = sena.monto,
                    plazoHoras = sena.plazo_horas,
                    avisoApp = sena.aviso_app,
                    avisoWhatsapp = sena.aviso_whatsapp,
                    avisoNumero = sena.aviso_numero.trim(),
                    horasCambio = sena.horas_cambio,
                ),
            ),
        )
        if (!r.isSuccessful) return r.errorDe()
        // The alias and holder are trimmed, and a blank value is sent as null.
        val rp = api.guardarPago(DatosPagoV2(alias.trim().takeIf { it.isNotEmpty() }, titular.trim().takeIf { it.isNotEmpty() }))
        if (!rp.isSuccessful) return rp.errorDe()
        return ver()
    }

    // ── Importación de servicios (link o texto) ────────────────────────────────────────────────

    suspend fun leerImportacion(texto: String): Response<ImportarLeerSalidaV2> {
        val tipo = if (texto.startsWith("http://") || texto.startsWith("https://")) "link" else "texto"
        return api.importarLeer(ImportarLeerV2(tipo, texto))
    }

    /**
     * A plain pass-through of the list of services chosen from the import preview.
     */
    suspend fun confirmarImportacion(list: List<ServicioImportadoV2>): Response<ImportarConfirmarSalidaV2> =
        api.importarConfirmar(ImportarConfirmarV2(list))

    /** Prende o pausa el asistente: lee el estado actual y manda el contrario. */
    suspend fun toggleBot(): Response<NegocioDto> {
        // A read-then-write toggle. The new value is the opposite of pausada as read at this
        // moment.
        val actual = api.configAtencion()
        val config = actual.body() ?: return actual.errorDe()
        val r = api.guardarConfigAtencion(ConfigAtencionCambiosV2(pausada = !config.pausada))
        if (!r.isSuccessful) return r.errorDe()
        return ver()
    }

    /**
     * Response.success keeps the server's status code while replacing the body with app DTOs.
     */
    suspend fun listarDocumentos(): Response<List<DocumentoDto>> {
        val r = api.documentos()
        val lista = r.body() ?: return r.errorDe()
        return Response.success(r.code(), lista.map { it.aApp() })
    }

    suspend fun crearDocumento(datos: DocumentoCrearRequest): Response<DocumentoDto> {
        val r = api.crearDocumento(DocumentoEntradaV2(nombre = datos.nombre, contenido = datos.contenido))
        val doc = r.body()
        // A successful response with no body is also treated as an error.
        if (!r.isSuccessful || doc == null) return r.errorDe()
        return Response.success(r.code(), doc.aApp())
    }

    /**
     * Documents are looked up in the full list. A failed listing returns its own error. A
     * successful listing without this id, or with no body, returns a local 404.
     */
    suspend fun toggleDocumento(id: Int): Response<DocumentoDto> {
        val docs = api.documentos()
        val actual = docs.body()?.firstOrNull { it.id == id }
            ?: return docs.takeUnless { it.isSuccessful }?.errorDe()
                ?: errorPropio(404, "No existe ese documento.")
        // Name, content and oficial are sent back unchanged, so that only activo flips.
        val r = api.editarDocumento(
            id,
            DocumentoEntradaV2(nombre = actual.nombre, contenido = actual.contenido, activo = !actual.activo, oficial = actual.oficial),
        )
        val doc = r.body()
        if (!r.isSuccessful || doc == null) return r.errorDe()
        return Response.success(r.code(), doc.aApp())
    }

    /**
     * Same lookup as toggleDocumento, but here it is oficial that flips while activo is kept.
     */
    suspend fun toggleOficial(id: Int): Response<DocumentoDto> {
        val docs = api.documentos()
        val actual = docs.body()?.firstOrNull { it.id == id }
            ?: return docs.takeUnless { it.isSuccessful }?.errorDe()
                ?: errorPropio(404, "No existe ese documento.")
        val r = api.editarDocumento(
            id,
            DocumentoEntradaV2(nombre = actual.nombre, contenido = actual.contenido, activo = actual.activo, oficial = !actual.oficial),
        )
        val doc = r.body()
        if (!r.isSuccessful || doc == null) return r.errorDe()
        return Response.success(r.code(), doc.aApp())
    }

    /**
     * Passes the server response through unchanged.
     */
    suspend fun eliminarDocumento(id: Int): Response<Unit> = api.borrarDocumento(id)

    /**
     * The multipart name and file parts are built by the caller and passed through as they are.
     */
    suspend fun crearDocumentoPdf(nombre: RequestBody, archivo: MultipartBody.Part): Response<DocumentoDto> {
        val r = api.subirPdf(nombre, archivo)
        val doc = r.body()
        if (!r.isSuccessful || doc == null) return r.errorDe()
        return Response.success(r.code(), doc.aApp())
    }

    // ── Canales ────────────────────────────────────────────────────────────────────────────────

    suspend fun canales(): Response<List<CanalNegocioDto>> {
        // Each V2 channel is copied field by field into CanalNegocioDto, and the order of the list
        // is kept.
        val r = api.canales()
        val lista = r.body() ?: return r.errorDe()
        return Response.success(r.code(), lista.map { CanalNegocioDto(it.id, it.tipo, it.activo, it.conectado, it.vinculable, it.silencio) })
    }

    // Devuelve la lista completa de canales ya actualizada.
    suspend fun toggleCanal(id: Int): Response<List<CanalNegocioDto>> {
        // The same lookup pattern as for documents. A missing channel id gives a local 404.
        val lista = api.canales()
        val actual = lista.body()?.firstOrNull { it.id == id }
            ?: return lista.takeUnless { it.isSuccessful }?.errorDe()
                ?: errorPropio(404, "No existe ese canal.")
        // Sends the opposite of activo. The response body is the whole updated channel list, which
        // is mapped and returned.
        val r = api.cambiarCanal(id, ActivoV2(!actual.activo))
        val nueva = r.body() ?: return r.errorDe()
        return Response.success(r.code(), nueva.map { CanalNegocioDto(it.id, it.tipo, it.activo, it.conectado, it.vinculable, it.silencio) })
    }

    // ── Miniweb (la página pública del negocio) ────────────────────────────────────────────────

    suspend fun web(): Response<WebDto> {
        // The channel state is mapped as "listo" to "activo" and "apagado" to "pausado". Any other
        // value becomes "sin_canal". slug_sugerido repeats slug, and url is built only when the
        // page is public.
        val r = api.miniweb()
        val w = r.body() ?: return r.errorDe()
        return Response.success(
            r.code(),
            WebDto(
                canal_estado = when (w.canal) {
                    "listo" -> "activo"
                    "apagado" -> "pausado"
                    else -> "sin_canal"
                },
                activo = w.activa,
                slug = w.slug,
                slug_sugerido = w.slug,
                url = if (w.publica) urlMiniweb(w.slug) else null,
                color_header = w.colorEncabezado,
                color_acento = w.colorAcento,
                mostrar_horarios = w.mostrarHorarios,
                mostrar_precios = w.mostrarPrecios,
                imagen = w.imagen,
            ),
        )
    }

    /**
     * Sends the bytes as the multipart part "imagen" with the file name "foto.jpg" and the type
     * image/jpeg. Only the imagen field of the reply is returned.
     */
    suspend fun subirImagen(jpeg: ByteArray): Response<String> {
        val archivo = MultipartBody.Part.createFormData(
            "imagen", "foto.jpg", jpeg.toRequestBody("image/jpeg".toMediaType()),
        )
        val r = api.subirImagenMiniweb(archivo)
        val cuerpo = r.body() ?: return r.errorDe()
        return Response.success(r.code(), cuerpo.imagen)
    }

    /**
     * Returns the imagen field that the server reports after removing the image.
     */
    suspend fun quitarImagen(): Response<String> {
        val r = api.quitarImagenMiniweb()
        val cuerpo = r.body() ?: return r.errorDe()
        return Response.success(r.code(), cuerpo.imagen)
    }

    /**
     * Any exception, an error response or a missing body all give null.
     */
    suspend fun imagen(): ByteArray? = runCatching { api.imagenMiniweb().body()?.bytes() }.getOrNull()

    /**
     * Saves the settings and then reads the page again through web(), so the derived fields such
     * as url and canal_estado are recomputed.
     */
    suspend fun guardarWeb(datos: WebRequest): Response<WebDto> {
        val r = api.guardarMiniweb(
            MiniwebEntradaV2(
                slug = datos.slug,
                activa = datos.activo,
                mostrarHorarios = datos.mostrar_horarios,
                mostrarPrecios = datos.mostrar_precios,
                colorEncabezado = datos.color_header,
                colorAcento = datos.color_acento,
            ),
        )
        if (!r.isSuccessful) return r.errorDe()
        return web()
    }

    // ── Silencio por canal ─────────────────────────────────────────────────────────────────────

    /** Guarda el silencio de un canal y vuelve a entregar la lista de canales. */
    suspend fun guardarSilencio(id: Int, s: SilencioV2): Response<List<CanalNegocioDto>> {
        // The server replies with the full channel list, which is mapped like the list in
        // canales().
        val r = api.guardarSilencio(id, s)
        val lista = r.body() ?: return r.errorDe()
        return Response.success(r.code(), lista.map { CanalNegocioDto(it.id, it.tipo, it.activo, it.conectado, it.vinculable, it.silencio) })
    }

    // ── Vínculo de WhatsApp ────────────────────────────────────────────────────────────────────

    suspend fun vinculo(canalId: Int): Response<VinculoWhatsappV2> = api.vinculoPropio(canalId)

    /**
     * Passes the server response through unchanged, including any error.
     */
    suspend fun desvincular(canalId: Int): Response<Unit> = api.desvincularPropio(canalId)

    /**
     * The phone number is sent exactly as received, without trimming.
     */
    suspend fun codigoVinculo(canalId: Int, telefono: String): Response<CodigoV2> =
        api.codigoPropio(canalId, CodigoVinculoV2(telefono))

    // ── Probar el asistente ────────────────────────────────────────────────────────────────────

    suspend fun probar(datos: ProbarRequest): Response<ProbarDto> {
        // Only the reply text is kept from the test output.
        val r = api.probar(ProbarV2(datos.mensaje))
        val salida = r.body() ?: return r.errorDe()
        return Response.success(r.code(), ProbarDto(salida.respuesta))
    }

    // ── Secciones ──────────────────────────────────────────────────────────────────────────────

    suspend fun secciones(): List<SeccionV2> = runCatching { api.secciones().body() }.getOrNull() ?: emptyList()

    /** Null si salió bien; si no, el texto con el motivo para mostrar. */
    suspend fun guardarSeccion(id: Int?, e: SeccionEntradaV2): String? = runCatching {
        // A null id means creation. Any exception becomes the connection message, and an error
        // response uses detalleError() when it yields text.
        val r = if (id == null) api.crearSeccion(e) else api.editarSeccion(id, e)
        if (r.isSuccessful) null else r.detalleError() ?: "No se pudo guardar la sección."
    }.getOrElse { "Sin conexión con el servidor." }

    /**
     * Returns null on success, otherwise the server's detail or a fixed message.
     */
    suspend fun borrarSeccion(id: Int): String? = runCatching {
        val r = api.borrarSeccion(id)
        if (r.isSuccessful) null else r.detalleError() ?: "No se pudo borrar la sección."
    }.getOrElse { "Sin conexión con el servidor." }

    // ── Profesionales ──────────────────────────────────────────────────────────────────────────

    suspend fun profesionales(): List<ProfesionalV2> = runCatching { api.profesionales(true).body() }.getOrNull() ?: emptyList()

    /**
     * The name is trimmed before it is sent.
     */
    suspend fun crearProfesional(nombre: String): Response<ProfesionalV2> =
        api.crearProfesional(ProfesionalEntradaV2(nombre.trim()))

    suspend fun editarProfesional(id: Int, cambios: ProfesionalCambiosV2): Response<ProfesionalV2> =
        api.editarProfesional(id, cambios)

    suspend fun horarioProfesional(id: Int): Response<HorarioProfesionalV2> =
        api.horarioProfesional(id)

    suspend fun unirProfesional(id: Int, con: Int): Response<ProfesionalV2> =
        api.unirProfesional(id, ProfesionalUnirV2(con))

    /**
     * Passes the server response through unchanged.
     */
    suspend fun eliminarProfesional(id: Int): Response<Unit> = api.eliminarProfesional(id)

    suspend fun guardarHorarioProfesional(id: Int, horario: HorarioProfesionalEntradaV2): Response<HorarioProfesionalV2> =
        api.guardarHorarioProfesional(id, horario)

    // ── Lo que le falta al negocio para empezar a atender ──────────────────────────────────────

    suspend fun revision(): ListoParaAtenderV2? = runCatching { api.revisionNegocio().body() }.getOrNull()

    /** El vencimiento de la prueba del negocio, o null si no se pudo leer. */
    suspend fun pruebaVence(): PruebaVenceV2? = runCatching { api.negocio().body()?.pruebaVence }.getOrNull()

    /**
     * Returns null when the read fails or throws, which keeps a failure apart from an empty list.
     */
    suspend fun horasFijas(): List<List<String>>? = runCatching { api.horarios().body()?.horasFijas }.getOrNull()

    /** Guarda las horas fijas, mandando los días tal cual llegaron. Null si salió bien. */
    suspend fun guardarHorasFijas(fijas: List<List<String>>): String? = runCatching {
        // The inline runCatching lets this return leave guardarHorasFijas directly. The current
        // days are read first so that they are sent back unchanged.
        val actual = api.horarios().body() ?: return "No se pudo leer el horario."
        val r = api.guardarHorarios(HorariosV2(actual.dias, pasoTurnos = null, horasFijas = fijas))
        if (r.isSuccessful) null else "No se pudo guardar: revisá las horas (ej.: 08:15, 09:40)."
    }.getOrElse { "No se pudo guardar." }

    /** El paso entre turnos del horario del negocio, o null. */
    suspend fun pasoTurnos(): Int? = runCatching { api.horarios().body()?.pasoTurnos }.getOrNull()

    /** Cambia el paso entre turnos, mandando los días tal cual llegaron. */
    suspend fun guardarPasoTurnos(minutos: Int): Boolean = runCatching {
        // Like guardarHorasFijas, this resends the days it read. A failed read or any exception
        // gives false.
        val actual = api.horarios().body() ?: return false
        val r = api.guardarHorarios(HorariosV2(actual.dias, pasoTurnos = minutos))
        r.isSuccessful
    }.getOrDefault(false)

    /**
     * Both settings come from the same configAtencion read. Any failure gives null.
     */
    suspend fun avisosEquipo(): Pair<AvisosEquipoV2, ConfirmacionV2>? =
        runCatching { api.configAtencion().body()?.let { it.avisosEquipo to it.confirmacion } }.getOrNull()

    /**
     * Both blocks are saved in one change, so they succeed or fail together.
     */
    suspend fun guardarAvisosEquipo(a: AvisosEquipoV2, c: ConfirmacionV2): String? = runCatching {
        val r = api.guardarConfigAtencion(ConfigAtencionCambiosV2(avisosEquipo = a, confirmacion = c))
        if (r.isSuccessful) null else r.detalleError() ?: "No se pudo guardar."
    }.getOrElse { "Sin conexión con el servidor." }

    // ── Días especiales ────────────────────────────────────────────────────────────────────────

    suspend fun diasEspeciales(id: Int): Response<DiasEspecialesV2> = api.diasEspeciales(id)

    /**
     * Passes the server response through unchanged.
     */
    suspend fun guardarDiasEspeciales(id: Int, e: DiaEspecialEntradaV2): Response<DiasEspecialesV2> =
        api.guardarDiasEspeciales(id, e)

    /**
     * The date text goes to the API as received.
     */
    suspend fun borrarDiaEspecial(id: Int, fecha: String): Response<DiasEspecialesV2> =
        api.borrarDiaEspecial(id, fecha)

    // ── Excepciones ────────────────────────────────────────────────────────────────────────────

    /** Null si no se pudieron leer. */
    suspend fun excepciones(): List<ExcepcionV2>? = runCatching {
        // An error response gives null rather than an empty list, so the caller can tell the two
        // apart.
        api.excepciones().takeIf { it.isSuccessful }?.body()
    }.getOrNull()
}

/**
 * The order sets the index used in both conversions: position 0 is "lunes" in HorariosV2.dias. The
 * names are written without accents.
 */
internal val DIAS = listOf("lunes", "martes", "miercoles", "jueves", "viernes", "sabado", "domingo")

/**
 * Example: [09:00-13:00, 17:00-21:00] gives "09:00-13:00,17:00-21:00", and an empty list gives
 * "cerrado".
 */
internal fun aTexto(rangos: List<RangoV2>): String =
    if (rangos.isEmpty()) "cerrado" else rangos.joinToString(",") { "${it.desde}-${it.hasta}" }

// "09:00-13:00,17:00-21:00" -> [09:00-13:00, 17:00-21:00]; acepta 1 digito de hora.
internal fun aRangos(texto: String?): List<RangoV2> {
    // Null and whitespace-only input both end up empty, which means the day is closed.
    val limpio = texto?.trim().orEmpty()
    // The check for "cerrado" ignores letter case.
    if (limpio.isEmpty() || limpio.equals("cerrado", ignoreCase = true)) return emptyList()
    // Malformed pieces are dropped and the valid ones are kept. Example: "9:00-13:00, mal,
    // 17:00-21:00" gives [09:00-13:00, 17:00-21:00].
    return limpio.split(",").mapNotNull { parte ->
        val partes = parte.trim().split("-").map { it.trim() }
        // A piece needs exactly one "-" and two non-empty sides. Example: "09:00-13:00-15:00" has
        // three parts and is dropped. padStart only adds leading zeros up to five characters,
        // which turns "9:00" into "09:00".
        if (partes.size != 2 || partes.any { it.isEmpty() }) null
        else RangoV2(partes[0].padStart(5, '0'), partes[1].padStart(5, '0'))
    }
}

/**
 * Only id, name, type, activo and oficial reach the app. The content is not copied.
 */
internal fun DocumentoV2.aApp() = DocumentoDto(id, nombre, tipo, activo, oficial)

/**
 * Copies each rule field from the V2 camelCase names to the app snake_case names.
 */
internal fun ReglasV2.aApp() = ReglasDto(
    pedir_sena = pedirSena, no_dar_precios = noDarPrecios, derivar_humano = derivarHumano,
    temas_prohibidos = temasProhibidos, precios_visibles = preciosVisibles,
    modo_borrador = modoBorrador,
)

/**
 * The reverse of ReglasV2.aApp(), with the same six fields paired by name.
 */
internal fun ReglasDto.aV2() = ReglasV2(
    pedirSena = pedir_sena,
    noDarPrecios = no_dar_precios,
    preciosVisibles = precios_visibles,
    derivarHumano = derivar_humano,
    temasProhibidos = temas_prohibidos,
    modoBorrador = modo_borrador,
)
