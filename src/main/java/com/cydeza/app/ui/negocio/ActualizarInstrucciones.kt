package com.cydeza.app.ui.negocio

import com.cydeza.app.data.model.NegocioDto
import com.cydeza.app.data.model.NegocioUpdateRequest
import retrofit2.Response

/** Actualiza el negocio con las instrucciones libres. */
internal suspend fun NegocioViewModel.actualizarInstrucciones(p: PersonalidadEdit): Response<NegocioDto> =
    negocioApi.actualizar(NegocioUpdateRequest(instrucciones_ia = p.instrucciones.trim()))
