/*
 * Holds the gallery screen's one required navigation argument, an ImageGalleryModel stored under
 * the key "imageGalleryModel". toBundle and toSavedStateHandle write the model, choosing
 * Parcelable or Serializable storage by checking its class at run time. fromBundle and
 * fromSavedStateHandle read it back. Every path throws if the model type is neither kind, and both
 * readers throw if the key is absent or holds null, so a constructed instance always has a model.
 */
package com.fenlevel.feature.pdp.images.imagegallery

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fenlevel.navigation.pdp.ImageGalleryModel
import java.io.Serializable

data class ImageGalleryFragmentArgs(
  val imageGalleryModel: ImageGalleryModel
) : NavArgs {
  @Suppress("CHECKRESULT")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The Parcelable check comes first, so a model implementing both interfaces is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(ImageGalleryModel::class.java)) {
      result.putParcelable("imageGalleryModel", this.imageGalleryModel as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ImageGalleryModel::class.java)) {
      result.putSerializable("imageGalleryModel", this.imageGalleryModel as Serializable)
    } else {
      throw UnsupportedOperationException(ImageGalleryModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CHECKRESULT")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ImageGalleryModel::class.java)) {
      result.set("imageGalleryModel", this.imageGalleryModel as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ImageGalleryModel::class.java)) {
      result.set("imageGalleryModel", this.imageGalleryModel as Serializable)
    } else {
      throw UnsupportedOperationException(ImageGalleryModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ImageGalleryFragmentArgs {
      // Setting the class loader lets the bundle unparcel the model class when the value is read.
      bundle.classLoader = ImageGalleryFragmentArgs::class.java.classLoader
      val __imageGalleryModel : ImageGalleryModel?
      if (bundle.containsKey("imageGalleryModel")) {
        if (Parcelable::class.java.isAssignableFrom(ImageGalleryModel::class.java) ||
            Serializable::class.java.isAssignableFrom(ImageGalleryModel::class.java)) {
          // The cast is to a nullable type, so a stored null reaches the explicit check below
          // instead of failing here. A value of another type fails this cast with
          // ClassCastException.
          __imageGalleryModel = bundle.get("imageGalleryModel") as ImageGalleryModel?
        } else {
          throw UnsupportedOperationException(ImageGalleryModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key can be present while holding null, and the non-null property cannot take that
        // value.
        if (__imageGalleryModel == null) {
          throw IllegalArgumentException("Argument \"imageGalleryModel\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"imageGalleryModel\" is missing and does not have an android:defaultValue")
      }
      return ImageGalleryFragmentArgs(__imageGalleryModel)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ImageGalleryFragmentArgs {
      val __imageGalleryModel : ImageGalleryModel?
      if (savedStateHandle.contains("imageGalleryModel")) {
        if (Parcelable::class.java.isAssignableFrom(ImageGalleryModel::class.java) ||
            Serializable::class.java.isAssignableFrom(ImageGalleryModel::class.java)) {
          // Unlike the bundle path, no class loader is set here. The value is read with the
          // declared type and goes through the same null check.
          __imageGalleryModel = savedStateHandle["imageGalleryModel"]
        } else {
          throw UnsupportedOperationException(ImageGalleryModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__imageGalleryModel == null) {
          throw IllegalArgumentException("Argument \"imageGalleryModel\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"imageGalleryModel\" is missing and does not have an android:defaultValue")
      }
      return ImageGalleryFragmentArgs(__imageGalleryModel)
    }
  }
}
