package com.fenlevel.common.auth

/**
 * Where the web login flow stands, as AuthManager reports it.
 */
enum class LoginState {
    LOGIN_IDLE,
    LOGIN_IN_PROGRESS,
    LOGIN_SUCCEEDED,
    LOGIN_FAILED_OR_CANCELLED
}
