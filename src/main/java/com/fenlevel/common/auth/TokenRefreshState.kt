package com.fenlevel.common.auth

/**
 * Where a user token refresh stands, as AuthManager reports it.
 */
enum class TokenRefreshState {
    REFRESH_IDLE,
    REFRESH_IN_PROGRESS,
    REFRESH_SUCCEEDED,
    REFRESH_FAILED_OR_CANCELLED
}
