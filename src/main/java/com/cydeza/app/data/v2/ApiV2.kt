/*
 * Declares the Retrofit contract for the server's v2 routes. Retrofit generates the
 * implementation, and each suspend method maps to exactly one HTTP verb and path. Each method
 * returns a Response wrapper, so an HTTP error status reaches the caller as a value to inspect
 * with code() or isSuccessful rather than as a thrown exception. The interface holds no state.
 * ingresar and refrescar produce the TokensV2 that later calls depend on, but only yo and
 * negocioCon take an Authorization value here, so every other call sends only the headers the
 * configured client adds. The groups follow the sections of the app: auth, the current business,
 * catalog, agenda, attention, clients, platform administration and public routes.
 */
package com.cydeza.app.data.v2

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * El contrato con la nueva API del servidor (rutas bajo /api/v2/).
 */
interface ApiV2 {

    // --- La puerta de entrada: entrar, renovar, salir, y quién sos ---

    @POST("api/v2/auth/ingresar") suspend fun ingresar(@Body cuerpo: IngresoV2): Response<TokensV2>

    /**
     * refrescar returns the same TokensV2 type as ingresar, so a renewal can replace both stored
     * values in one step. It takes the same RefrescoV2 body type that salir sends to close the
     * session.
     */
    @POST("api/v2/auth/refrescar") suspend fun refrescar(@Body cuerpo: RefrescoV2): Response<TokensV2>

    /**
     * Response<Unit> throws away any success body. The caller learns whether logout worked only
     * from the status code.
     */
    @POST("api/v2/auth/salir") suspend fun salir(@Body cuerpo: RefrescoV2): Response<Unit>

    /**
     * The Authorization string goes out exactly as passed. Any scheme prefix in front of the token
     * must already be part of the argument.
     */
    @GET("api/v2/auth/yo") suspend fun yo(@Header("Authorization") auth: String): Response<YoV2>

    // --- El negocio que estás mirando ---

    /** Como [negocio], pero con el token y el negocio (X-Negocio) pasados a mano. */
    @GET("api/v2/negocio")
    suspend fun negocioCon(
        @Header("Authorization") auth: String,
        @Header("X-Negocio") negocio: Int,
    ): Response<NegocioActualV2>

    /** El negocio actual, con la sesión de siempre. */
    @GET("api/v2/negocio") suspend fun negocio(): Response<NegocioActualV2>

    /**
     * revisionNegocio reads a separate subpath of negocio and returns its own ListoParaAtenderV2
     * type, not NegocioActualV2.
     */
    @GET("api/v2/negocio/revision") suspend fun revisionNegocio(): Response<ListoParaAtenderV2>

    // --- Los canales: por dónde Angela nos ve ---

    @GET("api/v2/negocio/canales") suspend fun canales(): Response<List<CanalV2>>

    /**
     * guardarSilencio and cambiarCanal reply with the whole channel list, not the one channel
     * changed. The caller can replace what it shows with the reply and skip calling canales()
     * again.
     */
    @PUT("api/v2/negocio/canales/{id}/silencio")
    suspend fun guardarSilencio(@Path("id") id: Int, @Body cuerpo: SilencioV2): Response<List<CanalV2>>

    @PUT("api/v2/negocio/canales/{id}")
    suspend fun cambiarCanal(@Path("id") id: Int, @Body cuerpo: ActivoV2): Response<List<CanalV2>>

    /**
     * vinculoPropio, codigoPropio and desvincularPropio act on a channel of the current business.
     * vinculoAdmin, codigoAdmin and desvincularAdmin further down do the same under
     * plataforma/negocios/{id}, with the same body and reply types.
     */
    @GET("api/v2/negocio/canales/{id}/vincular")
    suspend fun vinculoPropio(@Path("id") id: Int): Response<VinculoWhatsappV2>

    @POST("api/v2/negocio/canales/{id}/vincular/codigo")
    suspend fun codigoPropio(@Path("id") id: Int, @Body cuerpo: CodigoVinculoV2): Response<CodigoV2>

