package com.cydeza.app.data.network

import com.cydeza.app.data.model.ActivarRequest
import com.cydeza.app.data.model.AdminCrearRequest
import com.cydeza.app.data.model.AdminDto
import com.cydeza.app.data.model.AuditoriaDto
import com.cydeza.app.data.model.AuditoriaItemDto
import com.cydeza.app.data.model.CanalAdminDto
import com.cydeza.app.data.model.CanalRequest
import com.cydeza.app.data.model.ContactoSitioDto
import com.cydeza.app.data.model.ContactoSitioRequest
import com.cydeza.app.data.model.DiasRequest
import com.cydeza.app.data.model.EliminarRequest
import com.cydeza.app.data.model.MensajeAdminDto
import com.cydeza.app.data.model.NegocioCrearRequest
import com.cydeza.app.data.model.NegocioDetalleDto
import com.cydeza.app.data.model.NegocioEditarRequest
import com.cydeza.app.data.model.NegocioPendienteDto
import com.cydeza.app.data.model.NegocioResumenDto
import com.cydeza.app.data.model.NegociosDto
import com.cydeza.app.data.model.PagoDto
import com.cydeza.app.data.model.PagoRequest
import com.cydeza.app.data.model.PasswordReseteadaDto
import com.cydeza.app.data.model.PlanLandingDto
import com.cydeza.app.data.model.ResumenGeneralDto
import com.cydeza.app.data.model.TurnoHoyDto
import com.cydeza.app.data.v2.ActivarV2
import com.cydeza.app.data.v2.ActivoV2
import com.cydeza.app.data.v2.AdminEntradaV2
import com.cydeza.app.data.v2.AuditoriaConfigV2
import com.cydeza.app.data.v2.AlertasConfigEntradaV2
import com.cydeza.app.data.v2.AlertasConfigV2
import com.cydeza.app.data.v2.ApiV2
import com.cydeza.app.data.v2.CanalEntradaV2
import com.cydeza.app.data.v2.CodigoV2
import com.cydeza.app.data.v2.CodigoVinculoV2
import com.cydeza.app.data.v2.DiasV2
import com.cydeza.app.data.v2.EnviadaV2
import com.cydeza.app.data.v2.NegocioDetalleV2
import com.cydeza.app.data.v2.NegocioEdicionV2
import com.cydeza.app.data.v2.NegocioNuevoV2
import com.cydeza.app.data.v2.PagoEntradaV2
import com.cydeza.app.data.v2.PlanV2
import com.cydeza.app.data.v2.RevisionCharlaV2
import com.cydeza.app.data.v2.RevisionV2
import com.cydeza.app.data.v2.SitioEntradaV2
import com.cydeza.app.data.v2.VinculoWhatsappV2
import com.cydeza.app.data.v2.errorDe
import com.cydeza.app.data.v2.errorPropio
import com.cydeza.app.data.v2.estadoViejo
import com.cydeza.app.data.v2.horaLocalIso
import com.cydeza.app.data.v2.rolMensaje
import retrofit2.Response

/**
 * Fachada del panel de administrador. Las pantallas llaman a estos
 * métodos y reciben los modelos de siempre. Las llamadas reales van contra la API v2.
 */
class AdminApi(private val api: ApiV2) {

    /** Canales de WhatsApp caídos según las alertas del servidor, como pares
     *  (clave de la caída, texto a mostrar). Si la llamada falla, devuelve una lista vacía. */
    suspend fun whatsappDesconectados(): List<Pair<String, String>> {
        // Any exception or missing body gives an empty list, so a failed check shows no outage
        // instead of an error.
        return runCatching { api.alertasWhatsapp().body() }
            .getOrNull().orEmpty().map { v ->
                // Clave POR CAÍDA (canal + momento): si se reconecta y se vuelve a caer,
                // surge con un `desde` distinto y vuelve a sonar.
                "w" + v.canalId + ":" + v.desde to (v.negocio.nombre + (v.negocio.telefono?.let { " · " + it }.orEmpty()))
            }
    }

