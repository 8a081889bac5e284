/*
 * Builds the NavDirections values used to navigate away from the Pdp fragment. Each companion
 * factory wraps its arguments in a private data class whose actionId names a navigation action and
 * whose arguments getter packs every field into a Bundle keyed by the property name. Callers only
 * see the NavDirections interface, so the concrete classes stay hidden. There is no shared state:
 * each read of arguments builds a fresh Bundle from the immutable fields.
 */
package com.fenlevel.feature.pdp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenlevel.navigation.R
import com.fenlevel.navigation.pdp.ImageGalleryModel
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated, so the companion factories are
 * the only entry point.
 */
public class PdpFragmentDirections private constructor() {
  /**
   * Being a data class gives value equality, so two directions built with the same arguments
   * compare equal.
   */
  private data class ActionCtaToPdp(
    public val isbn: String,
    public val contentContext: String? = null,
    public val jumpToSays: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_cta_to_pdp

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on each read, so changing a returned Bundle never affects later
        // reads.
        val result = Bundle()
        // A null contentContext is still stored, so the key is present with a null value rather
        // than absent.
        result.putString("contentContext", this.contentContext)
        result.putString("isbn", this.isbn)
        result.putBoolean("jumpToSays", this.jumpToSays)
        return result
      }
  }

  private data class ActionToClickcollect(
    public val isbn: String = " ",
    public val isFromWishlist: Boolean = false,
    public val isFromSaveForLater: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_clickcollect

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("isbn", this.isbn)
        result.putBoolean("isFromWishlist", this.isFromWishlist)
        result.putBoolean("isFromSaveForLater", this.isFromSaveForLater)
        return result
      }
  }

  private data class ActionToCustomerReview(
    public val isbn: String,
    public val isReviewPosted: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_customer_review

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("isbn", this.isbn)
        result.putBoolean("isReviewPosted", this.isReviewPosted)
        return result
      }
  }

  /**
   * This is the only action whose argument is an object rather than a string or boolean, so it
   * needs the type check below.
   */
  private data class ActionToImageGallery(
    public val imageGalleryModel: ImageGalleryModel,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_image_gallery

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs against the declared ImageGalleryModel class, not the runtime instance.
        // Parcelable is tried first, so a type implementing both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ImageGalleryModel::class.java)) {
          result.putParcelable("imageGalleryModel", this.imageGalleryModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ImageGalleryModel::class.java)) {
          result.putSerializable("imageGalleryModel", this.imageGalleryModel as Serializable)
        } else {
          // This exception is raised when arguments is read, not when the direction is created, so
          // a bad model type only surfaces at navigation time.
          throw UnsupportedOperationException(ImageGalleryModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The companion factory passes every argument explicitly, so these constructor defaults matter
   * only if the class is constructed directly; the factory's own defaults are what callers
   * actually get.
   */
  private data class ActionToLogin(
    public val webUrl: String = "https://www.bookshop.example/",
    public val screenTitle: String = " ",
    public val token: String = " ",
    public val isValidatingLoyalty: Boolean = false,
    public val signUpEventSource: String = " ",
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_login

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("webUrl", this.webUrl)
        result.putString("screenTitle", this.screenTitle)
        result.putString("token", this.token)
        result.putBoolean("isValidatingLoyalty", this.isValidatingLoyalty)
        result.putString("signUpEventSource", this.signUpEventSource)
        return result
      }
  }

  private data class ActionToShops(
    public val isbn: String = " ",
    public val selectShop: Boolean = false,
    public val contentContext: String? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_shops

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("isbn", this.isbn)
        result.putBoolean("selectShop", this.selectShop)
        result.putString("contentContext", this.contentContext)
        return result
      }
  }

  private data class ActionToWriteReview(
    public val isbn: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_write_review

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("isbn", this.isbn)
        return result
      }
  }

  public companion object {
    /**
     * This action carries no arguments, so the library's ActionOnlyNavDirections is used with an
     * empty Bundle instead of a private class.
     */
    public fun actionToWishlistChooser(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_wishlist_chooser)

    public fun actionToCustomerReview(isbn: String, isReviewPosted: Boolean = false): NavDirections
        = ActionToCustomerReview(isbn, isReviewPosted)

    public fun actionToWriteReview(isbn: String): NavDirections = ActionToWriteReview(isbn)

    /**
     * Every parameter has a default, so actionToShops() with no arguments is valid; it then sends
     * the default isbn with selectShop false and a null contentContext.
     */
    public fun actionToShops(
      isbn: String = " ",
      selectShop: Boolean = false,
      contentContext: String? = null,
    ): NavDirections = ActionToShops(isbn, selectShop, contentContext)

    public fun actionToLogin(
      webUrl: String = "https://www.bookshop.example/",
      screenTitle: String = " ",
      token: String = " ",
      isValidatingLoyalty: Boolean = false,
      signUpEventSource: String = " ",
    ): NavDirections = ActionToLogin(webUrl, screenTitle, token, isValidatingLoyalty,
        signUpEventSource)

    public fun actionToImageGallery(imageGalleryModel: ImageGalleryModel): NavDirections =
        ActionToImageGallery(imageGalleryModel)

    public fun actionToClickcollect(
      isbn: String = " ",
      isFromWishlist: Boolean = false,
      isFromSaveForLater: Boolean = false,
    ): NavDirections = ActionToClickcollect(isbn, isFromWishlist, isFromSaveForLater)

    /**
     * Unlike actionToShops and actionToClickcollect, isbn has no default here, so callers must
     * always supply one.
     */
    public fun actionCtaToPdp(
      isbn: String,
      contentContext: String? = null,
      jumpToSays: Boolean = false,
    ): NavDirections = ActionCtaToPdp(isbn, contentContext, jumpToSays)
  }
}
