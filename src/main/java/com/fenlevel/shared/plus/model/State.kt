/*
 * Three-step state enum whose JSON form uses the SerialName strings.
 */
package com.fenlevel.shared.plus.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class State {
    @SerialName("toRegister")
    TO_REGISTER,

    @SerialName("toValidate")
    TO_VALIDATE,

    @SerialName("completed")
    COMPLETED;

    /**
     * Returns the same text as each SerialName, so a renamed state must change both.
     */
    fun asString(): String {
        return when (this) {
            TO_REGISTER -> "toRegister"
            TO_VALIDATE -> "toValidate"
            COMPLETED -> "completed"
        }
    }
}
