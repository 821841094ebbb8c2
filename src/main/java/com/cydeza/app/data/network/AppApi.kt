/*
 * Rewraps the version and public-site responses from ApiV2 as the app's DTOs, keeping the HTTP
 * status code on success and otherwise returning r.errorDe().
 */
package com.cydeza.app.data.network

import com.cydeza.app.data.model.ContactoDto
import com.cydeza.app.data.model.VersionAppDto
import com.cydeza.app.data.v2.ApiV2
import com.cydeza.app.data.v2.errorDe
import retrofit2.Response

/**
 * Adapta las respuestas de [ApiV2] a los DTO `VersionAppDto` y `ContactoDto`.
 */
class AppApi(private val api: ApiV2) {

    suspend fun version(): Response<VersionAppDto> {
        val r = api.versionApp()
        val v = r.body()
        // Success needs both a successful status and a non-null body, so a successful empty body
        // also goes to errorDe.
        return if (r.isSuccessful && v != null) Response.success(
            r.code(),
            VersionAppDto(v.versionCode, v.versionName, v.tamanoMb, v.url, v.minimaVersionCode)
        ) else r.errorDe()
    }

    suspend fun contacto(): Response<ContactoDto> {
        val r = api.sitioPublico()
        val s = r.body()
        // The second field puts the same unchanged number into a wa.me link.
        return if (r.isSuccessful && s != null) Response.success(
            r.code(),
            ContactoDto(s.whatsapp, "https://wa.me/${s.whatsapp}")
        ) else r.errorDe()
    }
}
