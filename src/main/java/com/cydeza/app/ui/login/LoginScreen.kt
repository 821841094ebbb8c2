/*
 * Draws the sign-in screen and the brand pieces it shares with registration: a gradient background
 * and the wordmark logo. LoginScreen only renders LoginViewModel's state and forwards each edit
 * and the Ingresar tap to it. It navigates away only when the state reports a finished login,
 * passing along whether the session is admin.
 */
package com.cydeza.app.ui.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cydeza.app.R
import com.cydeza.app.ui.components.ButtonSpinner
import com.cydeza.app.ui.components.CampoClave

/** Fondo de las pantallas de marca (ingreso y registro): el acento apenas insinuado arriba. */
@Composable
fun fondoMarca(): Brush = Brush.verticalGradient(
    listOf(MaterialTheme.colorScheme.primary.copy(alpha = 0.12f), MaterialTheme.colorScheme.background),
)

/** Logo de Angela con su nombre. */
@Composable
fun LogoAngela() {
    // The content description reads Angela, so screen readers announce the wordmark as the name;
    // only the height is fixed.
    Image(
        painter = painterResource(R.drawable.logo_wordmark),
        contentDescription = "Angela",
        modifier = Modifier.height(40.dp),
    )
}

/**
 * Ingreso con usuario y contraseña. Al entrar avisa si la sesión es de admin, para ir al panel
 * de admin o al del negocio.
 */
@Composable
fun LoginScreen(
    onNavigateToMain: (Boolean) -> Unit,
    onNavigateToRegister: () -> Unit,
    model: LoginViewModel = hiltViewModel(),
) {
    val uiState by model.uiState.collectAsState()
    // The effect is keyed on entroComoAdmin, so it reruns only when that value changes; on the
    // first pass it is null and let does nothing. After a successful login it becomes true or
    // false, and the caller picks the admin or the business panel from it.
    LaunchedEffect(uiState.entroComoAdmin) {
        uiState.entroComoAdmin?.let(onNavigateToMain)
    }

    // The Box paints the brand gradient edge to edge, including under the status bar, while the
    // Column's padding keeps the content clear of it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(fondoMarca()),
    ) {
        // Status-bar and IME padding come before verticalScroll, so an open keyboard shrinks the
        // scrollable area and the fields and button can still be scrolled into view.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 48.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            LogoAngela()
            Text("Ingresá a tu cuenta", style = MaterialTheme.typography.headlineMedium)
            OutlinedTextField(
                value = uiState.usuario,
                onValueChange = model::onUsuario,
                label = { Text("Usuario") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            // Like the user field, the password lives in the model's state; each keystroke goes
            // through onPassword, which also clears any error.
            CampoClave(uiState.password, model::onPassword, "Contraseña")
            // The error stays visible until the next keystroke in either field, since both input
            // handlers reset it.
            uiState.error?.let {
                Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
            }
            // The button is disabled while a request runs so a second tap cannot start a parallel
            // login, and its label becomes a spinner meanwhile.
            Button(
                onClick = model::ingresar,
                enabled = !uiState.cargando,
                modifier = Modifier.fillMaxWidth(),
            ) { if (uiState.cargando) ButtonSpinner() else Text("Ingresar") }
            TextButton(onClick = onNavigateToRegister, modifier = Modifier.fillMaxWidth()) {
                Text("¿No tenés cuenta? Registrá tu negocio")
            }
        }
    }
}
