package com.fenlevel.shared.util

/**
 * This just invokes taskListener and returns its result; it does no thread switch itself.
 */
suspend fun <T> onMainThread(taskListener: suspend () -> T): T {
    return taskListener()
}