    /**
     * desvincularPropio is a POST with no body. Its result is known only from the status code.
     */
    @POST("api/v2/negocio/canales/{id}/vincular/desvincular")
    suspend fun desvincularPropio(@Path("id") id: Int): Response<Unit>

    // --- Los datos y la página de estar del negocio ---

    @PUT("api/v2/negocio/datos") suspend fun guardarDatos(@Body cuerpo: DatosNegocioV2): Response<NegocioActualV2>

    /**
     * guardarDatos and guardarPago both return the full NegocioActualV2, the same type negocio()
     * gives. The reply can stand in for the business state the caller already holds.
     */
    @PUT("api/v2/negocio/pago") suspend fun guardarPago(@Body cuerpo: DatosPagoV2): Response<NegocioActualV2>

    @GET("api/v2/negocio/miniweb") suspend fun miniweb(): Response<MiniwebV2>

    /**
     * Reading, saving, uploading to and deleting the miniweb image all answer with MiniwebV2. Only
     * imagenMiniweb returns the image bytes.
     */
    @PUT("api/v2/negocio/miniweb") suspend fun guardarMiniweb(@Body cuerpo: MiniwebEntradaV2): Response<MiniwebV2>

    /** Sube la imagen de la miniweb. */
    @Multipart @POST("api/v2/negocio/miniweb/imagen")
    suspend fun subirImagenMiniweb(@Part imagen: MultipartBody.Part): Response<MiniwebV2>

    /** La foto, cruda; con Streaming no se carga entera en memoria. */
    @Streaming @GET("api/v2/negocio/miniweb/imagen")
    suspend fun imagenMiniweb(): Response<ResponseBody>

    @DELETE("api/v2/negocio/miniweb/imagen") suspend fun quitarImagenMiniweb(): Response<MiniwebV2>

    // --- El catálogo de lo que se ofrece y quién lo da ---

    @GET("api/v2/servicios") suspend fun servicios(@Query("inactivos") inactivos: Boolean = true): Response<List<ServicioV2>>

    /**
     * crearServicio and editarServicio share the ServicioEntradaV2 body. What a PATCH leaves
     * unchanged depends on which fields that type puts in the JSON.
     */
    @POST("api/v2/servicios") suspend fun crearServicio(@Body cuerpo: ServicioEntradaV2): Response<ServicioV2>

    @PATCH("api/v2/servicios/{id}")
    suspend fun editarServicio(@Path("id") id: Int, @Body cuerpo: ServicioEntradaV2): Response<ServicioV2>

    /**
     * borrarServicio, borrarSeccion and eliminarProfesional are DELETEs that return no body. The
     * caller must drop the item from its own list after a success status.
     */
    @DELETE("api/v2/servicios/{id}") suspend fun borrarServicio(@Path("id") id: Int): Response<Unit>

    @GET("api/v2/secciones") suspend fun secciones(): Response<List<SeccionV2>>

    @POST("api/v2/secciones") suspend fun crearSeccion(@Body cuerpo: SeccionEntradaV2): Response<SeccionV2>

    @PATCH("api/v2/secciones/{id}")
    suspend fun editarSeccion(@Path("id") id: Int, @Body cuerpo: SeccionEntradaV2): Response<SeccionV2>

    @DELETE("api/v2/secciones/{id}") suspend fun borrarSeccion(@Path("id") id: Int): Response<Unit>

    /**
     * inactivos defaults to false here, the reverse of servicios, which defaults to true. Because
     * the flag is non-null, it is always sent as a query parameter.
     */
    @GET("api/v2/profesionales") suspend fun profesionales(@Query("inactivos") inactivos: Boolean = false): Response<List<ProfesionalV2>>

    @POST("api/v2/profesionales") suspend fun crearProfesional(@Body cuerpo: ProfesionalEntradaV2): Response<ProfesionalV2>

