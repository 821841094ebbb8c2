package com.cydeza.app.ui.negocio

import com.cydeza.app.data.model.NegocioDto
import com.cydeza.app.data.model.PersonalidadDto
import com.cydeza.app.data.model.ReglasDto
import retrofit2.Response

/** Actualiza la personalidad con tono, longitud, emojis y reglas. */
internal suspend fun NegocioViewModel.actualizarPersonalidad(p: PersonalidadEdit, reglas: ReglasDto): Response<NegocioDto> =
    negocioApi.actualizarPersonalidad(
        PersonalidadDto(tono = p.tono, longitud = p.longitud, emojis = p.emojis, reglas = reglas)
    )
