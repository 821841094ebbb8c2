package com.cydeza.app.data.network

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Marks the injected dependency meant for the refresh client, distinct from the default one.
 */
@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class PlainAuth