    /**
     * editarProfesional takes ProfesionalCambiosV2, a different type from the ProfesionalEntradaV2
     * used to create one. This differs from servicios and secciones, which reuse a single body
     * type for both.
     */
    @PATCH("api/v2/profesionales/{id}")
    suspend fun editarProfesional(@Path("id") id: Int, @Body cuerpo: ProfesionalCambiosV2): Response<ProfesionalV2>

    @DELETE("api/v2/profesionales/{id}") suspend fun eliminarProfesional(@Path("id") id: Int): Response<Unit>

    /**
     * unirProfesional posts a ProfesionalUnirV2 to the professional named in the path. The reply
     * is one ProfesionalV2.
     */
    @POST("api/v2/profesionales/{id}/unir")
    suspend fun unirProfesional(@Path("id") id: Int, @Body cuerpo: ProfesionalUnirV2): Response<ProfesionalV2>

    @GET("api/v2/profesionales/{id}/horario")
    suspend fun horarioProfesional(@Path("id") id: Int): Response<HorarioProfesionalV2>

    /**
     * GET and PUT of a professional's horario answer with the same HorarioProfesionalV2. The save
     * takes the separate HorarioProfesionalEntradaV2 type.
     */
    @PUT("api/v2/profesionales/{id}/horario")
    suspend fun guardarHorarioProfesional(@Path("id") id: Int, @Body cuerpo: HorarioProfesionalEntradaV2): Response<HorarioProfesionalV2>

    /** Importar va en dos pasos: leer y después confirmar. */
    @POST("api/v2/servicios/importar/leer") suspend fun importarLeer(@Body cuerpo: ImportarLeerV2): Response<ImportarLeerSalidaV2>

    /**
     * importarConfirmar is the second step after importarLeer. Its input is ImportarConfirmarV2, a
     * separate type from what leer returns, so the caller builds it before confirming.
     */
    @POST("api/v2/servicios/importar/confirmar") suspend fun importarConfirmar(@Body cuerpo: ImportarConfirmarV2): Response<ImportarConfirmarSalidaV2>

    // --- Los horarios y las excepciones de quién atiende + lo que se bloquea en la agenda ---

    @GET("api/v2/agenda/horarios") suspend fun horarios(): Response<HorariosV2>

    /**
     * guardarHorarios sends and receives the same HorariosV2 type as horarios(). A read, edit and
     * save round trip needs no conversion between types.
     */
    @PUT("api/v2/agenda/horarios") suspend fun guardarHorarios(@Body cuerpo: HorariosV2): Response<HorariosV2>

    @GET("api/v2/profesionales/excepciones") suspend fun excepciones(): Response<List<ExcepcionV2>>

    @GET("api/v2/profesionales/{id}/especiales") suspend fun diasEspeciales(@Path("id") id: Int): Response<DiasEspecialesV2>

    /**
     * guardarDiasEspeciales and borrarDiaEspecial both answer with the professional's whole
     * DiasEspecialesV2, not only the day changed.
     */
    @PUT("api/v2/profesionales/{id}/especiales") suspend fun guardarDiasEspeciales(@Path("id") id: Int, @Body cuerpo: DiaEspecialEntradaV2): Response<DiasEspecialesV2>

    /**
     * fecha goes into the path as a string, which Retrofit percent-encodes. A value containing a
     * slash stays one path segment.
     */
    @DELETE("api/v2/profesionales/{id}/especiales/{fecha}") suspend fun borrarDiaEspecial(@Path("id") id: Int, @Path("fecha") fecha: String): Response<DiasEspecialesV2>

    @GET("api/v2/agenda/bloqueos") suspend fun bloqueos(): Response<List<BloqueoV2>>

    @POST("api/v2/agenda/bloqueos") suspend fun crearBloqueo(@Body cuerpo: BloqueoEntradaV2): Response<BloqueoV2>

    @DELETE("api/v2/agenda/bloqueos/{id}") suspend fun borrarBloqueo(@Path("id") id: Int): Response<Unit>

