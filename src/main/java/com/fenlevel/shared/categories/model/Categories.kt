/*
 * Lets a bare JSON array of categories decode straight into the Categories wrapper and encode back
 * to a bare array, through a custom serializer that hands the work to a list serializer of
 * Category.
 */
package com.fenlevel.shared.categories.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = Categories.CategoriesSerializer::class)
data class Categories(val data: List<Category>) {
    object CategoriesSerializer : KSerializer<Categories> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("Categories", PrimitiveKind.STRING)

        /**
         * No wrapping object is read: an array of two category objects yields Categories with two
         * entries, and an empty array yields an empty list.
         */
        override fun deserialize(decoder: Decoder): Categories {
            return Categories(ListSerializer(Category.serializer()).deserialize(decoder))
        }

        override fun serialize(encoder: Encoder, value: Categories) {
            ListSerializer(Category.serializer()).serialize(encoder, value.data)
        }
    }
}
