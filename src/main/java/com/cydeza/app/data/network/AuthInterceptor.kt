package com.cydeza.app.data.network

import com.cydeza.app.data.TokenStore

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Agrega a cada pedido el token de acceso y el negocio activo, salvo que el
 * pedido ya traiga esos encabezados.
 */
class AuthInterceptor @Inject constructor(
    private val tokenStore: TokenStore
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        // Headers already set on the request take priority, so a call can send a different token
        // or business than the stored ones.
        if (request.header("Authorization") == null) {
            tokenStore.accessToken?.let { builder.header("Authorization", "Bearer $it") }
        }
        if (request.header("X-Negocio") == null) {
            // The business header is left out when no business is stored, as in the admin panel.
            tokenStore.negocioId?.let { builder.header("X-Negocio", it.toString()) }
        }

        return chain.proceed(builder.build())
    }
}
