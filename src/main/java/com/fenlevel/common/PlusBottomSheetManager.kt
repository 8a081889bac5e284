/*
 * Shows one of two Material bottom sheets, a logged-out sheet and a registered sheet, according to
 * the states emitted by the view model's details LiveData. Each sheet is inflated from its
 * ViewStub the first time it is needed and gets a fresh BottomSheetBehavior; later displays only
 * toggle visibility. Call setup first: it installs the inflate listener that captures the
 * registered binding, then starts observing. viewState records which sheet was last shown, so the
 * hide, show and restore methods act on that sheet. A single stored slide callback snaps the
 * sheet's translation back to zero, and destroy drops every view reference.
 */
package com.fenlevel.common

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fenlevel.common.auth.AuthManager
import com.fenlevel.common.databinding.MyplusLoggedOutBinding
import com.fenlevel.common.databinding.MyplusRegisteredBinding
import com.fenlevel.common.extension.snackbar
import com.fenlevel.common.myplus.LoggedInViewHolder
import com.fenlevel.common.myplus.LoggedOutViewHolder
import com.fenlevel.common.myplus.MyPlusBottomSheetState
import com.fenlevel.common.myplus.MyPlusObserver
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.common.util.getAnalyticsManager
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.Link
import com.fenlevel.shared.plus.model.MyPlusDetails
import com.fenlevel.shared.util.SignUpEventSource

