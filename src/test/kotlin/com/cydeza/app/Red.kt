/*
 * Builds the app's network and auth objects by calling NetworkModule's providers directly, wired
 * as the dependency graph wires them. Every API and the repository share one TokenStore, which
 * AuthInterceptor and TokenAuthenticator read. A plain client serves TokenAuthenticator's refresh,
 * and the authenticated client serves the rest.
 */
package com.cydeza.app

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cydeza.app.data.AuthRepository
import com.cydeza.app.data.LoginResult
import com.cydeza.app.data.TokenStore
import com.cydeza.app.data.network.AuthInterceptor
import com.cydeza.app.data.network.TokenAuthenticator
import com.cydeza.app.di.NetworkModule
import com.cydeza.app.notificaciones.PendientesWorker
import kotlinx.coroutines.runBlocking

/**
 * The app's data classes joined as the committed Dagger component (DaggerAngelaApp_HiltComponents_SingletonC)
 * joins them: the plain chain for TokenAuthenticator's refresh, the authenticated one for the rest.
 */
class Red(contexto: Context = ApplicationProvider.getApplicationContext()) {
    val tokenStore = TokenStore(contexto)
    /**
     * Built on the plain client and handed to TokenAuthenticator, so refresh calls skip the
     * authenticated chain.
     */
    val plana = NetworkModule.providePlainAuthApi(
        NetworkModule.providePlainApiV2(NetworkModule.providePlainOkHttpClient()), tokenStore,
    )
    val api = NetworkModule.provideApiV2(
        NetworkModule.provideOkHttpClient(AuthInterceptor(tokenStore), TokenAuthenticator(tokenStore, plana)),
    )
    val auth = AuthRepository(NetworkModule.provideAuthApi(api, tokenStore), tokenStore, PendientesWorker.Programador(contexto))
    val turnos = NetworkModule.provideTurnosApi(api)
    val agenda = NetworkModule.provideAgendaApi(api, NetworkModule.provideZonaNegocio(api))
    val historial = NetworkModule.provideHistorialApi(api)
    val admin = NetworkModule.provideAdminApi(api)

    /**
     * Blocks the calling thread until login finishes; the tokens land in this instance's
     * TokenStore.
     */
    fun entrar(usuario: String, clave: String): LoginResult = runBlocking { auth.login(usuario, clave) }
}
