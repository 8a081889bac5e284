package com.fenlevel.shared.config;

import com.fenlevel.shared.config.model.AppConfig;

import kotlin.coroutines.Continuation;

public interface ConfigDataSource {
    /**
     * Suspends, and the Object return is either the AppConfig or the suspension marker.
     */
    Object getAppConfig(Continuation<? super AppConfig> $completion);
}
