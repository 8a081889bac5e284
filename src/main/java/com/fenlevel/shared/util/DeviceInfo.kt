/*
 * Holds the operating system name and version plus the app version and build strings.
 */
package com.fenlevel.shared.util

data class DeviceInfo(
    val deviceOsName: String,
    val deviceOsVersion: String,
    val appVersion: String,
    val appBuild: String
)
