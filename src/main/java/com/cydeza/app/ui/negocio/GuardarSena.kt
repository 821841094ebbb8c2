package com.cydeza.app.ui.negocio

import com.cydeza.app.data.model.NegocioDto
import com.cydeza.app.data.model.ReglasDto
import com.cydeza.app.data.model.SenaDto

import retrofit2.Response

/** Paso "seña": guarda las reglas y la config de la seña de un solo golpe, junto con el alias
 *  y el titular de cobro. */
internal suspend fun guardarSena(
    model: NegocioViewModel,
    dto: ReglasDto,
    monto: Int,
    st: NegocioUiState,
): Response<NegocioDto> = model.negocioApi.actualizarSena(
    dto,
    SenaDto(monto, st.sena.plazoHoras, st.sena.avisoApp, st.sena.avisoWhatsapp, st.sena.avisoNumero, st.sena.horasCambio),
    st.datos.aliasPago,
    st.datos.titularPago,
)