    /**
     * conflictos returns turns as TurnoV2, the same type as the agenda listing. Both desde and
     * hasta are required.
     */
    @GET("api/v2/agenda/bloqueos/conflictos") suspend fun conflictos(@Query("desde") desde: String, @Query("hasta") hasta: String): Response<List<TurnoV2>>

    // --- La agenda: los turnos y su ciclo de vida ---

    @GET("api/v2/agenda/turnos") suspend fun turnos(
        @Query("desde") desde: String,
        @Query("hasta") hasta: String,
        @Query("clienteId") clienteId: Int? = null,
        @Query("lugar") lugar: String? = null,
    ): Response<List<TurnoV2>>

    /**
     * turno fetches one turn by id. editarTurno patches it with TurnoCambiosV2 and returns the
     * updated TurnoV2.
     */
    @GET("api/v2/agenda/turnos/{id}") suspend fun turno(@Path("id") id: Int): Response<TurnoV2>

    @PATCH("api/v2/agenda/turnos/{id}") suspend fun editarTurno(@Path("id") id: Int, @Body cuerpo: TurnoCambiosV2): Response<TurnoV2>

    /**
     * reservar returns ReservaSalidaV2 rather than TurnoV2, unlike the per-turn actions below.
     */
    @POST("api/v2/agenda/turnos") suspend fun reservar(@Body cuerpo: ReservaV2): Response<ReservaSalidaV2>

    /**
     * Retrofit leaves out null query arguments. With only fecha and servicioId passed, just those
     * two parameters are sent, and ademas, lugar and excluirTurnoId are added only when non-null.
     */
    @GET("api/v2/agenda/disponibilidad") suspend fun disponibilidad(
        @Query("fecha") fecha: String,
        @Query("servicioId") servicioId: Int,
        @Query("ademas") ademas: String? = null,
        @Query("lugar") lugar: String? = null,
        @Query("excluirTurnoId") excluirTurnoId: Int? = null,
    ): Response<DisponibilidadV2>

    /**
     * Each state change on a turn here is a POST with no body to turns/{id}/<action>. Each returns
     * the updated TurnoV2, so the caller can swap the turn in place instead of fetching the agenda
     * again.
     */
    @POST("api/v2/agenda/turnos/{id}/confirmar") suspend fun confirmarTurno(@Path("id") id: Int): Response<TurnoV2>

    @GET("api/v2/agenda/por-confirmar") suspend fun porConfirmar(): Response<List<TurnoV2>>

    @POST("api/v2/agenda/turnos/{id}/mover") suspend fun mover(@Path("id") id: Int, @Body cuerpo: MoverV2): Response<TurnoV2>

    @POST("api/v2/agenda/turnos/{id}/no-se-puede") suspend fun noSePuede(@Path("id") id: Int): Response<TurnoV2>

    @POST("api/v2/agenda/turnos/{id}/cancelar") suspend fun cancelar(@Path("id") id: Int): Response<TurnoV2>

    @POST("api/v2/agenda/turnos/{id}/completar") suspend fun completar(@Path("id") id: Int): Response<TurnoV2>

    @POST("api/v2/agenda/turnos/{id}/ausente") suspend fun ausente(@Path("id") id: Int): Response<TurnoV2>

    /**
     * guardarServiciosTurno PUTs the full TurnoServiciosV2 to turns/{id}/servicios.
     * agregarServicioTurno POSTs a single AgregarServicioV2 to the same path.
     */
    @PUT("api/v2/agenda/turnos/{id}/servicios") suspend fun guardarServiciosTurno(@Path("id") id: Int, @Body cuerpo: TurnoServiciosV2): Response<TurnoV2>

    @POST("api/v2/agenda/turnos/{id}/servicios") suspend fun agregarServicioTurno(@Path("id") id: Int, @Body cuerpo: AgregarServicioV2): Response<TurnoV2>

    /**
     * indice is a second integer path segment after the turn id. It picks out one service inside
     * that turn.
     */
    @POST("api/v2/agenda/turnos/{id}/servicios/{indice}/cancelar") suspend fun cancelarServicioTurno(@Path("id") id: Int, @Path("indice") indice: Int): Response<TurnoV2>

