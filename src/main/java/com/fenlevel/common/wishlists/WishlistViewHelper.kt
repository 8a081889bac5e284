/*
 * Turns wishlist toggle clicks into wishlist actions and reflects their results in the UI.
 * handleWishlistAnyToggleClick either sends a WishlistAction to the given WishlistActionHandler
 * or, when the book is on several wishlists and no target was clicked, primes the chooser cache
 * and opens the chooser sheet. Results come back as Resource-wrapped events on a LiveData;
 * observeWishlistUpdateEvents drives a loading indicator, notifies a state listener and shows a
 * snackbar, after an add-to-tab animation when all its inputs exist. Every route to the chooser
 * goes through showWishlistSheet.
 */
package com.fenlevel.common.wishlists

import android.content.Context
import android.graphics.Point
import android.view.MenuItem
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import com.google.android.material.snackbar.Snackbar
import com.fenlevel.common.Event
import com.fenlevel.common.R
import com.fenlevel.common.Resource
import com.fenlevel.common.animation.BottomNavItemAnimationHelper
import com.fenlevel.common.extension.setActionWithColors
import com.fenlevel.common.extension.snackbar
import com.fenlevel.common.handleOnce
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.model.Image

/**
 * Holds no state of its own besides the animation helper, which is used only after a successful
 * add.
 */
class WishlistViewHelper(private val bottomNavItemAnimationHelper: BottomNavItemAnimationHelper) {

    /**
     * Routing: a non-null clickedWishlistId toggles membership in that one wishlist; otherwise the
     * number of wishlists already holding the book decides. Example: ids [3, 7] with clicked 7
     * gives RemoveFromWishlist(7); with clicked 5 gives AddToWishlist(5); with clicked null, size
     * 2 opens the chooser.
     */
    fun handleWishlistAnyToggleClick(
        isbn: String,
        localAwareWishlistIds: List<Int>,
        clickedWishlistId: Int?,
        book: Book?,
        view: View?,
        wishlistActionHandler: WishlistActionHandler,
        wishlistChooserDialogAction: NavDirections
    ) =
        if (clickedWishlistId != null) {
            // The full id list travels with every action, so the handler sees the book's
            // membership as it was at click time.
            wishlistActionHandler.handleWishlistAction(
                if (localAwareWishlistIds.contains(
                        clickedWishlistId
                    )
                ) {
                    WishlistAction.RemoveFromWishlist(
                        clickedWishlistId,
                        isbn,
                        localAwareWishlistIds,
                        book
                    )
                } else {
                    WishlistAction.AddToWishlist(
                        clickedWishlistId,
                        isbn,
                        localAwareWishlistIds,
                        book
                    )
                }
            )
        } else {
            // Without a clicked id, empty membership adds to the default wishlist, a single
            // membership removes the book from that wishlist, and two or more defer the choice to
            // the user.
            when (localAwareWishlistIds.size) {
                0 -> wishlistActionHandler.handleWishlistAction(
                    WishlistAction.AddToDefaultWishlist(isbn, localAwareWishlistIds, book)
                )
                1 -> wishlistActionHandler.handleWishlistAction(
                    WishlistAction.RemoveFromWishlist(
                        localAwareWishlistIds.first(),
                        isbn,
                        localAwareWishlistIds,
                        book
                    )
                )
                else -> {
                    // Runs before navigation so the sheet opened next reads this isbn and its ids;
                    // with a null view the cache is still updated but no sheet appears.
                    WishlistChooserWishlistLocalCache.listenNewBook(
                        isbn,
                        localAwareWishlistIds
                    ) //Set new isbn as active
                    // The same showWishlistSheet helper is reused from the snackbar actions in
                    // observeWishlistUpdateEvents.
                    showWishlistSheet(view, wishlistChooserDialogAction)
                }
            }
        }


    /**
     * Adapts a plain progress view into a loading listener: true makes it VISIBLE, false makes it
     * GONE, and a null view turns the listener into a no-op.
     */
    fun observeWishlistUpdateEvents(
        wishlistUpdateEventObservable: LiveData<Resource<Event<WishlistUpdateEvent>>>,
        lifecycleOwner: LifecycleOwner,
        wishlistStateChangeListener: WishlistStateChangeListener,
        progressView: View?,
        confirmationView: View?,
        context: Context,
        animationStartTouchPoint: Point?,
        book: MutableLiveData<Book?>?,
        productImage: Image?,
        animationParent: CoordinatorLayout,
        targetBottomNavView: View?,
        targetBottomNavItem: MenuItem?,
        wishlistChooserDialogAction: NavDirections


    ) = observeWishlistUpdateEvents(
        wishlistUpdateEventObservable,
        lifecycleOwner,
        wishlistStateChangeListener,
        { if (it) progressView?.visibility = View.VISIBLE else progressView?.visibility = View.GONE },
        confirmationView,
        context,
        animationStartTouchPoint,
        book,
        productImage,
        animationParent,
        targetBottomNavView,
        targetBottomNavItem,
        wishlistChooserDialogAction
    )