class PlusBottomSheetManager(
    private val context: Context,
    private val fragment: Fragment,
    private val stubMyPlusLoggedOut: ViewStub,
    private val stubMyPlusRegistered: ViewStub,
    private val plusViewModel: MyPlusViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val rootView: View
) {

    /**
     * Records which sheet was last displayed; it is NONE before any display and again after
     * destroy.
     */
    private enum class ViewState {
        LOGGED_OUT,
        REGISTERED,
        NONE
    }

    /**
     * Set only by the inflate listener installed in setup, so it stays null if the registered stub
     * inflates before setup runs.
     */
    private var bindingMyPlusRegistered: MyplusRegisteredBinding? = null
    /**
     * Built once, when the logged-out stub inflates; later displays reuse it.
     */
    private var viewHolderLoggedOut: LoggedOutViewHolder? = null
    /**
     * The one callback currently attached, kept so it can be removed before a replacement is added
     * on the next emission.
     */
    private var plusBottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private var viewState: ViewState = ViewState.NONE

    companion object {
        /**
         * Milliseconds for the snap-back animation in setTranslationY.
         */
        const val PLUS_BOTTOM_SHEET_BOUNCE_ANIMATION_DURATION = 100
    }

    /**
     * Shows a short generic retry snackbar and records a non-fatal exception in Crashlytics; used
     * when a tapped link arrives as null.
     */
    private fun displayErrorLinkMissing(view: View) {
        view.snackbar(context.getString(R.string.error_generic_retry), Snackbar.LENGTH_SHORT).show()

        val exception = IllegalStateException("Complete/Validate Registration Link was null")
        FirebaseCrashlytics.getInstance().recordException(exception)
    }

    /**
     * Hides the registered sheet so that only one sheet is visible. While the stub is still
     * attached, this builds the behaviour, inflates the sheet and creates the view holder;
     * otherwise it only makes the existing view visible.
     */
    private fun displayLoggedOutSheet() {
        hideRegisteredSheet()
        viewState = ViewState.LOGGED_OUT
        if (stubMyPlusLoggedOut.parent != null) {
            // The inflated sheet takes the stub's layout params, so its drag handle finds the
            // behaviour when it is attached.
            val params = stubMyPlusLoggedOut.layoutParams as CoordinatorLayout.LayoutParams
            // The sheet cannot be hidden by dragging and rests at the peek height. SAVE_ALL has
            // the behaviour save and restore all of its properties with instance state.
            val behavior = BottomSheetBehavior<View>().apply {
                setHideable(false)
                peekHeight = context.resources.getDimensionPixelSize(R.dimen.height_plus_card_peek)
                setSaveFlags(BottomSheetBehavior.SAVE_ALL)
                setSkipCollapsed(false)
            }
            params.behavior = behavior
            // ViewStub.inflate removes the stub from its parent, so the parent check above passes
            // only on the first call.
            val layout = stubMyPlusLoggedOut.inflate()
            val binding = MyplusLoggedOutBinding.bind(layout)
            viewHolderLoggedOut = LoggedOutViewHolder(binding,
                onSignIn = {
                    AuthManager.showLoginScreen(
                        fragment,
                        SignUpEventSource.PLUS_BOTTOM_SHEET
                    )
                },
                onQuickRegister = { email, isOptinChecked ->
                    plusViewModel.quickRegister(email, isOptinChecked)
                })
        }

        // Throws if destroy cleared the holder after the stub was already inflated, because the
        // branch above never rebuilds it.
        requireNotNull(viewHolderLoggedOut).itemView.visibility = View.VISIBLE
    }

    /**
     * Mirrors displayLoggedOutSheet but returns the sheet's root. On later calls the root comes
     * from bindingMyPlusRegistered, so it throws when setup was skipped or destroy has run.
     */
    private fun displayRegisteredSheet(): View {
        hideLoggedOutSheet()
        viewState = ViewState.REGISTERED
        val layout: View
        if (stubMyPlusRegistered.parent != null) {
            val params = stubMyPlusRegistered.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = BottomSheetBehavior<View>().apply {
                setHideable(false)
                peekHeight = context.resources.getDimensionPixelSize(R.dimen.height_plus_card_peek)
                setSaveFlags(BottomSheetBehavior.SAVE_ALL)
                setSkipCollapsed(false)
            }
            params.behavior = behavior
            layout = stubMyPlusRegistered.inflate()
        } else {
            layout = bindingMyPlusRegistered?.root ?: throw IllegalArgumentException("calling outside of lifecycle")
            layout.visibility = View.VISIBLE
        }
        return layout
    }

    /**
     * Picks the root of the sheet named by viewState. It yields null when nothing has been shown
     * or the references were cleared.
     */
    private fun getActiveBottomSheetView(): View? {

        return when (viewState) {
            ViewState.REGISTERED -> {
                bindingMyPlusRegistered?.root
            }

            ViewState.LOGGED_OUT -> {
                viewHolderLoggedOut?.itemView
            }

            ViewState.NONE -> {
                null
            }
        }
    }

    private fun hideLoggedOutSheet() {
        viewHolderLoggedOut?.itemView?.visibility = View.GONE
    }

    private fun hideRegisteredSheet() {
        bindingMyPlusRegistered?.root?.visibility = View.GONE
    }

    /**
     * Each emission carries a state and details. LOGGED_OUT and LOGGED_IN show their sheet,
     * replace the callback and rebind the data. HIDDEN hides both sheets without changing
     * viewState, so restoreBottomSheet can bring the last one back.
     */
    private fun observeMyPlus() {
        plusViewModel.myplusDetails.observe(lifecycleOwner, MyPlusObserver { state, myplusDetails ->
            when (state) {
                MyPlusBottomSheetState.LOGGED_OUT -> {
                    displayLoggedOutSheet()

                    val viewHolder = requireNotNull(viewHolderLoggedOut)
                    val bottomSheet = BottomSheetBehavior.from(viewHolder.itemView)
                    // Overrides the unscaled peek height set at inflation by scaling it with the
                    // user's font scale; for example, 100 px at fontScale 1.3 gives 130 px.
                    bottomSheet.peekHeight = (context.resources.getDimensionPixelSize(R.dimen.height_plus_card_peek) *
                            context.resources.configuration.fontScale).toInt()

                    // Removing the previous callback first stops repeated emissions from stacking
                    // callbacks on this sheet.
                    plusBottomSheetCallback?.also {
                        bottomSheet.removeBottomSheetCallback(it)
                    }

                    plusBottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            setTranslationY(bottomSheet)
                        }
                    }
                    bottomSheet.addBottomSheetCallback(plusBottomSheetCallback!!)

                    viewHolder.bind(myplusDetails)
                    // The view holder itself observes quick-register results, tied to the
                    // fragment's view lifecycle rather than to lifecycleOwner.
                    plusViewModel.quickRegister.observe(fragment.viewLifecycleOwner, viewHolder)
                }

                MyPlusBottomSheetState.LOGGED_IN -> {

                    // A LOGGED_IN emission with null details does nothing and leaves the current
                    // sheet as it is.
                    myplusDetails?.run {
                        val myRegisteredSheet = displayRegisteredSheet()
                        val bottomSheet = BottomSheetBehavior.from(myRegisteredSheet)
                        bottomSheet.peekHeight = (context.resources.getDimensionPixelSize(R.dimen.height_plus_card_peek) *
                                context.resources.configuration.fontScale).toInt()

                        plusBottomSheetCallback?.also {
                            bottomSheet.removeBottomSheetCallback(it)
                        }

                        plusBottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
                            override fun onStateChanged(sheetView: View, newState: Int) {
                                // On every expansion this tracks a card view and starts periodic
                                // detail refreshes for the user's email. The flip animation runs
                                // only while the static flag in LoggedInViewHolder is still false.
                                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                                    fragment.getAnalyticsManager().trackViewPlusCard()

                                    // start periodic calls to update details while the sheet is expanded
                                    plusViewModel.periodicallyFetchDetails(myplusDetails.email)

                                    // Skips the animation when destroy has already cleared the
                                    // binding.
                                    val biding = bindingMyPlusRegistered ?: return
                                    if (!LoggedInViewHolder.isBottomSheetFirstExpanded) {
                                        triggerBottomSheetFirstShowAnimation(biding)
                                    }
                                }
                            }

                            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                                setTranslationY(bottomSheet)
                            }
                        }
                        bottomSheet.addBottomSheetCallback(plusBottomSheetCallback!!)

                        // The link callback navigates to the link's web URL, using an empty title
                        // when the link has none; a null link shows the retry snackbar instead.
                        LoggedInViewHolder.bind(
                            myRegisteredSheet,
                            myplusDetails,
                            NavHostFragment.findNavController(fragment)
                        ) { link ->
                            if (link != null) {
                                val controller = NavHostFragment.findNavController(fragment)
                                controller.safeNavigate(link.webUrl, "", link.destinationTitle ?: "")
                            } else {
                                displayErrorLinkMissing(rootView)
                            }
                        }
                    }
                }

                MyPlusBottomSheetState.HIDDEN -> {
                    hideBottomSheets()
                }

                // A null state is ignored.
                null -> Unit
            }
        })
    }

    // After the user expand the Plus bottom sheet page, animation will be triggered to unveil front page of the myPlus card
    private fun triggerBottomSheetFirstShowAnimation(biding: MyplusRegisteredBinding) {
        // Shows the back face and hides the front before flipping, so the flip reveals the front.
        // Setting the flag afterwards stops the animation from replaying.
        biding.plusDrawerBack.root.visibility = View.VISIBLE
        biding.plusDrawerFront.root.visibility = View.GONE
        LoggedInViewHolder.flipCard(biding)
        LoggedInViewHolder.isBottomSheetFirstExpanded = true
    }

    // Animates the sheet's translation back to zero after a slide
    internal fun setTranslationY(view: View) {
        // Posting the animation defers it until after the current slide callback returns, so the
        // sheet eases back to its resting position.
        view.post {
            view.animate()
                .translationY(0f)
                .setInterpolator(AccelerateInterpolator())
                .setDuration(PLUS_BOTTOM_SHEET_BOUNCE_ANIMATION_DURATION.toLong())
        }
    }

    /**
     * After this call, displaying a sheet whose stub has already inflated throws, so call it only
     * when these views are being torn down.
     */
    fun destroy() {
        viewHolderLoggedOut = null
        bindingMyPlusRegistered = null
        viewState = ViewState.NONE
    }

    fun hideBottomSheets() {
        hideLoggedOutSheet()
        hideRegisteredSheet()
    }

    /**
     * Slides the active sheet down by its full height over 400 ms; a 300 px sheet, for example,
     * ends at translationY 300. The end action then hides the sheet and collapses its behaviour,
     * so it reopens collapsed.
     */
    fun animateHideBottomSheet() {
        val bottomSheetView = getActiveBottomSheetView()
        if (bottomSheetView != null) {
            val bottomSheetHeight = bottomSheetView.height.toFloat()
            bottomSheetView.animate()
                .translationY(bottomSheetHeight)
                .setDuration(400)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .withEndAction {
                    bottomSheetView.visibility = View.GONE
                    val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView)
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
                .start()
        }
    }

    /**
     * Shows the sheet named by viewState again without rebinding any data; NONE does nothing.
     */
    fun restoreBottomSheet() {
        when (viewState) {
            ViewState.REGISTERED -> {
                displayRegisteredSheet()
            }
            ViewState.LOGGED_OUT -> {
                displayLoggedOutSheet()
            }
            ViewState.NONE -> {}
        }
    }

    /**
     * Reverses animateHideBottomSheet: it makes the sheet visible first so the 50 ms slide back to
     * zero can be seen.
     */
    fun animateShowBottomSheet() {
        val bottomSheetView = getActiveBottomSheetView()
        if (bottomSheetView != null) {
            bottomSheetView.visibility = View.VISIBLE
            bottomSheetView.animate()
                .translationY(0f)
                .setDuration(50)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }
    }

    fun setup() {
        // The listener must be set before observing, because the first LOGGED_IN emission can
        // inflate the registered stub right away.
        stubMyPlusRegistered.setOnInflateListener { _, inflated -> bindingMyPlusRegistered = MyplusRegisteredBinding.bind(inflated) }
        observeMyPlus()
    }
}