    /** Negocios que necesitan revisión o que se suspendieron (estados nuevos del
     *  servidor → en_revision/suspendido de los clientes). */
    suspend fun pendientes(): Response<List<NegocioPendienteDto>> {
        val r = api.negocios()
        val b = r.body()
        if (!r.isSuccessful || b == null) return r.errorDe()
        // The server's states are first mapped to the old names, and only "en_revision" and
        // "suspendido" are kept.
        val lista = b.negocios
            .map { it to estadoViejo(it.estado) }
            .filter { (_, e) -> e == "en_revision" || e == "suspendido" }
            .map { (s, e) ->
                NegocioPendienteDto(s.id, s.nombre, e, s.dueno?.usuario, s.dueno?.email,
                    s.contactoWhatsapp, activo_hasta = s.activoHasta)
            }
        // The success code of the original response is kept.
        return Response.success(r.code(), lista)
    }

    /** Todos los negocios con sus métricas. */
    suspend fun negocios(): Response<NegociosDto> {
        val r = api.negocios()
        val b = r.body()
        if (!r.isSuccessful || b == null) return r.errorDe()
        val res = b.resumen
        // The summary is copied as is. The list below is mapped item by item.
        val resumen = ResumenGeneralDto(res.total, res.activos, res.enRevision, res.turnosMes, res.ingresoMensual)
        // `es_prueba` compares the raw server state with "prueba" before any mapping. A missing
        // rubro becomes an empty text.
        val lista = b.negocios.map { s ->
            NegocioResumenDto(
                id = s.id, nombre = s.nombre, estado = estadoViejo(s.estado),
                es_prueba = s.estado == "prueba", activo_hasta = s.activoHasta,
                rubro = s.rubro.orEmpty(), dueno_username = s.dueno?.usuario,
                clientes = s.clientes, turnos_mes = s.turnosMes, mensajes_mes = s.mensajesMes,
                ultima_actividad = horaLocalIso(s.ultimaActividad),
                canales = s.canales, costo_mensual = s.costoMensual,
            )
        }
        return Response.success(r.code(), NegociosDto(resumen, lista))
    }

    /** Crea la cuenta y devuelve el negocio. */
    suspend fun crear(datos: NegocioCrearRequest): Response<NegocioDetalleDto> {
        // The mismatch is caught locally with a 400, and no request is sent.
        if (datos.password != datos.password2) return errorPropio(400, "Las contraseñas no coinciden.")
        val r = api.crearNegocio(NegocioNuevoV2(
            nombre = datos.nombre.trim(),
            telefono = datos.numero_whatsapp.trim(),
            usuario = datos.username.trim(),
            clave = datos.password,
        ))
        // Only a null body returns the error. Otherwise the returned id is used to fetch the full
        // detail, so this method returns what `detalle` returns.
        val b = r.body() ?: return r.errorDe()
        return detalle(b.id)
    }

    suspend fun detalle(id: Int): Response<NegocioDetalleDto> {
        val r = api.detalleNegocio(id)
        val b = r.body()
        return if (r.isSuccessful && b != null) Response.success(r.code(), b.aApp()) else r.errorDe()
    }

    /** Edita los datos del negocio y devuelve el negocio ya actualizado. Un usuario
     *  vacío no se manda. */
    suspend fun editar(id: Int, datos: NegocioEditarRequest): Response<NegocioDetalleDto> {
        // Name and number are trimmed. A blank user becomes null so it is not sent. A missing
        // expiry date is sent as an empty text.
        val req = NegocioEdicionV2(
            nombre = datos.nombre.trim(),
            numeroWhatsapp = datos.numero_whatsapp.trim(),
            userDueno = datos.username.trim().ifEmpty { null },
            activoHasta = datos.activo_hasta.orEmpty(),
            esPrueba = datos.es_prueba,
            mensajesLimite = datos.mensajes_limite,
            controlarClientesNuevos = datos.controlar_clientes_nuevos,
        )
        val r = api.editarNegocio(id, req)
        val b = r.body()
        return if (r.isSuccessful && b != null) Response.success(r.code(), b.aApp()) else r.errorDe()
    }

    /** Borra el negocio para siempre. Primero trae su nombre y confirma que coincida
     *  con el escrito. */
    suspend fun eliminar(id: Int, datos: EliminarRequest): Response<Unit> {
        val det = api.detalleNegocio(id)
        val nombre = det.body()?.nombre ?: return det.errorDe()
        // Both sides are trimmed, so stray spaces do not block the delete. Letter case still has
        // to match.
        if (datos.confirmar_nombre.trim() != nombre.trim()) {
            return errorPropio(400, "El nombre no coincide. Escribilo igual para confirmar.")
        }
        // The delete is only sent after the name matches, so a failed detail fetch never deletes
        // anything.
        return api.eliminarNegocio(id)
    }

