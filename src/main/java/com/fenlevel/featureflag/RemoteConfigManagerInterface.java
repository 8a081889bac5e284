/*
 * Contract for reading fallback home components and for checking whether a given feature flag is
 * enabled.
 */
package com.fenlevel.featureflag;

import com.fenlevel.shared.model.Components;
import com.fenlevel.shared.util.FeatureFlag;

public interface RemoteConfigManagerInterface {
    Components getFallbackComponentsHome();
    Boolean isFeatureEnabled(FeatureFlag feature);
}
