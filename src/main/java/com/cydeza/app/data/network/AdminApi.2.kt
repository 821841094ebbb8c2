package com.cydeza.app.data.network

import com.cydeza.app.data.model.CanalAdminDto
import com.cydeza.app.data.model.MensajeAdminDto
import com.cydeza.app.data.model.NegocioDetalleDto
import com.cydeza.app.data.model.PagoDto
import com.cydeza.app.data.model.PlanLandingDto
import com.cydeza.app.data.model.TurnoHoyDto
import com.cydeza.app.data.v2.NegocioDetalleV2
import com.cydeza.app.data.v2.PlanV2
import com.cydeza.app.data.v2.estadoViejo
import com.cydeza.app.data.v2.horaLocalIso
import com.cydeza.app.data.v2.rolMensaje

private const val PAGINAS_AUDITORIA = 4

/** Adaptador v2→app del detalle de negocio del panel de admin. */
private fun NegocioDetalleV2.aApp(): NegocioDetalleDto = NegocioDetalleDto(
    id = id,
    nombre = nombre,
    estado = estadoViejo(estado),
    estaEnPrueba = esPrueba,
    activoHasta = activoHasta,
    telefono = telefono,
    contactoWhatsapp = contactoWhatsapp,
    dueno = dueno?.usuario,
    correo = dueno?.email,
    mensajesLimite = mensajesLimite,
    controlarClientesNuevos = controlarClientesNuevos,
    equipoActivo = modulos.contains("equipo"),
    totalMensajes = mensajesTotal,
    pagos = pagos.map { PagoDto(it.id, it.fecha, it.monto, it.cubreHasta, it.nota, it.registradoPor) },
    totalPagado = totalPagado,
    canalesDetalle = canalesDetalle.map {
        // Fields are passed by position, so their order must match the CanalAdminDto constructor.
        CanalAdminDto(it.id, it.tipo, it.habilitado, it.activo, it.costoMensual, it.proveedor)
    },
    costoWhapiMes = costoMensual,
    turnosHoy = turnosHoy.mapIndexed { i, t -> TurnoHoyDto(i + 1, t.hora, t.cliente, t.servicio, t.estado) },
    ultimosMensajes = ultimosMensajes.map { MensajeAdminDto(it.de.rolMensaje(), it.texto, it.creadoEn.horaLocalIso()) },
    plan = plan?.id,
    nombrePlan = plan?.nombre,
    bloqueos = revision.bloqueos,
    avisos = revision.avisos,
)

/** Adaptador v2→app del catálogo pre-login. */
private fun PlanV2.aApp(): PlanLandingDto = PlanLandingDto(
    orden = orden,
    nombre = nombre,
    precio = precio,
    periodo = periodo,
    contacto = descripcion,
    items = items.lines().map { it.trim() }.filter { it.isNotEmpty() },
    destacado = destacado,
    esDemo = esVentas,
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