    /** Descarta el negocio. */
    suspend fun descartar(id: Int): Response<Unit> = api.descartarNegocio(id)

    /** Para las operaciones que no devuelven el negocio completo, leemos el detalle
     *  para refrescar la pantalla al instante. */
    private suspend fun yDetalle(id: Int, r: Response<Unit>): Response<NegocioDetalleDto> =
        if (r.isSuccessful) detalle(id) else r.errorDe()

    /** Activa/renueva con plan y fecha. */
    suspend fun activar(id: Int, datos: ActivarRequest): Response<NegocioDetalleDto> {
        val req = ActivarV2(activoHasta = datos.activo_hasta, esPrueba = datos.es_prueba, planId = datos.plan_id)
        // Activation returns no business, so the detail is read again only if the activation
        // succeeded.
        return yDetalle(id, api.activarNegocio(id, req))
    }

    /** Cambia SOLO el plan del cliente; sin plan se manda 0. */
    suspend fun asignarPlan(id: Int, planId: Int?): Response<NegocioDetalleDto> {
        // Only `planId` is set on the edit, and 0 stands for no plan.
        val r = api.editarNegocio(id, NegocioEdicionV2(planId = planId ?: 0))
        val b = r.body()
        return if (r.isSuccessful && b != null) Response.success(r.code(), b.aApp()) else r.errorDe()
    }

    /** Catálogo completo de planes. */
    suspend fun planes(): Response<List<PlanV2>> = api.planes()

    /** Catálogo de planes guardado en el sitio. */
    suspend fun planesSitio(): Response<List<PlanV2>> {
        val r = api.sitio()
        val b = r.body()
        return if (r.isSuccessful && b != null) Response.success(r.code(), b.planes) else r.errorDe()
    }

    /** Guarda el catálogo. Reemplaza la lista completa; lo devolvemos como quedó. */
    suspend fun guardarPlanes(planes: List<PlanV2>): Response<List<PlanV2>> {
        // The whole catalog is sent, and the returned list is what the server actually stored.
        val r = api.guardarSitio(SitioEntradaV2(planes = planes))
        val b = r.body()
        return if (r.isSuccessful && b != null) Response.success(r.code(), b.planes) else r.errorDe()
    }

    /** Suspende el negocio YA, antes de tiempo. */
    suspend fun suspender(id: Int): Response<NegocioDetalleDto> = yDetalle(id, api.suspenderNegocio(id))

    /** Renueva el periodo agregando días. */
    suspend fun renovarPrueba(id: Int, datos: DiasRequest): Response<NegocioDetalleDto> =
        yDetalle(id, api.renovarNegocio(id, DiasV2(datos.dias)))

    /** Registra un pago manual con monto, días, fecha y nota. */
    suspend fun registrarPago(id: Int, datos: PagoRequest): Response<NegocioDetalleDto> =
        yDetalle(id, api.registrarPago(id, PagoEntradaV2(
            monto = datos.monto, dias = datos.dias, fecha = datos.fecha, nota = datos.nota)))

    /** Prende o apaga el modo multiusuario. Leemos el estado del módulo "equipo" y
     *  lo invertimos. */
    suspend fun toggleMultiusuario(id: Int): Response<NegocioDetalleDto> {
        val det = api.detalleNegocio(id)
        val d = det.body() ?: return det.errorDe()
        // The new state is the opposite of what the detail shows at this moment. The module is
        // turned on when "equipo" is absent and off when it is present.
        val conMultiusuario = "equipo" in d.modulos
        return yDetalle(id, api.cambiarModulo(id, "equipo", ActivoV2(!conMultiusuario)))
    }

    /** Resetea la contraseña del dueño y devuelve usuario y clave nueva. */
    suspend fun resetearPassword(id: Int): Response<PasswordReseteadaDto> {
        val r = api.claveDueno(id)
        val b = r.body()
        return if (r.isSuccessful && b != null)
            Response.success(r.code(), PasswordReseteadaDto(usuario = b.usuario, password = b.clave))
        else r.errorDe()
    }

