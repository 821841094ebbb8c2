package com.cydeza.app.ui.negocio

import com.cydeza.app.data.model.NegocioDto
import com.cydeza.app.data.model.RecordatoriosDto

import retrofit2.Response

/** Paso "recordatorios": sin horas indicadas se usan 24. */
internal suspend fun guardarRecordatorios(
    model: NegocioViewModel,
    r: RecordatoriosEdit,
    horas: Int?,
): Response<NegocioDto> = model.negocioApi.actualizarRecordatorios(
    RecordatoriosDto(r.activo, horas ?: 24, r.mensaje),
)
