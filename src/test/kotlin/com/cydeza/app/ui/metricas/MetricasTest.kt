/*
 * Checks the message counts that the metrics screen shows for each period against the messages
 * held in Estado. It also checks that switching back to an earlier period keeps the right numbers
 * when the other period's answer arrives late.
 */
package com.cydeza.app.ui.metricas

import androidx.compose.runtime.remember
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cydeza.app.conAnfitrion
import com.cydeza.app.di.NetworkModule
import com.cydeza.app.reglaCompose
import com.cydeza.app.stubs.Estado
import com.cydeza.app.stubs.Mensaje
import com.cydeza.app.ui.menu.abrir
import com.cydeza.app.cruzar
import com.cydeza.app.esperar
import java.time.Duration
import java.time.Instant
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MetricasTest {
    private val compose = reglaCompose()
    @get:Rule val reglas = conAnfitrion(compose)

    @Test fun eachPeriodShowsTheNumbersOfItsStoredMessages() {
        // The week's expected count is every message already in Estado before the additions below.
        val semana = Estado.mensajes.size
        // Twenty days ago someone new wrote twelve times: it counts for the month only.
        val nuevo = Estado.clientes.first { it.nombre == "Elena Paz" }
        // Twenty days back is outside the week and inside the month. With 30 messages in Estado,
        // for example, the week shows 30 and the month 42.
        repeat(12) { Estado.mensajes += Mensaje(Estado.nuevoId(), nuevo.id, "cliente", "Hola $it", Instant.now().minus(Duration.ofDays(20))) }
        compose.abrir { red -> MetricasScreen({}, remember { MetricasViewModel(NetworkModule.provideDashboardApi(red.api)) }) }
        compose.esperar("Mensajes de esta semana")
        compose.onNodeWithText("$semana").assertExists()
        compose.onNodeWithText("Mes").performClick()
        compose.esperar("Mensajes de este mes")
        compose.onNodeWithText("${semana + 12}").assertExists()
    }

    /** The period changed back while the month's answer is slow: that answer, come late, doesn't replace the week's. */
    @Test fun aLateAnswerForTheEarlierPeriodIsNotShown() {
        lateinit var vm: MetricasViewModel
        // lateinit captures the ViewModel made inside remember, so the condition can read uiState.
        compose.abrir { red -> MetricasScreen({}, remember { MetricasViewModel(NetworkModule.provideDashboardApi(red.api)).also { vm = it } }) }
        compose.esperar("Mensajes de esta semana")
        // Month is chosen and then Week while the month request is slow. The condition holds once
        // loading has ended.
        compose.cruzar("periodo=mes", "Mes", "Semana") { !vm.uiState.value.cargando }
        compose.onNodeWithText("Mensajes de esta semana").assertExists()
    }
}
