/*
 * Holds the whole state of the business screen as one immutable value: the loaded business, its
 * documents and channels, editable copies of each section, the new-document form, and the optional
 * bulk-import dialog. Changes are made by building a new copy, since every field is a val.
 */
package com.cydeza.app.ui.negocio

import com.cydeza.app.data.model.CanalNegocioDto
import com.cydeza.app.data.model.DocumentoDto
import com.cydeza.app.data.model.NegocioDto
import com.cydeza.app.data.model.ServicioDto

/**
 * A fresh instance starts with cargando true and every other field empty, false or null, so
 * original and importacion stay null until something sets them.
 */
data class NegocioUiState(
    val cargando: Boolean = true,
    val negocio: NegocioDto? = null,
    val documentos: List<DocumentoDto> = emptyList(),
    val error: String? = null,
    val guardando: SeccionGuardando = SeccionGuardando.NINGUNA,
    val mensajeExito: String? = null,
    val datos: DatosEdit = DatosEdit(),
    val horarios: Map<String, HorarioDiaEdit> = emptyMap(),
    val servicios: List<ServicioDto> = emptyList(),
    val personalidad: PersonalidadEdit = PersonalidadEdit(),
    val recordatorios: RecordatoriosEdit = RecordatoriosEdit(),
    val sena: SenaEdit = SenaEdit(),
    val mostrarFormularioDocumento: Boolean = false,
    val documentoNuevo: DocumentoNuevoForm = DocumentoNuevoForm(),
    val guardandoDocumentoNuevo: Boolean = false,
    val errorDocumentoNuevo: String? = null,
    val documentoAccionEnCurso: Int? = null,
    /** Copia sin tocar de la edición inicial. */
    val original: Edicion? = null,
    /** Estado del diálogo de importación masiva. */
    val importacion: ImportacionUi? = null,
    /** Modo edición. */
    val editando: Boolean = false,
    val canales: List<CanalNegocioDto> = emptyList(),
    val canalEnCurso: Int? = null,
)