    /**
     * moverServicioTurno is the only action on a single service that sends a body. It returns
     * MoverServicioSalidaV2 instead of TurnoV2.
     */
    @POST("api/v2/agenda/turnos/{id}/servicios/{indice}/mover") suspend fun moverServicioTurno(@Path("id") id: Int, @Path("indice") indice: Int, @Body cuerpo: MoverServicioV2): Response<MoverServicioSalidaV2>

    @GET("api/v2/agenda/senas") suspend fun senas(): Response<List<TurnoV2>>

    /**
     * confirmarSena, confirmarSinSena and senaNoLlego are POSTs with no body on the same turn.
     * Each returns the updated TurnoV2.
     */
    @POST("api/v2/agenda/turnos/{id}/sena/confirmar") suspend fun confirmarSena(@Path("id") id: Int): Response<TurnoV2>

    @POST("api/v2/agenda/turnos/{id}/sena/sin-sena") suspend fun confirmarSinSena(@Path("id") id: Int): Response<TurnoV2>

    @POST("api/v2/agenda/turnos/{id}/sena/no-llego") suspend fun senaNoLlego(@Path("id") id: Int): Response<TurnoV2>

    /** La agenda del día en PDF. */
    @Streaming @GET("api/v2/agenda/pdf")
    suspend fun pdf(@Query("fecha") fecha: String, @Query("lugar") lugar: String? = null): Response<ResponseBody>

    // --- La atención: conversaciones, documentos y derivaciones ---

    @GET("api/v2/atencion/conversaciones/{id}") suspend fun conversacion(@Path("id") id: Int): Response<ConversacionV2>

    /**
     * tomarConversacion and the return call below it are POSTs with no body that return Unit. The
     * conversation has to be read again with conversacion() to see its new state.
     */
    @POST("api/v2/atencion/conversaciones/{id}/tomar") suspend fun tomarConversacion(@Path("id") id: Int): Response<Unit>

    @POST("api/v2/atencion/conversaciones/{id}/devolver") suspend fun devolverAAngela(@Path("id") id: Int): Response<Unit>

    @POST("api/v2/atencion/conversaciones/{id}/responder") suspend fun responder(@Path("id") id: Int, @Body cuerpo: ResponderV2): Response<MensajeV2>

    @POST("api/v2/atencion/conversaciones/{id}/descartar-aviso") suspend fun descartarAviso(@Path("id") id: Int): Response<Unit>

    /**
     * limpiarConversacion sends a DELETE to the conversation resource itself, not to a subpath.
     */
    @DELETE("api/v2/atencion/conversaciones/{id}") suspend fun limpiarConversacion(@Path("id") id: Int): Response<Unit>

    @GET("api/v2/atencion/config") suspend fun configAtencion(): Response<ConfigAtencionV2>

    /**
     * guardarConfigAtencion sends ConfigAtencionCambiosV2 but gets back the full ConfigAtencionV2.
     */
    @PUT("api/v2/atencion/config") suspend fun guardarConfigAtencion(@Body cuerpo: ConfigAtencionCambiosV2): Response<ConfigAtencionV2>

    @GET("api/v2/atencion/documentos") suspend fun documentos(): Response<List<DocumentoV2>>

    @POST("api/v2/atencion/documentos") suspend fun crearDocumento(@Body cuerpo: DocumentoEntradaV2): Response<DocumentoV2>

    /**
     * nombre travels as its own form part named "nombre". archivo has no name on the annotation,
     * so it must be a MultipartBody.Part that carries its own name and filename.
     */
    @Multipart @POST("api/v2/atencion/documentos/pdf")
    suspend fun subirPdf(@Part("nombre") nombre: RequestBody, @Part archivo: MultipartBody.Part): Response<DocumentoV2>