    /** Crea un canal nuevo en el servidor. */
    suspend fun crearCanal(id: Int, datos: CanalRequest): Response<NegocioDetalleDto> {
        val tipo = datos.tipo ?: return errorPropio(400, "Elegí el tipo de canal.")
        val esWa = tipo == "whatsapp"
        // A WhatsApp channel with no provider defaults to "wassenger". Other channel types always
        // send a null provider.
        val prov = if (esWa) (datos.proveedor ?: "wassenger") else null
        // The API key and device are only sent for WassengerWhatsApp channels. Blank values become
        // null so the server never receives empty credentials.
        val esW = esWa && prov == "wassenger"
        return yDetalle(id, api.crearCanal(id, CanalEntradaV2(
            tipo = tipo,
            habilitado = datos.habilitado,
            costoMensual = datos.costo_mensual,
            botToken = datos.bot_token?.takeIf { it.isNotBlank() },
            proveedor = prov,
            apiKey = if (esW) datos.api_key?.trim()?.takeIf { it.isNotBlank() } else null,
            dispositivo = if (esW) datos.dispositivo?.trim()?.takeIf { it.isNotBlank() } else null,
        )))
    }

    /** Edita un canal existente (costo, on/off y token). Se manda el tipo real del
     *  canal, así que lo buscamos antes. Un token en blanco no se manda. */
    suspend fun editarCanal(id: Int, canalId: Int, datos: CanalRequest): Response<NegocioDetalleDto> {
        val det = api.detalleNegocio(id)
        val canal = det.body()?.canalesDetalle?.find { it.id == canalId }
            ?: return if (!det.isSuccessful) det.errorDe() else errorPropio(404, "No existe ese canal.")
        // The type is taken from the stored channel, so this edit can never change a channel's
        // type.
        return yDetalle(id, api.editarCanal(id, canalId, CanalEntradaV2(
            tipo = canal.tipo,
            habilitado = datos.habilitado,
            costoMensual = datos.costo_mensual,
            botToken = datos.bot_token?.takeIf { it.isNotBlank() },
        )))
    }

    /** Borra un canal. */
    suspend fun eliminarCanal(id: Int, canalId: Int): Response<NegocioDetalleDto> =
        yDetalle(id, api.borrarCanal(id, canalId))

    /** Estado de la vinculación de un canal. */
    suspend fun vinculo(id: Int, canalId: Int): Response<VinculoWhatsappV2> = api.vinculoAdmin(id, canalId)

    /** Pide el código para vincular el número a un canal del cliente. El teléfono se
     *  manda tal cual lo recibe. */
    suspend fun codigoVinculo(id: Int, canalId: Int, telefono: String): Response<CodigoV2> =
        api.codigoAdmin(id, canalId, CodigoVinculoV2(telefono = telefono))

    /** Desvincula el número del canal. */
    suspend fun desvincular(id: Int, canalId: Int): Response<Unit> = api.desvincularAdmin(id, canalId)

    /** Lee la configuración de las alertas. */
    suspend fun alertasConfig(): Response<AlertasConfigV2> = api.alertasConfig()

    /** Guarda la configuración de las alertas. */
    suspend fun guardarAlertasConfig(e: AlertasConfigEntradaV2): Response<AlertasConfigV2> =
        api.guardarAlertasConfig(e)

    /** Manda un mensaje de prueba de las alertas. */
    suspend fun probarAlertas(): Response<EnviadaV2> = api.probarAlertas()

    /** Bandeja de revisión de charlas del día. `fecha` null = sin fecha. */
    suspend fun revision(fecha: String? = null): Response<RevisionV2> = api.revision(fecha)

    /** Conversación completa de un cliente puntual en una fecha. */
    suspend fun revisionCharla(negocioId: Int, clienteId: Int, fecha: String): Response<RevisionCharlaV2> =
        api.revisionCharla(negocioId, clienteId, fecha)

    suspend fun admins(): Response<List<AdminDto>> {
        val r = api.admins()
        val b = r.body()
        return if (r.isSuccessful && b != null)
            // Each server admin is mapped to the app model, including whether it is the logged-in
            // admin.
            Response.success(r.code(), b.map { AdminDto(it.id, it.usuario, it.esSuperadmin, it.esVos, it.negocios) })
        else r.errorDe()
    }

