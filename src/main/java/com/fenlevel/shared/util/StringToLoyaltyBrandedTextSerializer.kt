package com.fenlevel.shared.util

import com.fenlevel.shared.model.LoyaltyBrandedText
import ph.b_2
import rh.a_2
import rh.f_2
import rh.i_2
import sh.e_2
import th.l2_2
import uh.h_2
import uh.j_2
import uh.m_2

object StringToLoyaltyBrandedTextSerializer : b_2<LoyaltyBrandedText> {
    override val descriptor: f_2 = i_2.b("LoyaltyBrandedText", arrayOf<f_2>()) { builder: a_2 ->
        builder.a("text", l2_2.a.descriptor, emptyList(), false)
    }

    override fun serialize(encoder: sh.f_2, value: LoyaltyBrandedText) {
        // Escape the text so it stays a single JSON string value
        val escapedText = value.text
            .replace("\\", "\\\\")
            .replace("\"", "\\\"")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
        val jsonElement: uh.i_2 = uh.b_2.d.f("""{"text":"$escapedText"}""")
        val jsonEncoder = encoder as? m_2 ?: error("Can be serialized only by JSON")
        jsonEncoder.C(jsonElement)
    }

    override fun deserialize(decoder: e_2): LoyaltyBrandedText {
        val jsonDecoder = decoder as? h_2 ?: error("Can be deserialized only by JSON")
        val primitive = j_2.i(jsonDecoder.l())
        return LoyaltyBrandedText(text = primitive.e())
    }
}
