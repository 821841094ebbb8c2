/*
 * OkHttp authenticator that retries rejected authenticated requests with a new bearer token. Under
 * a shared lock it either reuses a token another thread already stored or refreshes synchronously
 * through the refresh AuthApi, saving the new tokens and session. Requests without an
 * Authorization header, or that were already retried, are given up.
 */
package com.cydeza.app.data.network

import com.cydeza.app.data.TokenStore
import com.cydeza.app.data.model.RefreshRequest

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator @Inject constructor(
    private val tokenStore: TokenStore,
    @PlainAuth private val refreshAuthApi: AuthApi,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // Returning null makes OkHttp deliver the failed response unchanged.
        val enviado = response.request.header("Authorization") ?: return null
        // A first failure counts 1 and is retried; if that retry also fails, the count of 2 ends
        // the loop.
        if (responseCount(response) >= MAX_REINTENTOS) return null

        val token = synchronized(LOCK) {
            val actual = tokenStore.accessToken
            // If the stored token differs from the one that was sent, another call already
            // refreshed it while this one waited.
            if (actual != null && enviado != "Bearer $actual") {
                actual
            } else {
                renovar()
            }
        } ?: return null

        return response.request.newBuilder()
            .header("Authorization", "Bearer $token")
            .build()
    }

    private fun renovar(): String? {
        val refresh = tokenStore.refreshToken ?: return null
        return runBlocking {
            try {
                val resp = refreshAuthApi.refresh(RefreshRequest(refresh))
                val body = resp.body()
                if (resp.isSuccessful && body != null) {
                    tokenStore.guardarTokens(body.access_token, body.refresh_token)
                    tokenStore.guardarSesion(body.rol, body.permisos, body.modos)
                    body.access_token
                } else {
                    // Only an explicit rejection clears the stored session; other errors and
                    // exceptions keep the tokens for a later try.
                    if (resp.code() == 401 || resp.code() == 403) tokenStore.limpiar()
                    null
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    private fun responseCount(response: Response): Int {
        var count = 1
        var prior = response.priorResponse
        while (prior != null) {
            count++
            prior = prior.priorResponse
        }
        return count
    }

    private companion object {
        private const val MAX_REINTENTOS = 2
        private val LOCK = Any()
    }
}
