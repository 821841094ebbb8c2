package com.cydeza.app.ui.negocio

import com.cydeza.app.data.model.NegocioDto
import com.cydeza.app.data.model.NegocioUpdateRequest
import retrofit2.Response

/** Actualiza el negocio con los datos generales editados. */
internal suspend fun NegocioViewModel.actualizarDatos(d: DatosEdit): Response<NegocioDto> =
    negocioApi.actualizar(
        NegocioUpdateRequest(
            nombre = d.nombre, descripcion = d.descripcion, direccion = d.direccion, telefono = d.telefono,
            alias_pago = d.aliasPago.trim(), titular_pago = d.titularPago.trim()
        )
    )
