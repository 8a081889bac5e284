/*
 * Reports whether underlining applies: true only when the shared Data site id equals 3.
 */
package com.fenlevel.common.util;

import com.fenlevel.shared.Data;

public final class TextHelper {

    public final boolean isTextUnderlinedForBrand() {
        return Data.INSTANCE.getSITE_ID() == 3;
    }
}