    @PUT("api/v2/atencion/documentos/{id}") suspend fun editarDocumento(@Path("id") id: Int, @Body cuerpo: DocumentoEntradaV2): Response<DocumentoV2>

    @DELETE("api/v2/atencion/documentos/{id}") suspend fun borrarDocumento(@Path("id") id: Int): Response<Unit>

    @GET("api/v2/atencion/adjuntos/{id}") suspend fun adjunto(@Path("id") id: Int): Response<ResponseBody>

    @POST("api/v2/atencion/probar") suspend fun probar(@Body cuerpo: ProbarV2): Response<ProbarSalidaV2>

    @POST("api/v2/atencion/derivaciones/{id}/cerrar") suspend fun cerrarDerivacion(@Path("id") id: Int): Response<Unit>

    // --- Los clientes y sus ajustes ---

    @GET("api/v2/clientes") suspend fun clientes(@Query("buscar") buscar: String): Response<ClienteListaV2>

    @GET("api/v2/clientes/{id}") suspend fun cliente(@Path("id") id: Int): Response<ClienteV2>

    /**
     * pagina defaults to 1 and is always sent. The other filters are nullable and left off the
     * query string when null.
     */
    @GET("api/v2/clientes/bandeja") suspend fun bandeja(
        @Query("buscar") buscar: String? = null,
        @Query("pagina") pagina: Int = 1,
        @Query("tipo") tipo: String? = null,
        @Query("conMensajes") conMensajes: Boolean? = null,
        @Query("filtro") filtro: String? = null,
        @Query("orden") orden: String? = null,
    ): Response<BandejaV2>

    @POST("api/v2/clientes") suspend fun crearCliente(@Body cuerpo: ClienteEntradaV2): Response<ClienteV2>

    /**
     * crearPersona POSTs to the same clientes path as crearCliente but with a NuevaPersonaV2 body.
     * The two calls differ only in the JSON they send.
     */
    @POST("api/v2/clientes") suspend fun crearPersona(@Body cuerpo: NuevaPersonaV2): Response<ClienteV2>

    @PATCH("api/v2/clientes/{id}") suspend fun editarCliente(@Path("id") id: Int, @Body cuerpo: ClienteEntradaV2): Response<ClienteV2>

    @POST("api/v2/clientes/{id}/archivar") suspend fun archivarCliente(@Path("id") id: Int): Response<ClienteV2>

    @GET("api/v2/clientes/ajustes") suspend fun ajustesClientes(): Response<ClientesAjustesV2>

    @PUT("api/v2/clientes/ajustes") suspend fun guardarAjustesClientes(@Body cuerpo: ClientesAjustesV2): Response<ClientesAjustesV2>

    /**
     * editarQueEs PATCHes the same clientes/{id} path as editarCliente, sending a QueEsV2 body
     * instead of ClienteEntradaV2.
     */
    @PATCH("api/v2/clientes/{id}") suspend fun editarQueEs(@Path("id") id: Int, @Body cuerpo: QueEsV2): Response<ClienteV2>

    // --- La revisión de las charlas y las alertas ---

    @GET("api/v2/plataforma/revision") suspend fun revision(@Query("fecha") fecha: String? = null): Response<RevisionV2>

    /**
     * revisionCharla requires fecha and takes both ids in the path. revision keeps fecha optional
     * and omits it when null.
     */
    @GET("api/v2/plataforma/revision/{negocioId}/{clienteId}")
    suspend fun revisionCharla(@Path("negocioId") negocioId: Int, @Path("clienteId") clienteId: Int, @Query("fecha") fecha: String): Response<RevisionCharlaV2>

    @GET("api/v2/plataforma/alertas-config") suspend fun alertasConfig(): Response<AlertasConfigV2>

    @PUT("api/v2/plataforma/alertas-config") suspend fun guardarAlertasConfig(@Body cuerpo: AlertasConfigEntradaV2): Response<AlertasConfigV2>

    /**
     * probarAlertas sends no body and returns EnviadaV2.
     */
    @POST("api/v2/plataforma/alertas-config/probar") suspend fun probarAlertas(): Response<EnviadaV2>

