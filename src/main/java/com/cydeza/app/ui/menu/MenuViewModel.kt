package com.cydeza.app.ui.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/** El menú: qué accesos ve el usuario y el cierre de sesión. */
@HiltViewModel
class MenuViewModel @Inject constructor(
    private val authRepository: AuthRepository,
) : ViewModel() {

    /**
     * A plain call, not observed state. A permission change shows in the menu only on the next
     * recomposition.
     */
    fun puede(permiso: String): Boolean = authRepository.puede(permiso)

    /** Avisa al servidor, borra la sesión y recién entonces sale. */
    fun logout(alTerminar: () -> Unit) {
        // Tied to viewModelScope. If the view model is cleared before logout returns, alTerminar
        // is never called.
        viewModelScope.launch {
            authRepository.logout()
            alTerminar()
        }
    }
}
