package com.cydeza.app.data.network

import com.cydeza.app.data.v2.ApiV2

// Zona horaria del negocio, pedida a la API v2 y guardada tras la primera consulta.
class ZonaNegocio(private val api: ApiV2) {

    /**
     * Not synchronized; concurrent first calls may each query the API, but all store the same kind
     * of value.
     */
    private var zona: String? = null

    // Devuelve la zona guardada o la pide al negocio; sin dato usa Buenos Aires.
    suspend fun zona(): String {
        zona?.let { return it }
        // A failed or empty response falls back to the default zone, and that default is cached
        // too.
        val negocio = api.negocio().body()
        val resuelta = negocio?.zonaHoraria ?: "America/Argentina/Buenos_Aires"
        zona = resuelta
        return resuelta
    }
}