    @GET("api/v2/plataforma/alertas") suspend fun alertasWhatsapp(): Response<List<AlertaWhatsappV2>>

    // --- El inicio y los reportes ---

    @GET("api/v2/inicio") suspend fun inicio(): Response<InicioV2>

    /**
     * actividad has no defaults, so both rango and tipo must be passed as strings.
     */
    @GET("api/v2/reportes/actividad") suspend fun actividad(
        @Query("rango") rango: String,
        @Query("tipo") tipo: String,
    ): Response<ActividadV2>

    @GET("api/v2/reportes/metricas") suspend fun metricas(@Query("periodo") periodo: String): Response<MetricasV2>

    // --- La plataforma: los negocios, sus canales, pagos y admins ---

    @GET("api/v2/plataforma/negocios") suspend fun negocios(): Response<NegociosV2>

    @POST("api/v2/plataforma/negocios") suspend fun crearNegocio(@Body cuerpo: NegocioNuevoV2): Response<NegocioCreadoV2>

    @GET("api/v2/plataforma/negocios/{id}") suspend fun detalleNegocio(@Path("id") id: Int): Response<NegocioDetalleV2>

    @PATCH("api/v2/plataforma/negocios/{id}")
    suspend fun editarNegocio(@Path("id") id: Int, @Body cuerpo: NegocioEdicionV2): Response<NegocioDetalleV2>

    /**
     * renovarNegocio sends a DiasV2 body. suspenderNegocio, descartarNegocio and eliminarNegocio
     * are separate routes, and each returns Unit.
     */
    @POST("api/v2/plataforma/negocios/{id}/renovar") suspend fun renovarNegocio(@Path("id") id: Int, @Body cuerpo: DiasV2): Response<Unit>

    @POST("api/v2/plataforma/negocios/{id}/suspender") suspend fun suspenderNegocio(@Path("id") id: Int): Response<Unit>

    @POST("api/v2/plataforma/negocios/{id}/descartar") suspend fun descartarNegocio(@Path("id") id: Int): Response<Unit>

    @DELETE("api/v2/plataforma/negocios/{id}") suspend fun eliminarNegocio(@Path("id") id: Int): Response<Unit>

    @POST("api/v2/plataforma/negocios/{id}/activar") suspend fun activarNegocio(@Path("id") id: Int, @Body cuerpo: ActivarV2): Response<Unit>

    /**
     * claveDueno is a POST with no body that returns ClaveDuenoV2.
     */
    @POST("api/v2/plataforma/negocios/{id}/clave-dueno") suspend fun claveDueno(@Path("id") id: Int): Response<ClaveDuenoV2>

    @POST("api/v2/plataforma/negocios/{id}/canales") suspend fun crearCanal(@Path("id") id: Int, @Body cuerpo: CanalEntradaV2): Response<Unit>

    @PATCH("api/v2/plataforma/negocios/{id}/canales/{canalId}")
    suspend fun editarCanal(@Path("id") id: Int, @Path("canalId") canalId: Int, @Body cuerpo: CanalEntradaV2): Response<Unit>

    @DELETE("api/v2/plataforma/negocios/{id}/canales/{canalId}") suspend fun borrarCanal(@Path("id") id: Int, @Path("canalId") canalId: Int): Response<Unit>

    /**
     * modulo is a free string path segment. It is toggled with the same ActivoV2 body that
     * cambiarCanal uses.
     */
    @PUT("api/v2/plataforma/negocios/{id}/modulos/{modulo}") suspend fun cambiarModulo(@Path("id") id: Int, @Path("modulo") modulo: String, @Body cuerpo: ActivoV2): Response<Unit>

    @GET("api/v2/plataforma/negocios/{id}/canales/{canalId}/vincular")
    suspend fun vinculoAdmin(@Path("id") id: Int, @Path("canalId") canalId: Int): Response<VinculoWhatsappV2>

