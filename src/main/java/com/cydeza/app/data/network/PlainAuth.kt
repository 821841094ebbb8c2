/*
 * Qualifier selecting a separate binding, used for the authenticator's refresh AuthApi.
 */
package com.cydeza.app.data.network

import javax.inject.Qualifier

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class PlainAuth
