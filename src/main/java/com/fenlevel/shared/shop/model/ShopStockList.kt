/*
 * Wraps a list of ShopStock entries so that it encodes and decodes as a bare array, with no
 * enclosing object or "data" key. The nested serializer passes both directions to a list
 * serializer of ShopStock.
 */
package com.fenlevel.shared.shop.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = ShopStockList.ShopStockListSerializer::class)
data class ShopStockList(val data: List<ShopStock>) {

    object ShopStockListSerializer : KSerializer<ShopStockList> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("ShopStockList", PrimitiveKind.STRING)

        /**
         * Decodes the whole array with the ShopStock serializer before wrapping it. An empty array
         * gives an empty list.
         */
        override fun deserialize(decoder: Decoder): ShopStockList =
            ShopStockList(
                ListSerializer(ShopStock.serializer()).deserialize(decoder)
            )

        /**
         * Writes only value.data, so the wrapper itself leaves no trace in the output.
         */
        override fun serialize(encoder: Encoder, value: ShopStockList) =
            ListSerializer(ShopStock.serializer()).serialize(encoder, value.data)
    }
}
