/*
 * Suspending source of the app configuration, fetched with one argument-free call.
 */
package com.fenlevel.shared.config

import com.fenlevel.shared.config.model.AppConfig

interface ConfigDataSource {
    suspend fun getAppConfig(): AppConfig
}