    /**
     * Every parameter except the observable, owner, listener, context and animation parent is
     * optional; a null one only drops its part of the feedback (no loading state, no snackbar, or
     * no animation).
     */
    fun observeWishlistUpdateEvents(
        wishlistUpdateEventObservable: LiveData<Resource<Event<WishlistUpdateEvent>>>,
        lifecycleOwner: LifecycleOwner,
        wishlistStateChangeListener: WishlistStateChangeListener,
        loadingListener: ((Boolean) -> Unit)?,
        confirmationView: View?,
        context: Context,
        animationStartTouchPoint: Point?,
        book: MutableLiveData<Book?>?,
        productImage: Image?,
        animationParent: CoordinatorLayout,
        targetBottomNavView: View?,
        targetBottomNavItem: MenuItem?,
        wishlistChooserDialogAction: NavDirections
    ) {
        wishlistUpdateEventObservable.observe(lifecycleOwner) { resource ->
            when (resource) {
                is com.fenlevel.common.Resource.Success -> {
                    // Runs outside handleOnce, so the loading state is cleared on each delivery of
                    // a Success, including repeated ones.
                    loadingListener?.invoke(false)
                    resource.handleOnce { updateSummary ->
                        wishlistStateChangeListener.notifyWishlistStateChange()
                        // itemNowOnWishlist picks the add message and its animation path;
                        // otherwise the removal message is shown without animation.
                        if (updateSummary.itemNowOnWishlist) {
                            // The snackbar is built here but not shown; if the image (explicit or
                            // the book's large cover), touch point, bottom nav view or item is
                            // null, the let chain yields null and the elvis branch shows it at
                            // once.
                            val successSnackbar = confirmationView?.let {

                                val message = it.context.getString(
                                    R.string.info_product_add_wishlist_success,
                                    updateSummary.wishlistTitle
                                )
                                it.snackbar(message, Snackbar.LENGTH_LONG)

                            }?.apply {
                                // The action opens the chooser from the snackbar's own view,
                                // letting the user move the book to a different wishlist.
                                setActionWithColors(R.string.move_to_other_wishlist, this.context) {
                                    showWishlistSheet(
                                        it,
                                        wishlistChooserDialogAction
                                    )
                                }
                            }

                            (productImage ?: book?.value?.bookCover?.large)?.let { largeImage ->
                                animationStartTouchPoint?.let { startPoint ->
                                    targetBottomNavView?.let { targetView ->
                                        targetBottomNavItem?.let { targetItem ->

                                            // Animation finished function
                                            val animationFinishedListener: () -> Unit = {
                                                successSnackbar?.show()
                                            }

                                            // The snackbar is shown only from the finish callback,
                                            // so it appears after the image has flown to the
                                            // bottom navigation item.
                                            bottomNavItemAnimationHelper.showAddToTabAnimation(
                                                context,
                                                largeImage,
                                                startPoint,
                                                animationParent,
                                                targetItem,
                                                targetView
                                            ) {
                                                animationFinishedListener.invoke()
                                            }
                                        }
                                    }
                                }
                            } ?: successSnackbar?.show()
                        } else {
                            // Built like the add snackbar, with the same move action, but with the
                            // removal message.
                            val removedSnackbar = confirmationView?.let {

                                val message = it.context.getString(
                                    R.string.info_product_remove_wishlist_success,
                                    updateSummary.wishlistTitle
                                )
                                it.snackbar(message, Snackbar.LENGTH_LONG)

                            }?.apply {
                                setActionWithColors(R.string.move_to_other_wishlist, this.context) {
                                    showWishlistSheet(
                                        it,
                                        wishlistChooserDialogAction
                                    )
                                }
                            }

                            removedSnackbar?.show()
                        }
                    }
                }
                is com.fenlevel.common.Resource.Loading -> {
                    // Loading has no payload, so it only switches the indicator on.
                    loadingListener?.invoke(true)
                }
                is com.fenlevel.common.Resource.Error -> {
                    // Cleared before the error event is handled, mirroring the Success branch.
                    loadingListener?.invoke(false)
                    // Shows one generic error message regardless of the cause; with a null
                    // confirmationView nothing is shown.
                    resource.handleOnce {
                        confirmationView?.let {
                            it.snackbar(R.string.info_error_wishlist, Snackbar.LENGTH_LONG)?.show()
                        }
                    }
                }
            }
        }
    }

    /**
     * The nav controller is found from the given view's hierarchy, so the view must be attached
     * inside a navigation host.
     */
    private fun showWishlistSheet(
        view: View?,
        wishlistChooserDialogAction: NavDirections
    ) {
        // A null view makes this a no-op, which is why the chooser may silently not open.
        if (view != null) {
            Navigation.findNavController(view).safeNavigate(wishlistChooserDialogAction)
        }
    }
}
