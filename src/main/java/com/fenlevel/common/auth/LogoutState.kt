package com.fenlevel.common.auth

/**
 * Where a logout stands, as AuthManager reports it.
 */
enum class LogoutState {
    LOGOUT_IDLE,
    LOGOUT_IN_PROGRESS,
    LOGOUT_SUCCEEDED
}
