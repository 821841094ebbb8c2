/*
 * Dagger module that builds two OkHttp/Retrofit stacks over one base URL. The @PlainAuth stack
 * only logs, while the unqualified stack adds AuthInterceptor, TokenAuthenticator and a 90-second
 * read timeout. Each stack yields its own ApiV2, and the singleton API wrappers are built on the
 * unqualified one. AuthApi exists in both stacks, so the qualifier decides which client its
 * requests go through.
 */
package com.cydeza.app.di

import com.cydeza.app.BuildConfig
import com.cydeza.app.data.TokenStore
import com.cydeza.app.data.network.ActividadApi
import com.cydeza.app.data.network.AdminApi
import com.cydeza.app.data.network.AgendaApi
import com.cydeza.app.data.network.AppApi
import com.cydeza.app.data.network.AuthApi
import com.cydeza.app.data.network.AuthInterceptor
import com.cydeza.app.data.network.DashboardApi
import com.cydeza.app.data.network.EquipoApi
import com.cydeza.app.data.network.HistorialApi
import com.cydeza.app.data.network.NegocioApi
import com.cydeza.app.data.network.PlainAuth
import com.cydeza.app.data.network.TokenAuthenticator
import com.cydeza.app.data.network.TurnosApi
import com.cydeza.app.data.network.ZonaNegocio
import com.cydeza.app.data.v2.ApiV2
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

@Module
object NetworkModule {

    /**
     * Only provideJson hands this instance out; both Retrofit converters use jsonV2 instead, so
     * injected Json does not encode defaults or omit nulls the way network bodies do.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }

    @Provides @Singleton
    fun provideJson(): Json = json

    /** Cliente OkHttp sin autenticación. */
    @Provides @Singleton @PlainAuth
    fun providePlainOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor())
        .build()

    /**
     * This second Retrofit instance sits on the plain client, so its requests carry no auth header
     * and a 401 gets no authenticator retry.
     */
    @Provides @Singleton @PlainAuth
    fun providePlainApiV2(@PlainAuth client: OkHttpClient): ApiV2 =
        buildRetrofit(client).create(ApiV2::class.java)

    @Provides @Singleton @PlainAuth
    fun providePlainAuthApi(@PlainAuth api: ApiV2, tokenStore: TokenStore): AuthApi =
        AuthApi(api, tokenStore)

    /** El interceptor de auth va antes que el de logging; el authenticator
     *  solo se dispara cuando llega un 401. */
    @Provides @Singleton
    fun provideOkHttpClient(
        authInterceptor: AuthInterceptor,
        authenticator: TokenAuthenticator,
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(authInterceptor)
        .addInterceptor(loggingInterceptor())
        .authenticator(authenticator)
        // Timeout de lectura ampliado a 90s.
        .readTimeout(90, TimeUnit.SECONDS)
        .build()

    /**
     * The unqualified client is the authenticated one, so every wrapper below sends requests
     * through AuthInterceptor and TokenAuthenticator.
     */
    @Provides @Singleton
    fun provideApiV2(client: OkHttpClient): ApiV2 = buildRetrofit(client).create(ApiV2::class.java)

    @Provides @Singleton
    fun provideAuthApi(api: ApiV2, tokenStore: TokenStore): AuthApi = AuthApi(api, tokenStore)

    @Provides @Singleton
    fun provideZonaNegocio(api: ApiV2): ZonaNegocio = ZonaNegocio(api)

    @Provides @Singleton
    fun provideTurnosApi(api: ApiV2): TurnosApi = TurnosApi(api)

    @Provides @Singleton
    fun provideNegocioApi(api: ApiV2): NegocioApi = NegocioApi(api)

    @Provides @Singleton
    fun provideHistorialApi(api: ApiV2): HistorialApi = HistorialApi(api)

    @Provides @Singleton
    fun provideDashboardApi(api: ApiV2): DashboardApi = DashboardApi(api)

    @Provides @Singleton
    fun provideAdminApi(api: ApiV2): AdminApi = AdminApi(api)

    /**
     * ZonaNegocio is a singleton here, so AgendaApi shares the same instance that any other
     * injection of ZonaNegocio receives.
     */
    @Provides @Singleton
    fun provideAgendaApi(api: ApiV2, zona: ZonaNegocio): AgendaApi = AgendaApi(api, zona)

    @Provides @Singleton
    fun provideActividadApi(api: ApiV2): ActividadApi = ActividadApi(api)

    @Provides @Singleton
    fun provideEquipoApi(api: ApiV2): EquipoApi = EquipoApi(api)

    @Provides @Singleton
    fun provideAppApi(api: ApiV2): AppApi = AppApi(api)

    /**
     * With both settings, a property still at its default is sent, but a null one is left out: a
     * field defaulting to 0 goes out as 0, while a null field is absent from the body.
     */
    private val jsonV2 = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        explicitNulls = false
    }

    private fun buildRetrofit(client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(BuildConfig.API_BASE_URL)
        .client(client)
        .addConverterFactory(jsonV2.asConverterFactory("application/json".toMediaType()))
        .build()

    private fun loggingInterceptor(): HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        // NONE disables logging, so each client gets its own interceptor, but nothing is written
        // to the log.
        level = HttpLoggingInterceptor.Level.NONE
    }
}
