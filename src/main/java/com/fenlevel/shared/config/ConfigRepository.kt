/*
 * Serves the app configuration by fetching it from a remote data source, built by default from the
 * authentication source, and answering later calls from memory. Both the cache check and the cache
 * write happen inside the onMainThread block.
 */
package com.fenlevel.shared.config

import com.fenlevel.shared.authentication.AuthenticationDataSource
import com.fenlevel.shared.config.model.AppConfig
import com.fenlevel.shared.config.remote.ConfigRemoteImpl
import com.fenlevel.shared.util.onMainThread
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class ConfigRepository constructor(
    override val coroutineContext: CoroutineContext,
    private val authenticationDataSource: AuthenticationDataSource,
    private val remote: ConfigDataSource = ConfigRemoteImpl(authenticationDataSource = authenticationDataSource)
) : ConfigDataSource, CoroutineScope {

    /**
     * Null until a fetch succeeds. If the remote throws, nothing is stored, so the next call tries
     * again.
     */
    private var cachedAppConfig: AppConfig? = null

    // The first successful remote result is cached for later calls.
    override suspend fun getAppConfig(): AppConfig =
        onMainThread {
            cachedAppConfig ?: remote.getAppConfig().also {
                cachedAppConfig = it
            }
        }
}
