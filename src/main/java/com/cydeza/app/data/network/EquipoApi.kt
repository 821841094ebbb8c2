/*
 * Adapts ApiV2's team endpoints to the older EquipoDto and EmpleadoDto shape, translating roles
 * and permissions with rolViejo, rolNuevo and permisosViejos. equipo first reads the business and
 * fetches members only when its modules include "equipo". crear, editar and eliminar each make one
 * write call, and on success re-run equipo. The caller therefore receives either the write's error
 * or the refreshed list.
 */
package com.cydeza.app.data.network

import com.cydeza.app.data.model.EmpleadoCrearRequest
import com.cydeza.app.data.model.EmpleadoDto
import com.cydeza.app.data.model.EmpleadoEditarRequest
import com.cydeza.app.data.model.EquipoDto
import com.cydeza.app.data.v2.ApiV2
import com.cydeza.app.data.v2.MiembroCambiosV2
import com.cydeza.app.data.v2.MiembroEntradaV2
import com.cydeza.app.data.v2.errorDe
import com.cydeza.app.data.v2.errorPropio
import com.cydeza.app.data.v2.permisosViejos
import com.cydeza.app.data.v2.rolNuevo
import com.cydeza.app.data.v2.rolViejo
import retrofit2.Response

class EquipoApi(private val api: ApiV2) {

    suspend fun equipo(): Response<EquipoDto> {
        val n = api.negocio()
        // If the business call fails, its error is returned and no member request is made.
        val negocio = n.body() ?: return n.errorDe()
        // Sin el módulo de equipo no se pide la lista.
        if ("equipo" !in negocio.modulos) {
            // A missing module is a success with disponible false and an empty list, not an error.
            return Response.success(EquipoDto(disponible = false, empleados = emptyList()))
        }
        val eq = api.equipo()
        val cuerpo = eq.body() ?: return eq.errorDe()
        // The result keeps the status code of the member-list response.
        return Response.success(
            eq.code(),
            EquipoDto(
                disponible = true,
                empleados = cuerpo
                    // Solo miembros activos; el propietario no aparece como empleado.
                    .filter { it.activa && it.rol != "propietario" }
                    .map { EmpleadoDto(it.id, it.usuario, rolViejo(it.rol), permisosViejos(it.permisos)) },
            ),
        )
    }

    suspend fun crear(datos: EmpleadoCrearRequest): Response<EquipoDto> {
        // This check runs locally before any network call; a mismatch returns a 400 built by
        // errorPropio.
        if (datos.password != datos.password2) {
            return errorPropio(400, "Las contraseñas no coinciden.")
        }
        // Both email and nombre receive the trimmed username, while the password is sent
        // untrimmed.
        val a = api.crearMiembro(
            MiembroEntradaV2(
                // El usuario se manda también como email.
                email = datos.username.trim(),
                nombre = datos.username.trim(),
                password = datos.password,
                rol = rolNuevo(datos.rol),
            ),
        )
        // On failure the creation error is returned and the list is not fetched again.
        if (!a.isSuccessful) return a.errorDe()
        return equipo() // la lista refrescada
    }

    suspend fun editar(id: Int, datos: EmpleadoEditarRequest): Response<EquipoDto> {
        // Solo se manda el rol.
        val r = api.cambiarMiembro(id, MiembroCambiosV2(rol = rolNuevo(datos.rol)))
        if (!r.isSuccessful) return r.errorDe()
        // A successful edit can still end in an error if reloading the list through equipo fails.
        return equipo()
    }

    suspend fun eliminar(id: Int): Response<EquipoDto> {
        // Deleting only sets activa to false, and equipo's filter then leaves the member out of
        // the list.
        val r = api.cambiarMiembro(id, MiembroCambiosV2(activa = false))
        if (!r.isSuccessful) return r.errorDe()
        return equipo()
    }
}
