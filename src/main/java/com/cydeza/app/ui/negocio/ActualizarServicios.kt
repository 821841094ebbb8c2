package com.cydeza.app.ui.negocio

import com.cydeza.app.data.model.NegocioDto
import com.cydeza.app.data.model.NegocioUpdateRequest
import com.cydeza.app.data.model.ServicioDto
import retrofit2.Response

/** Actualiza el negocio con la lista de servicios. */
internal suspend fun NegocioViewModel.actualizarServicios(servicios: List<ServicioDto>): Response<NegocioDto> =
    negocioApi.actualizar(NegocioUpdateRequest(servicios = servicios))
