/*
 * Binds a CallToActionEnabledViewModel's add-to-basket and notify-me streams to views for a given
 * lifecycle owner. On either stream, Loading shows ctaView, and Success or Error hides it and
 * shows a snackbar inside handleOnce: short for success, long for an error. Both views are
 * nullable, and a null view just skips its step. Both streams drive the same ctaView, so whichever
 * one emits last decides its visibility.
 */
package com.fenlevel.common.component.calltoaction

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import com.fenlevel.common.R
import com.fenlevel.common.Resource
import com.fenlevel.common.extension.snackbar
import com.fenlevel.common.handleOnce

class CallToActionViewHelper {

    private fun observeAddToBasketEvent(
        model: CallToActionEnabledViewModel,
        lifecycleOwner: LifecycleOwner,
        ctaView: View?,
        snackbarView: View?
    ) {
        // The visibility change runs on every emission, including redelivery to a new observer.
        // Only the snackbar is gated by handleOnce.
        model.addToBasketEvent.observe(lifecycleOwner) { event ->
            when (event) {
                is Resource.Success -> {
                    ctaView?.visibility = View.GONE
                    event.handleOnce {
                        snackbarView?.snackbar(
                            R.string.info_product_add_basket_success,
                            Snackbar.LENGTH_SHORT
                        )?.show()
                    }
                }
                is Resource.Error -> {
                    ctaView?.visibility = View.GONE
                    event.handleOnce {
                        snackbarView?.snackbar(
                            R.string.info_error_basket,
                            Snackbar.LENGTH_LONG
                        )?.show()
                    }
                }
                is Resource.Loading -> {
                    // ctaView is visible only while a request is in flight.
                    ctaView?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Mirrors the add-to-basket observer, using the notify-me success and error strings.
     */
    private fun observeNotifyMeEvent(
        model: CallToActionEnabledViewModel,
        lifecycleOwner: LifecycleOwner,
        ctaView: View?,
        snackbarView: View?
    ) {
        model.notifyMeEvent.observe(lifecycleOwner) { event ->
            when (event) {
                is Resource.Success -> {
                    ctaView?.visibility = View.GONE
                    event.handleOnce {
                        snackbarView?.snackbar(
                            R.string.info_notify_me_success,
                            Snackbar.LENGTH_SHORT
                        )?.show()
                    }
                }
                is Resource.Error -> {
                    ctaView?.visibility = View.GONE
                    event.handleOnce {
                        snackbarView?.snackbar(
                            R.string.error_notify_me,
                            Snackbar.LENGTH_LONG
                        )?.show()
                    }
                }
                is Resource.Loading -> {
                    ctaView?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Each call registers two fresh observers. Calling it twice for the same owner therefore
     * duplicates the visibility changes, and possibly the snackbars as well.
     */
    fun observeCallToActionEvents(
        callToActionEnabledViewModel: CallToActionEnabledViewModel,
        lifecycleOwner: LifecycleOwner,
        ctaView: View?,
        snackbarView: View?
    ) {
        observeAddToBasketEvent(callToActionEnabledViewModel, lifecycleOwner, ctaView, snackbarView)
        observeNotifyMeEvent(callToActionEnabledViewModel, lifecycleOwner, ctaView, snackbarView)
    }
}
