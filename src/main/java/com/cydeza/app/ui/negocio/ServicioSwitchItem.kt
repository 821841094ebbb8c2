/*
 * Binds a labelled switch to the service's activo flag; each toggle sends onChange a copy with
 * only activo changed.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.runtime.Composable

import com.cydeza.app.data.model.ServicioDto
import com.cydeza.app.ui.components.FilaSwitch

@Composable
internal fun ServicioSwitchItem(
    servicio: ServicioDto,
    onChange: (ServicioDto) -> Unit,
) = FilaSwitch(
    "Angela lo ofrece",
    servicio.activo,
) { onChange(servicio.copy(activo = it)) }
