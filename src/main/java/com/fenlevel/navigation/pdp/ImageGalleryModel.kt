/*
 * Carries a gallery's images and starting index through an Android Parcel. writeToParcel and the
 * private Parcel constructor mirror each other field by field: image count, each image, then the
 * position. CREATOR is what the platform calls to rebuild it.
 */
package com.fenlevel.navigation.pdp

import android.os.Parcel
import android.os.Parcelable

import com.fenlevel.shared.book.model.Images

data class ImageGalleryModel(val allImages: List<Images>, val initialImagePosition: Int) : Parcelable {

    private constructor(source: Parcel) : this(
            ArrayList<Images>().apply {
                val size = source.readInt()
                repeat(size) {
                    // Each image was written with writeParcelable, which stores its class name
                    // ahead of it, and this class's loader is used to resolve that name on the way
                    // back.
                    add(source.readParcelable<Images>(
                            ImageGalleryModel::class.java.classLoader)!!)
                }
            },
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(allImages.size)
        allImages.forEach { writeParcelable(it, flags) }
        writeInt(initialImagePosition)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageGalleryModel> = object : Parcelable.Creator<ImageGalleryModel> {
            override fun createFromParcel(source: Parcel): ImageGalleryModel = ImageGalleryModel(source)
            override fun newArray(size: Int): Array<ImageGalleryModel?> = arrayOfNulls(size)
        }
    }
}