    @POST("api/v2/plataforma/negocios/{id}/canales/{canalId}/vincular/codigo")
    suspend fun codigoAdmin(@Path("id") id: Int, @Path("canalId") canalId: Int, @Body cuerpo: CodigoVinculoV2): Response<CodigoV2>

    @POST("api/v2/plataforma/negocios/{id}/canales/{canalId}/vincular/desvincular")
    suspend fun desvincularAdmin(@Path("id") id: Int, @Path("canalId") canalId: Int): Response<Unit>

    /**
     * registrarPago returns Unit, so the payment's outcome shows only in the status code.
     */
    @POST("api/v2/plataforma/negocios/{id}/pagos") suspend fun registrarPago(@Path("id") id: Int, @Body cuerpo: PagoEntradaV2): Response<Unit>

    @GET("api/v2/plataforma/planes") suspend fun planes(): Response<List<PlanV2>>

    @GET("api/v2/plataforma/admins") suspend fun admins(): Response<List<AdminV2>>

    @POST("api/v2/plataforma/admins") suspend fun crearAdmin(@Body cuerpo: AdminEntradaV2): Response<Unit>

    @DELETE("api/v2/plataforma/admins/{id}") suspend fun quitarAdmin(@Path("id") id: Int): Response<Unit>

    /**
     * pagina defaults to 1, as in bandeja.
     */
    @GET("api/v2/plataforma/auditoria") suspend fun auditoria(@Query("pagina") pagina: Int = 1): Response<AuditoriaV2>

    @GET("api/v2/plataforma/auditoria/config") suspend fun auditoriaConfig(): Response<AuditoriaConfigV2>

    /**
     * guardarAuditoriaConfig sends and receives AuditoriaConfigV2. guardarSitio instead takes
     * SitioEntradaV2 and returns SitioV2.
     */
    @PUT("api/v2/plataforma/auditoria/config") suspend fun guardarAuditoriaConfig(@Body cuerpo: AuditoriaConfigV2): Response<AuditoriaConfigV2>

    @GET("api/v2/plataforma/sitio") suspend fun sitio(): Response<SitioV2>

    @PUT("api/v2/plataforma/sitio") suspend fun guardarSitio(@Body cuerpo: SitioEntradaV2): Response<SitioV2>

    // --- El equipo del negocio y la propia puerta de entrada ---

    @GET("api/v2/equipo") suspend fun equipo(): Response<List<MiembroV2>>

    @POST("api/v2/equipo") suspend fun crearMiembro(@Body cuerpo: MiembroEntradaV2): Response<MiembroV2>

    /**
     * cambiarMiembro takes MiembroCambiosV2, a different type from the MiembroEntradaV2 used by
     * crearMiembro.
     */
    @PATCH("api/v2/equipo/{id}") suspend fun cambiarMiembro(@Path("id") id: Int, @Body cuerpo: MiembroCambiosV2): Response<MiembroV2>

    /**
     * cambiarClave sits under auth rather than equipo. Like the calls around it, it takes no
     * Authorization parameter.
     */
    @POST("api/v2/auth/cambiar-clave") suspend fun cambiarClave(@Body cuerpo: CambiarClaveV2): Response<Unit>

    // --- Lo público: registro, sitio y versión de la app ---

    @GET("api/v2/publico/sitio") suspend fun sitioPublico(): Response<SitioV2>

    /**
     * The publico routes take no Authorization parameter. sitioPublico returns the same SitioV2
     * type as the platform's sitio().
     */
    @GET("api/v2/publico/app") suspend fun versionApp(): Response<VersionAppV2>

    @GET("api/v2/publico/registro/token") suspend fun tokenRegistro(): Response<TokenRegistroV2>

    /**
     * registrar takes only a RegistroV2 body and returns RegistroCreadoV2, a separate type from
     * TokenRegistroV2.
     */
    @POST("api/v2/publico/registro") suspend fun registrar(@Body cuerpo: RegistroV2): Response<RegistroCreadoV2>
}
