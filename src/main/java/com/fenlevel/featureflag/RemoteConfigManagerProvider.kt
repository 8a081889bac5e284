/*
 * Holds the shared RemoteConfigManagerInterface, creating a RemoteConfigManagerImpl on first
 * getInstance unless setInstance already supplied another implementation.
 */
package com.fenlevel.featureflag

object RemoteConfigManagerProvider {

    private var nullableInstance: RemoteConfigManagerInterface? = null

    fun getInstance(): RemoteConfigManagerInterface {
        nullableInstance = nullableInstance ?: RemoteConfigManagerImpl()
        return nullableInstance!!
    }

    fun setInstance(value: RemoteConfigManagerInterface) {
        nullableInstance = value
    }
}
