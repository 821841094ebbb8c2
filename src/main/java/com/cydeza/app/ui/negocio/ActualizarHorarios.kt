package com.cydeza.app.ui.negocio

import com.cydeza.app.data.model.NegocioDto
import com.cydeza.app.data.model.NegocioUpdateRequest
import retrofit2.Response

/** Actualiza el negocio con los horarios del estado. */
internal suspend fun NegocioViewModel.actualizarHorarios(st: NegocioUiState): Response<NegocioDto> =
    negocioApi.actualizar(NegocioUpdateRequest(horarios = horariosParaGuardar(st.horarios)))
