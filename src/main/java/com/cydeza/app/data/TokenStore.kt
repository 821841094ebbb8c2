/*
 * Keeps the app session in encrypted shared preferences: tokens, role, granted permissions,
 * business id, available modes, and markers of notices already shown. Every property reads from or
 * writes to the preferences directly, and this class keeps no copy of its own, so values survive
 * restarts. guardarTokens and guardarSesion write several keys in one edit, and limpiar removes
 * them all. Flags such as estaLogueado, esAdmin and puede are worked out from the stored role and
 * permissions on each read.
 */
package com.cydeza.app.data

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.cydeza.app.data.v2.PERMISOS_DEL_PLAN
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TokenStore @Inject constructor(
    @ApplicationContext context: Context,
) : SesionApp {

    private val masterKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    /**
     * Key names are encrypted with AES256-SIV so lookups by name give the same result each time,
     * and values with AES256-GCM. The file name must stay fixed, or stored sessions are no longer
     * found.
     */
    private val prefs = EncryptedSharedPreferences.create(
        context,
        "angela_secure_prefs",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )

    /**
     * Writes use apply, so the new value is readable at once while the disk write runs in the
     * background. Assigning null removes the key.
     */
    override var accessToken: String?
        get() = prefs.getString(KEY_ACCESS, null)
        set(v) = prefs.edit().putString(KEY_ACCESS, v).apply()

    override var refreshToken: String?
        get() = prefs.getString(KEY_REFRESH, null)
        set(v) = prefs.edit().putString(KEY_REFRESH, v).apply()

    /**
     * Counts as logged in only when both tokens are stored, so a missing refresh token means
     * logged out.
     */
    val estaLogueado: Boolean
        get() = accessToken != null && refreshToken != null

    /** Rol del usuario, p.ej. "superadmin", "admin" o "dueno". */
    override var rol: String?
        get() = prefs.getString(KEY_ROL, null)
        set(v) = prefs.edit().putString(KEY_ROL, v).apply()

    /** Acceso admin de plataforma (superadmin o admin). */
    val esAdmin: Boolean
        get() = rol == "superadmin" || rol == "admin"

    /** Superadmin de plataforma. */
    val esSuperadmin: Boolean
        get() = rol == "superadmin"

    /** Dueño del negocio. */
    val esDueno: Boolean
        get() = rol == "dueno"

    /** Permisos granulares del usuario. */
    override var permisos: Set<String>
        get() = prefs.getStringSet(KEY_PERMISOS, emptySet()) ?: emptySet()
        set(v) = prefs.edit().putStringSet(KEY_PERMISOS, v).apply()

    /** Indica si el usuario tiene el [permiso]. */
    fun puede(permiso: String): Boolean {
        // Con "_plan" presente, los permisos del plan cuentan solo si están en la lista,
        // incluso para el dueño.
        if (permiso in PERMISOS_DEL_PLAN && "_plan" in permisos) return permiso in permisos
        // Outside the plan case, the owner passes every check: a dueno with an empty set gets true
        // for any name. Any other role needs the exact name in the stored set.
        return esDueno || permiso in permisos
    }

    /**
     * Persiste el rol, los permisos concedidos y los modos disponibles.
     */
    fun guardarSesion(rol: String, permisos: Map<String, Boolean>, modos: List<String> = emptyList()) {
        // Only permissions mapped to true are kept: {ver=true, editar=false} stores just {ver}.
        // Duplicate modes collapse into the set, and the tokens and negocioId are not touched.
        prefs.edit()
            .putString(KEY_ROL, rol)
            .putStringSet(KEY_PERMISOS, permisos.filterValues { it }.keys)
            .putStringSet(KEY_MODOS, modos.toSet())
            .apply()
    }

    /**
     * Null is stored as 0 and read back as null, so any non-positive id means no business.
     */
    override var negocioId: Int?
        get() = prefs.getInt(KEY_NEGOCIO, 0).takeIf { it > 0 }
        set(v) = prefs.edit().putInt(KEY_NEGOCIO, v ?: 0).apply()

    /**
     * The set keeps no order, so sorting gives callers a stable list.
     */
    override val modos: List<String>
        get() = (prefs.getStringSet(KEY_MODOS, emptySet()) ?: emptySet()).sorted()

    /** Puede alternar entre más de un modo. */
    val puedeAlternarModo: Boolean get() = (prefs.getStringSet(KEY_MODOS, emptySet()) ?: emptySet()).size > 1

    // Último pendiente ya visto y alertas ya avisadas.
    var ultimoPendienteVisto: Int
        get() = prefs.getInt(KEY_ULTIMO_PENDIENTE, 0)
        set(v) = prefs.edit().putInt(KEY_ULTIMO_PENDIENTE, v).apply()

    /**
     * To add an entry, assign a new set, because the set returned by the preferences must not be
     * changed in place.
     */
    var alertasAvisadas: Set<String>
        get() = prefs.getStringSet(KEY_ALERTAS_AVISADAS, emptySet()) ?: emptySet()
        set(v) = prefs.edit().putStringSet(KEY_ALERTAS_AVISADAS, v).apply()

    // Señas ya avisadas.
    var senasAvisadas: Set<String>
        get() = prefs.getStringSet(KEY_SENAS_AVISADAS, emptySet()) ?: emptySet()
        set(v) = prefs.edit().putStringSet(KEY_SENAS_AVISADAS, v).apply()

    // Última versión ya avisada.
    var versionAvisada: Int
        get() = prefs.getInt(KEY_VERSION_AVISADA, 0)
        set(v) = prefs.edit().putInt(KEY_VERSION_AVISADA, v).apply()

    /**
     * Both tokens are written in one edit, so estaLogueado never sees only one of them from this
     * call.
     */
    fun guardarTokens(access: String, refresh: String) {
        prefs.edit()
            .putString(KEY_ACCESS, access)
            .putString(KEY_REFRESH, refresh)
            .apply()
    }

    /**
     * This also clears the notice markers, so versionAvisada and the sets start again from empty.
     */
    fun limpiar() = prefs.edit().clear().apply()

    /**
     * Renaming a key leaves values already stored under the old name unreadable.
     */
    private companion object {
        const val KEY_ACCESS = "access_token"
        const val KEY_REFRESH = "refresh_token"
        const val KEY_ROL = "rol"
        const val KEY_PERMISOS = "permisos"
        const val KEY_NEGOCIO = "negocio_id"
        const val KEY_MODOS = "modos"
        const val KEY_ULTIMO_PENDIENTE = "ultimo_pendiente_visto"
        const val KEY_ALERTAS_AVISADAS = "alertas_avisadas"
        const val KEY_SENAS_AVISADAS = "senas_avisadas"
        const val KEY_VERSION_AVISADA = "version_avisada"
    }
}
