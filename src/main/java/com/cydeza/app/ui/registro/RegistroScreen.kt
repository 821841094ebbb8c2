/*
 * Builds the Compose sign-up screen, which shows either a registration form or a confirmation card
 * depending on RegistroViewModel state. RegistroScreen collects uiState and whatsappUrl from the
 * model. While uiState.mensajeExito is null it renders Formulario; once it is non-null it renders
 * CuentaEnRevision instead. Formulario keeps no form data of its own: each keystroke sends a full
 * copy of uiState.form back through onFormChange. Submission calls registrar, either from the
 * button or from the keyboard Done action. The only local state is the flag that shows or hides
 * the passwords.
 */
package com.cydeza.app.ui.registro

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.HourglassTop
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cydeza.app.ui.login.LogoAngela
import com.cydeza.app.ui.login.fondoMarca

/**
 * Alta self-service de una cuenta nueva.
 * Reutiliza fondoMarca() y LogoAngela de LoginScreen; al terminar el registro
 * muestra que la cuenta queda en revisión.
 */
@Composable
fun RegistroScreen(
    onVolver: () -> Unit,
    model: RegistroViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen on every emission, so the choice between form and
    // confirmation card below follows the model's current state.
    val uiState by model.uiState.collectAsState()
    // This may hold no URL, because CuentaEnRevision takes a nullable String. It is passed through
    // untouched, and any failure to open it is handled at click time.
    val whatsapp by model.whatsappUrl.collectAsState()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(fondoMarca()),
    ) {
        // statusBarsPadding and imePadding are applied before verticalScroll. This shrinks the
        // scroll viewport when the keyboard opens, so lower fields and the button can still be
        // scrolled into view.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The back arrow sits outside the if/else, so it stays visible on the form and on the
            // confirmation card.
            IconButton(onClick = onVolver) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver")
            }
            LogoAngela()

            // The message is read into a local so the null check and the value passed to
            // CuentaEnRevision refer to the same snapshot.
            val exito = uiState.mensajeExito
            if (exito != null) {
                CuentaEnRevision(
                    mensaje = exito,
                    whatsappAngela = whatsapp,
                    onVolver = onVolver,
                )
            } else {
                Formulario(uiState, model)
            }
        }
    }
}

/**
 * Renders the form from uiState. Every edit is sent to the model, and the fields show whatever
 * form the model emits next. Typing only appears if onFormChange updates uiState.
 */