    suspend fun crearAdmin(datos: AdminCrearRequest): Response<List<AdminDto>> {
        if (datos.password != datos.password2) return errorPropio(400, "Las contraseñas no coinciden.")
        // Both passwords are compared locally first. Only the trimmed user name and the first
        // password are sent.
        val r = api.crearAdmin(AdminEntradaV2(datos.username.trim(), password = datos.password))
        if (!r.isSuccessful) return r.errorDe()
        // After a successful create, the full admin list is fetched again so the screen shows the
        // server's current list.
        return admins() // devolvemos la nueva lista
    }

    suspend fun eliminarAdmin(userId: Int): Response<List<AdminDto>> {
        val r = api.quitarAdmin(userId)
        // A failed removal returns its own error without fetching the list again.
        if (!r.isSuccessful) return r.errorDe()
        return admins()
    }

    /** Registro de actividad con filtros. Juntamos hasta 4 páginas y filtramos acá
     *  (categoría exacta, usuario por texto contra usuario-negocio-detalle). Cada filtro
     *  se omite si viene en blanco. */
    suspend fun auditoria(accion: String = "", usuario: String = ""): Response<AuditoriaDto> {
        val crudos = mutableListOf<AuditoriaItemDto>()
        var pagina = 1
        while (true) {
            val respuesta = api.auditoria(pagina)
            // A missing body on the first page returns that error. On a later page it only stops
            // the loop, so the pages already collected are still used.
            val cuerpo = respuesta.body() ?: if (pagina == 1) return respuesta.errorDe() else break
            crudos += cuerpo.items.map {
                AuditoriaItemDto(it.id, it.quien, it.accion, it.detalle, "", it.creadoEn, it.negocio, it.categoria)
            }
            // The post-increment means at most pages 1 to 4 are read. An empty page also stops the
            // loop early, so a short log costs only one extra request.
            if (cuerpo.items.isEmpty() || pagina++ >= PAGINAS_AUDITORIA) break
        }
        val n = usuario.trim()
        // Both filters must match. The user text is matched without case against user, business
        // and detail, and null fields are skipped.
        val filtrados = crudos.filter { item ->
            (accion.isBlank() || item.categoria == accion) &&
                (n.isBlank() || listOfNotNull(item.usuario, item.negocio, item.detalle).any { it.contains(n, ignoreCase = true) })
        }
        // The category list is built from all collected items, not the filtered ones, so the
        // filter choices stay the same while a filter is applied. The response carries the default
        // success code because the log comes from several calls.
        return Response.success(AuditoriaDto(filtrados, crudos.mapNotNull { it.categoria }.distinct()))
    }

    /** Qué categorías registra la auditoría, y si está prendida. */
    suspend fun auditoriaConfig(): Response<AuditoriaConfigV2> = api.auditoriaConfig()

    suspend fun guardarAuditoriaConfig(c: AuditoriaConfigV2): Response<AuditoriaConfigV2> = api.guardarAuditoriaConfig(c)

    // --- Planes que ve el cliente (landing/precios) ---

    /** Los planes tal como los ve el cliente en la landing (mismo catálogo). */
    suspend fun planesLanding(): Response<List<PlanLandingDto>> {
        val r = api.sitio()
        val b = r.body()
        return if (r.isSuccessful && b != null)
            // These are the same site plans that `planesSitio` returns, mapped to the landing
            // model.
            Response.success(r.code(), b.planes.map { it.aApp() })
        else r.errorDe()
    }

    /** Guarda los planes tal como se editan en el panel. Se reemplaza la lista completa.
     *  El cta ya guardado para cada orden se conserva; si no hay, se usa el de siempre. */
    suspend fun guardarPlanesLanding(planes: List<PlanLandingDto>): Response<List<PlanLandingDto>> {
        val sitio = api.sitio()
        val actual = sitio.body()?.planes
            ?: return sitio.errorDe()
        // If the stored catalog has two plans with the same `orden`, `associateBy` keeps the last
        // one. That plan's cta is the one carried over.
        val porOrden = actual.associateBy { it.orden }
        val entrada = planes.map { dto ->
            val previo = porOrden[dto.orden]
            PlanV2(
                orden = dto.orden,
                nombre = dto.nombre,
                precio = dto.precio,
                periodo = dto.periodo,
                descripcion = dto.descripcion,
                items = dto.items.joinToString("\n"),
                cta = previo?.cta ?: (if (dto.es_ventas) "Hablar con ventas" else "Empezar gratis"),
                destacado = dto.destacado,
                esVentas = dto.es_ventas,
            )
        }
        val r = api.guardarSitio(SitioEntradaV2(planes = entrada))
        val b = r.body()
        return if (r.isSuccessful && b != null)
            Response.success(r.code(), b.planes.map { it.aApp() })
        else r.errorDe()
    }

