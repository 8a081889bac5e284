/*
 * Lets callers ask whether a given FeatureFlag is switched on.
 */
package com.fenlevel.shared.util;

public interface FeatureFlagProvider {
    boolean isFeatureEnabled(FeatureFlag featureFlag);
}
