package com.cydeza.app.ui.menu

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import java.io.ByteArrayOutputStream

/** La foto de portada de la página: la vista previa, si se está subiendo y el último error. */
data class FotoNegocio(
    val bitmap: ImageBitmap? = null,
    val subiendo: Boolean = false,
    val error: String? = null,
)

/** Lado mayor, en píxeles, de la foto que se sube. */
private const val LADO_MAXIMO = 1280

/** Achica la foto a [LADO_MAXIMO] y la pasa a JPEG; null si los bytes no son una imagen. */
fun achicarFoto(original: ByteArray): ByteArray? {
    val foto = BitmapFactory.decodeByteArray(original, 0, original.size) ?: return null
    // Only shrinks, never enlarges. Example: 4000×3000 gives 1280/4000 = 0.32, so 1280×960. An
    // 800×600 photo keeps scale 1 and its size.
    val escala = minOf(1f, LADO_MAXIMO.toFloat() / maxOf(foto.width, foto.height))
    val chica = if (escala < 1f) {
        Bitmap.createScaledBitmap(foto, (foto.width * escala).toInt(), (foto.height * escala).toInt(), true)
    } else foto
    // The photo is always re-encoded as JPEG at quality 85, even when no resize was needed.
    return ByteArrayOutputStream().also { chica.compress(Bitmap.CompressFormat.JPEG, 85, it) }.toByteArray()
}
