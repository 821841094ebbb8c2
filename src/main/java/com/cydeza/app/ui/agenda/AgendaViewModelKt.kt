package com.cydeza.app.ui.agenda

import java.time.format.DateTimeFormatter

/**
 * Gives dates like 2024-03-05, used in the PDF file name.
 */
internal val ISO: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