@Composable
private fun Formulario(uiState: RegistroUiState, model: RegistroViewModel) {
    val form = uiState.form
    // remember (not rememberSaveable) keeps the flag across recompositions but resets it to hidden
    // on configuration changes. One flag drives both password fields.
    var verPassword by remember { mutableStateOf(false) }
    // When the flag is true, VisualTransformation.None shows plain text. Otherwise the characters
    // are masked by PasswordVisualTransformation.
    val transformPassword: VisualTransformation =
        if (verPassword) VisualTransformation.None else PasswordVisualTransformation()

    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("Creá tu cuenta", style = MaterialTheme.typography.headlineMedium)
        Text(
            "Completá tus datos. Revisamos la cuenta y te habilitamos el acceso, generalmente en menos de 24 horas.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    Surface(
        shape = RoundedCornerShape(20.dp),
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.5.dp, MaterialTheme.colorScheme.outline),
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Each lambda copies the form captured in this composition and replaces one field. For
            // example, typing "a" into an empty name sends form.copy(nombre = "a"), and the other
            // fields keep their current values.
            Campo(
                etiqueta = "Nombre del negocio",
                valor = form.nombre,
                onValueChange = { model.onFormChange(form.copy(nombre = it)) },
                options = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    imeAction = ImeAction.Next,
                ),
            )
            Campo(
                etiqueta = "Email de contacto",
                valor = form.email,
                onValueChange = { model.onFormChange(form.copy(email = it)) },
                options = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next,
                ),
            )
            Campo(
                etiqueta = "WhatsApp de contacto",
                valor = form.whatsapp,
                onValueChange = { model.onFormChange(form.copy(whatsapp = it)) },
                options = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Next,
                ),
            )
            // Capitalization is explicitly None so the keyboard does not capitalize the first
            // letter of the login user name.
            Campo(
                etiqueta = "Usuario (para entrar)",
                valor = form.username,
                onValueChange = { model.onFormChange(form.copy(username = it)) },
                options = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    imeAction = ImeAction.Next,
                ),
            )
            // This field is not built with Campo because it also needs a visual transformation, a
            // trailing toggle and supporting text. The toggle's canFocus = false keeps it out of
            // focus traversal, so ImeAction.Next moves to the repeat field instead of to the eye
            // button.
            OutlinedTextField(
                value = form.password,
                onValueChange = { model.onFormChange(form.copy(password = it)) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Contraseña") },
                singleLine = true,
                visualTransformation = transformPassword,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next,
                ),
                trailingIcon = {
                    IconButton(
                        onClick = { verPassword = !verPassword },
                        modifier = Modifier.focusProperties { canFocus = false },
                    ) {
                        // The icon and its description show the action a tap will perform, not the
                        // current state. The plural description reflects that one tap unmasks or
                        // masks both fields.
                        Icon(
                            imageVector = if (verPassword) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                            contentDescription = if (verPassword) "Ocultar contraseñas" else "Mostrar contraseñas",
                        )
                    }
                },
                supportingText = { Text("Mínimo 8 caracteres") },
            )
            // Uses the same transformation as the first password field, so both stay in sync. Done
            // on this last field calls registrar directly, the same entry point the button uses.
            OutlinedTextField(
                value = form.password2,
                onValueChange = { model.onFormChange(form.copy(password2 = it)) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Repetí la contraseña") },
                singleLine = true,
                visualTransformation = transformPassword,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(onDone = { model.registrar() }),
            )

            // The error text comes only from the model. It appears inside the card between the
            // last field and the button whenever uiState.error is set.
            if (uiState.error != null) {
                Text(
                    text = uiState.error,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            // The button is disabled while enviando is true, so repeated taps cannot call
            // registrar again until the model clears that flag.
            Button(
                onClick = model::registrar,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                enabled = !uiState.enviando,
            ) {
                // During sending, an 18 dp spinner replaces the label inside the same 50 dp
                // button. It is tinted onPrimary so it contrasts with the button's primary
                // background.
                if (uiState.enviando) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                    )
                } else {
                    Text("Crear cuenta")
                }
            }
        }
    }
}

/**
 * A shared single-line, full-width text field for the plain inputs. Callers supply the label, the
 * value, the change callback and the keyboard options.
 */
@Composable
private fun Campo(
    etiqueta: String,
    valor: String,
    onValueChange: (String) -> Unit,
    options: KeyboardOptions,
) {
    OutlinedTextField(
        value = valor,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(etiqueta) },
        singleLine = true,
        keyboardOptions = options,
    )
}

/**
 * Confirmation shown after a successful registration. It displays the model's message and offers a
 * WhatsApp contact button and a way back.
 */
@Composable
private fun CuentaEnRevision(mensaje: String, whatsappAngela: String?, onVolver: () -> Unit) {
    // The context is captured during composition because the click lambda runs outside composition
    // and cannot read LocalContext.
    val context = LocalContext.current
    Surface(
        shape = RoundedCornerShape(20.dp),
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.5.dp, MaterialTheme.colorScheme.outline),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Icon(
                imageVector = Icons.Filled.HourglassTop,
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
            Text(
                "¡Listo! Recibimos tu registro",
                style = MaterialTheme.typography.titleLarge,
                textAlign = TextAlign.Center,
            )
            // Shows the success text received from the model, between the fixed heading and the
            // fixed instructions.
            Text(
                mensaje,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )
            Text(
                "Cuando esté habilitada vas a poder entrar con tu usuario y contraseña. " +
                    "¿Querés acelerar el proceso? Escribinos.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The button is shown even when whatsappAngela is null. runCatching swallows any
                // exception from building the URI or starting the activity, such as
                // ActivityNotFoundException when nothing can handle the link.
                Button(
                    onClick = {
                        // Si no se puede abrir la url, el click no hace nada.
                        runCatching {
                            // ACTION_VIEW with the parsed URI lets the system choose which
                            // installed app opens the link.
                            context.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse(whatsappAngela)),
                            )
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.Send,
                        contentDescription = null,
                    )
                    // An 8 dp gap separates the send icon from the label inside the button row.
                    Spacer(modifier = Modifier.width(8.dp))
                    Text("Escribir por WhatsApp")
                }
                // Uses the same onVolver callback as the back arrow at the top, so both leave the
                // screen the same way.
                OutlinedButton(onClick = onVolver, modifier = Modifier.fillMaxWidth()) {
                    Text("Volver al inicio")
                }
            }
        }
    }
}