    // --- Teléfono de contacto del sitio ---

    /** El teléfono de contacto guardado en el sitio. */
    suspend fun contactoSitio(): Response<ContactoSitioDto> {
        val r = api.sitio()
        val b = r.body()
        return if (r.isSuccessful && b != null)
            // The raw number and its display form are both built from the stored value.
            Response.success(r.code(), ContactoSitioDto(b.whatsapp, whatsappParaMostrar(b.whatsapp)))
        else r.errorDe()
    }

    /** GUARDA el teléfono de contacto del sitio. */
    suspend fun guardarContactoSitio(datos: ContactoSitioRequest): Response<ContactoSitioDto> {
        // Only the WhatsApp field is set. The response shows the value that was actually stored.
        val r = api.guardarSitio(SitioEntradaV2(whatsapp = datos.whatsapp))
        val b = r.body()
        return if (r.isSuccessful && b != null)
            Response.success(r.code(), ContactoSitioDto(b.whatsapp, whatsappParaMostrar(b.whatsapp)))
        else r.errorDe()
    }
}

private const val PAGINAS_AUDITORIA = 4

/** Adaptador v2→app del detalle de negocio del panel de admin. */
private fun NegocioDetalleV2.aApp(): NegocioDetalleDto = NegocioDetalleDto(
    id = id,
    nombre = nombre,
    estado = estadoViejo(estado),
    es_prueba = esPrueba,
    activo_hasta = activoHasta,
    numero_whatsapp = telefono,
    contacto_whatsapp = contactoWhatsapp,
    dueno_username = dueno?.usuario,
    dueno_email = dueno?.email,
    mensajes_limite = mensajesLimite,
    controlar_clientes_nuevos = controlarClientesNuevos,
    multiusuario = modulos.contains("equipo"),
    total_mensajes = mensajesTotal,
    pagos = pagos.map { PagoDto(it.id, it.fecha, it.monto, it.cubreHasta, it.nota, it.registradoPor) },
    total_pagado = totalPagado,
    canales = canalesDetalle.map {
        // Fields are passed by position, so their order must match the CanalAdminDto constructor.
        CanalAdminDto(it.id, it.tipo, it.habilitado, it.activo, it.costoMensual, it.proveedor)
    },
    costo_total = costoMensual,
    turnos_hoy = turnosHoy.mapIndexed { i, t -> TurnoHoyDto(i + 1, t.hora, t.cliente, t.servicio, t.estado) },
    ultimos_mensajes = ultimosMensajes.map { MensajeAdminDto(rolMensaje(it.de), it.texto, horaLocalIso(it.creadoEn)) },
    plan_id = plan?.id,
    plan_nombre = plan?.nombre,
    revision_bloqueos = revision.bloqueos,
    revision_avisos = revision.avisos,
)

/** Adaptador v2→app del catálogo pre-login. */
private fun PlanV2.aApp(): PlanLandingDto = PlanLandingDto(
    orden = orden,
    nombre = nombre,
    precio = precio,
    periodo = periodo,
    descripcion = descripcion,
    items = items.lines().map { it.trim() }.filter { it.isNotEmpty() },
    destacado = destacado,
    es_ventas = esVentas,
)

/** "5490000000000" se muestra como "+54 9 000 000-0000"; cualquier otro
 *  número, como "+" seguido de sus dígitos. */
internal fun whatsappParaMostrar(w: String): String {
    // Dropping every non-digit lets "+54 9 ..." or numbers with spaces and dashes reach the same
    // check; an empty or digit-less input yields just "+".
    val d = w.filter { ch -> ch.isDigit() }
    // Only a 13-digit string with the 549 prefix is grouped as 3-3-4 after "+54 9"; e.g.
    // "5491123456789" becomes "+54 9 112 345-6789".
    return if (d.startsWith("549") && d.length == 13) {
        "+54 9 ${d.substring(3, 6)} ${d.substring(6, 9)}-${d.substring(9)}"
    } else "+$d"
}
