package com.cydeza.app.ui.actualizacion

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.BuildConfig
import com.cydeza.app.data.TokenStore
import com.cydeza.app.data.model.VersionAppDto
import com.cydeza.app.data.network.AppApi
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.OkHttpClient
import okhttp3.Request

@HiltViewModel
class ActualizacionViewModel @Inject constructor(
    private val appApi: AppApi,
    private val tokenStore: TokenStore,
    @ApplicationContext private val contexto: Context
) : ViewModel() {

    private val _estado = MutableStateFlow<EstadoActualizacion>(EstadoActualizacion.Oculto)
    val estado: StateFlow<EstadoActualizacion> = _estado.asStateFlow()

    /** Carpeta de caché donde se dejan los APK descargados. */
    private val carpeta = File(contexto.cacheDir, "actualizacion")

    init { revisar() }

    /**
     * Pregunta al servidor por la última versión publicada y, si es más nueva que la
     * instalada, muestra el aviso; si no, borra los APK que hayan quedado en caché.
     */
    fun revisar() {
        // Runs only while nothing is shown, so a later call never replaces a notice, download or
        // error already on screen.
        if (_estado.value !is EstadoActualizacion.Oculto) return
        viewModelScope.launch {
            // A network failure, exception or empty body becomes null and is treated like "no
            // newer version", which also clears the cache folder.
            val version = runCatching { appApi.version().body() }.getOrNull()
            if (version != null && version.version_code > BuildConfig.VERSION_CODE) {
                when {
                    // Obligatoria: se muestra siempre.
                    esObligatoria(version) -> _estado.value = EstadoActualizacion.Disponible(version)
                    // Sugerida: una sola vez; si la declinó, no vuelve a aparecer.
                    version.version_code > tokenStore.versionAvisada ->
                        _estado.value = EstadoActualizacion.Disponible(version)
                    else -> Unit
                }
            } else {
                // Sin versión nueva (o sin respuesta): se tira lo viejo.
                withContext(Dispatchers.IO) { carpeta.deleteRecursively() }
            }
        }
    }

    fun actualizar() {
        val version = versionActual() ?: return
        // Set before launching so the UI switches at once; null progress means the size is not yet
        // known.
        _estado.value = EstadoActualizacion.Descargando(version, null)
        viewModelScope.launch {
            // Any failure, HTTP or I/O, ends in Error, which keeps the version, so actualizar can
            // be called again.
            val apk = runCatching { descargar(version) }.getOrNull()
            _estado.value = when {
                apk == null -> EstadoActualizacion.Error(version)
                contexto.packageManager.canRequestPackageInstalls() ->
                    EstadoActualizacion.Listo(version, apk)
                else -> EstadoActualizacion.FaltaPermiso(version, apk)
            }
        }
    }

    /** Se vuelve a mirar el permiso al volver de la pantalla de ajustes. */
    fun revisarPermiso() {
        val actual = _estado.value
        if (actual is EstadoActualizacion.FaltaPermiso &&
            contexto.packageManager.canRequestPackageInstalls()
        ) {
            _estado.value = EstadoActualizacion.Listo(actual.version, actual.apk)
        }
    }

    /** El instalador ya se abrió; se oculta el aviso. */
    fun instaladorAbierto() { _estado.value = EstadoActualizacion.Oculto }

    /** Declinar deja de insistir, pero solo para esa versión: la que le sigue vuelve a aparecer. */
    fun masTarde() {
        val actual = versionActual()
        // A mandatory update cannot be dismissed: the state and the stored code stay unchanged.
        if (actual != null && esObligatoria(actual)) return
        // Stores the declined code; revisar then skips suggested versions whose code is not
        // greater than it.
        versionActual()?.let { tokenStore.versionAvisada = it.version_code }
        _estado.value = EstadoActualizacion.Oculto
    }

    private fun versionActual(): VersionAppDto? = when (val e = _estado.value) {
        is EstadoActualizacion.Disponible -> e.version
        is EstadoActualizacion.Descargando -> e.version
        is EstadoActualizacion.FaltaPermiso -> e.version
        is EstadoActualizacion.Listo -> e.version
        is EstadoActualizacion.Error -> e.version
        EstadoActualizacion.Oculto -> null
    }

    /** Baja el APK a la carpeta de caché, informando el progreso cuando se conoce el tamaño. */
    private suspend fun descargar(version: VersionAppDto): File = withContext(Dispatchers.IO) {
        // Clearing first leaves at most one APK in the folder.
        carpeta.deleteRecursively()   // se borran los APK anteriores
        carpeta.mkdirs()
        val apk = File(carpeta, "angela-${version.version_code}.apk")
        val respuesta = OkHttpClient().newCall(Request.Builder().url(version.url).build()).execute()
        respuesta.use { r ->
            if (!r.isSuccessful) error("HTTP ${r.code}")
            val cuerpo = r.body ?: error("Sin contenido")
            // contentLength is -1 when unknown; zero is also treated as unknown so the progress
            // division never divides by zero.
            val total = cuerpo.contentLength().takeIf { it > 0 }
            cuerpo.byteStream().use { entrada ->
                FileOutputStream(apk).use { salida ->
                    val buffer = ByteArray(64 * 1024)
                    var leido = 0L
                    while (true) {
                        val n = entrada.read(buffer); if (n < 0) break
                        salida.write(buffer, 0, n)
                        leido += n
                        if (total != null) {
                            // Fraction of the body written, e.g. 16 MiB of 64 MiB gives 0.25;
                            // emitted after every chunk.
                            _estado.value = EstadoActualizacion.Descargando(
                                version, leido.toFloat() / total.toFloat()
                            )
                        }
                    }
                }
            }
        }
        apk
    }
}
