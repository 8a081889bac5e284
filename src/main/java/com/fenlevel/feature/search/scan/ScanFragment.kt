/*
 * Shows a live back-camera preview, runs barcode detection on its frames and presents the book the
 * view model finds for each code in a card that slides in, with wishlist controls on it.
 * onViewCreated wires the observers, the card's view holder, the analysis executor and the
 * permission launcher. onStart then checks camera permission, and a grant leads to startCamera,
 * which binds preview and analysis to this fragment's lifecycle. Each detected barcode goes to
 * viewModel.getBook, and the Resource states that come back drive the progress bar, the card and
 * error snackbars. showScannedItem and hideScannedItem share currentAnimator, so each cancels the
 * other's running animation.
 */
package com.fenlevel.feature.search.scan

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewPropertyAnimator
import android.view.animation.AnticipateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.fenlevel.common.Resource
import com.fenlevel.common.animation.BottomNavItemAnimationHelper
import com.fenlevel.common.extension.dpToPx
import com.fenlevel.common.extension.showSnackbar
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.common.wishlists.WishlistAnyToggleButtonListener
import com.fenlevel.common.wishlists.WishlistStateChangeListener
import com.fenlevel.common.wishlists.WishlistViewHelper
import com.fenlevel.feature.search.R
import com.fenlevel.feature.search.databinding.FragmentScanBinding
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.book.model.Book
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * factoryProducer is handed to both the fragment-scoped and the activity-scoped view model
 * delegates; when it is null the default factories apply.
 */
class ScanFragment(
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
) : Fragment(R.layout.fragment_scan),
    WishlistAnyToggleButtonListener,
    WishlistStateChangeListener {

    /**
     * Created in onViewCreated and shut down in onDestroyView; it runs the barcode analyzer and
     * the tap-to-focus result listener off the main thread. startCamera runs from onStart, after
     * onViewCreated, so the executor already exists by then.
     */
    private lateinit var cameraExecutor: ExecutorService

    /**
     * Assigned only once the provider has bound the use cases, and setupTapToFocus is installed
     * after that assignment, so the touch listener never reads it uninitialised.
     */
    private lateinit var camera: Camera

    /**
     * Kept so that showing the rationale again replaces the old dialog and onDestroyView can
     * dismiss it.
     */
    private var dialog: AlertDialog? = null

    /**
     * The permission result can arrive after the fragment is detached, and startCamera calls
     * requireContext, which would throw.
     */
    private val onCameraPermissionGranted: () -> Unit = {
        if (isAdded) {
            startCamera()
        }
    }

    /**
     * Stays null until registerPermissionCallback runs; the safe call makes a request before
     * registration a no-op.
     */
    private var requestPermissionLauncher: ActivityResultLauncher<String>? = null

    private lateinit var scannedItemViewHolder: ScannedItemViewHolder

    private lateinit var wishlistViewHelper: WishlistViewHelper

    /**
     * Shared by show and hide so that a new animation cancels the running one instead of both
     * driving alpha and translationY.
     */
    private var currentAnimator: ViewPropertyAnimator? = null

    private val logTag = ScanFragment::class.simpleName ?: "ScanFragment"

    private val viewModel by viewModels<ScanViewModel>(factoryProducer = factoryProducer)
    private val plusViewModel by activityViewModels<MyPlusViewModel>(factoryProducer = factoryProducer)

    private val binding: FragmentScanBinding by viewBinding { FragmentScanBinding.bind(it) }

    // region onViewCreated methods
    private fun observeWishlistUpdateEvents() {
        val loading = viewModel.wishlistUpdateEvent
        val context = requireContext()
        val root = binding.root

        val directionId = ScanFragmentDirections.actionToWishlistChooser()

        wishlistViewHelper.observeWishlistUpdateEvents(
            loading,
            viewLifecycleOwner,
            this,
            { disableLoading ->
                if (disableLoading) {
                    scannedItemViewHolder.disable()
                    binding.progress.visibility = VISIBLE
                } else {
                    scannedItemViewHolder.enable()
                    binding.progress.visibility = GONE
                }
            },
            requireView(),
            context,
            null,
            null,
            null,
            root,
            null,
            null,
            directionId
        )
    }

    private fun observerBook() {
        viewModel.book.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> binding.progress.visibility = VISIBLE
                is Resource.Success<*> -> {
                    binding.progress.visibility = GONE
                    binding.constraintHint.visibility = GONE
                    // Success is matched with a star projection, so data comes back untyped and
                    // must be cast to Book here.
                    scannedItemViewHolder.bind(it.data as Book, plusViewModel)

                    // Animates only if the card is currently gone, so a second scan while the card
                    // is open just rebinds it.
                    showScannedItem(true)
                }
                is Resource.Error -> {
                    binding.progress.visibility = GONE

                    // Only the invalid-format failure gets its own message; any other error shares
                    // the generic one, and the card is left as it was.
                    if (it.error is InvalidBarcodeFormatException) {
                        requireView().showSnackbar(R.string.error_invalid_barcode, Snackbar.LENGTH_SHORT)
                    } else {
                        requireView().showSnackbar(R.string.error_scan_generic, Snackbar.LENGTH_SHORT)
                    }
                }
            }
        }
    }
    // endregion

    // region Permission management
    private fun registerPermissionCallback() {
        // Registration happens in onViewCreated, before onStart calls requestCameraPermission,
        // which launches this contract.
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                onCameraPermissionGranted()
            } else {
                // On denial the scanner panel is swapped for the denied panel, whose button leaves
                // the screen.
                binding.constraintMain.visibility = GONE
                binding.constraintPermissionDenied.visibility = VISIBLE

                binding.buttonNavigateUp.setOnClickListener { findNavController().navigateUp() }
            }
        }
    }

    /**
     * Three outcomes in order: already granted starts the camera; rationale wanted and not
     * suppressed opens the dialog; otherwise the system prompt is launched. The dialog's OK passes
     * true so it does not reopen itself while the rationale flag is still set.
     */
    private fun requestCameraPermission(suppressRationale: Boolean = false) {
        when {
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                onCameraPermissionGranted()
            }
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) && !suppressRationale -> {
                showRequestPermissionRationale()
            }
            else -> {
                requestPermissionLauncher?.launch(Manifest.permission.CAMERA)
            }
        }
    }
    // endregion

    private fun resetScannedItemAnimationState() {
        // Restores the resting alpha and offset so the next show or hide starts from a known
        // state.
        scannedItemViewHolder.itemView.alpha = 1.0f
        scannedItemViewHolder.itemView.translationY = 0f
    }

    private fun hideScannedItem(animate: Boolean = false) {
        currentAnimator?.cancel()

        if (animate) {
            // The card slides down by its own height, e.g. a 400 px tall card moves 400 px down
            // while fading to 0.
            val height = scannedItemViewHolder.itemView.height

            currentAnimator = scannedItemViewHolder.itemView.animate()
                .setDuration(300L)
                .setInterpolator(AnticipateInterpolator())
                .translationY(height.toFloat())
                .alpha(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    // End and cancel both hide and reset, so the card ends hidden and at rest
                    // whether the animation finishes or is cut short.
                    override fun onAnimationEnd(animation: Animator) {
                        scannedItemViewHolder.itemView.visibility = GONE
                        resetScannedItemAnimationState()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        scannedItemViewHolder.itemView.visibility = GONE
                        resetScannedItemAnimationState()
                    }
                })
        } else {
            // The non-animated path only changes visibility, leaving any offset as it was.
            scannedItemViewHolder.itemView.visibility = GONE
        }
    }

    private fun setupTapToFocus() {
        binding.preview.setOnTouchListener { view, event ->
            when (event.actionMasked) {
                // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this
                // listener, so ACTION_UP arrives below.
                MotionEvent.ACTION_DOWN -> {
                    val cameraControl = camera.cameraControl
                    val factory = binding.preview.meteringPointFactory

                    // Maps the touch position in view coordinates to a metering point; the same
                    // point is used for focus, exposure and white balance.
                    val point = factory.createPoint(event.x, event.y)

                    val builder = FocusMeteringAction.Builder(
                        point,
                        FocusMeteringAction.FLAG_AF
                    ).apply {
                        addPoint(
                            point,
                            FocusMeteringAction.FLAG_AE
                        )
                        addPoint(
                            point,
                            FocusMeteringAction.FLAG_AWB
                        )
                    }.build()

                    val focusMeteringAction = builder

                    val operation = cameraControl.startFocusAndMetering(focusMeteringAction)
                    // The result is read on cameraExecutor. A cancellation arrives wrapped in
                    // ExecutionException and is logged at debug level; any other failure is logged
                    // as an error.
                    operation.addListener({
                        try {
                            val result = operation.get()

                            Log.d(logTag, "Focus Success: ${result.isFocusSuccessful}")
                        } catch (exception: ExecutionException) {
                            val c = exception.cause

                            if (c is CameraControl.OperationCanceledException) {
                                Log.d(logTag, "Focus cancelled")
                            } else {
                                Log.e(logTag, "Focus failed", exception)
                            }
                        } catch (exception: InterruptedException) {
                            Log.e(logTag, "Focus interrupted", exception)
                        }
                    }, cameraExecutor)
                    true
                }
                MotionEvent.ACTION_UP -> {
                    // performClick is called so accessibility services see the tap; returning
                    // false leaves the event unconsumed.
                    view.performClick()
                    false
                }
                else -> false
            }
        }
    }

    private fun showRequestPermissionRationale() {
        dialog?.dismiss()
        // Declining or cancelling the dialog navigates up, so the screen is left rather than shown
        // without a camera.
        dialog = AlertDialog.Builder(requireActivity())
            .setTitle(R.string.title_camera_access)
            .setMessage(R.string.info_camera_access)
            .setPositiveButton(R.string.action_ok) { dialog, _ ->
                dialog.dismiss()
                // Suppressing the rationale makes the next call go straight to the system prompt.
                requestCameraPermission(true)
            }
            .setNegativeButton(R.string.action_no_thanks) { _, _ -> findNavController().navigateUp() }
            .setOnCancelListener { findNavController().navigateUp() }
            .show()
    }

    private fun showScannedItem(animate: Boolean = false) {
        currentAnimator?.cancel()

        // Only a hidden card animates in: it starts dpToPx(300) below its place at alpha 0 and
        // eases to rest. An already visible card is left as is.
        if (animate && scannedItemViewHolder.itemView.visibility == GONE) {
            scannedItemViewHolder.itemView.alpha = 0f
            scannedItemViewHolder.itemView.translationY = requireContext().dpToPx(300).toFloat()

            currentAnimator = scannedItemViewHolder.itemView.animate()
                .setDuration(300L)
                .setInterpolator(DecelerateInterpolator())
                .alpha(1f)
                .translationY(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    // Visibility flips when the animation begins, after alpha has already been set
                    // to 0, so the card does not flash at full opacity.
                    override fun onAnimationStart(animation: Animator) {
                        scannedItemViewHolder.itemView.visibility = VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        resetScannedItemAnimationState()
                    }

                    // A show cut short by a hide still ends visible and at rest, and the hide then
                    // animates from that state.
                    override fun onAnimationCancel(animation: Animator) {
                        scannedItemViewHolder.itemView.visibility = VISIBLE
                        resetScannedItemAnimationState()
                    }
                })
        } else {
            scannedItemViewHolder.itemView.visibility = VISIBLE
        }
    }

    private fun startCamera() {
        // Shows the scanner panel and hides the denied panel, in case an earlier denial left it on
        // screen.
        binding.progress.visibility = GONE
        binding.constraintMain.visibility = VISIBLE
        binding.constraintPermissionDenied.visibility = GONE

        val context = requireContext()
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)

        cameraProviderFuture.addListener(
            {
                // The listener runs later on the main thread; if the view is gone by then, binding
                // access would fail, so nothing is bound.
                if (view == null) return@addListener

                val preview = Preview.Builder()
                    .build()
                    .also {
                        it.setSurfaceProvider(binding.preview.surfaceProvider)
                    }

                // KEEP_ONLY_LATEST drops frames while the analyzer is busy; each barcode it
                // reports is sent to viewModel.getBook.
                val imageAnalyzer = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                    .also { analysis ->
                        analysis.setAnalyzer(
                            cameraExecutor,
                            BarcodeAnalyzer(requireContext()) { barcode ->
                                viewModel.getBook(barcode)
                            }
                        )
                    }

                // The future is complete when this listener runs, so get does not block the main
                // thread.
                val cameraProvider = cameraProviderFuture.get()
                // startCamera runs on every onStart, so earlier bindings are cleared before the
                // use cases are bound again.
                cameraProvider.unbindAll()

                camera = cameraProvider.bindToLifecycle(
                    this,
                    CameraSelector.DEFAULT_BACK_CAMERA,
                    preview,
                    imageAnalyzer
                )

                setupTapToFocus()
            },
            ContextCompat.getMainExecutor(requireContext())
        )
    }

    /**
     * Re-reads the current book from the view model: with none, the card is hidden without
     * animation and an error is shown; otherwise the card is rebound and shown without animation.
     */
    override fun notifyWishlistStateChange() {
        val book = viewModel.book.value?.data()

        if (book == null) {
            hideScannedItem()
            requireView().showSnackbar(R.string.info_error_wishlist, Snackbar.LENGTH_SHORT)
        } else {
            scannedItemViewHolder.bind(book, plusViewModel)
            showScannedItem()
        }
    }

    /**
     * The dialog, the animation and the executor are all released here; onViewCreated creates a
     * new executor if the view is rebuilt.
     */
    override fun onDestroyView() {
        dialog?.dismiss()

        currentAnimator?.cancel()

        cameraExecutor.shutdown()

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        trackScreen("scan_to_search")
    }

    override fun onStart() {
        super.onStart()

        // Permission is rechecked on every start, so returning from settings with access granted
        // starts the camera.
        requestCameraPermission()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setTitleTextAppearance(context, R.style.Widget_Brand_Text_Title_Standard)
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        observerBook()

        binding.buttonHintDismiss.setOnClickListener { binding.constraintHint.visibility = GONE }

        // Progress stays visible until startCamera hides it or a book result arrives.
        binding.progress.visibility = VISIBLE

        // Must exist before observeWishlistUpdateEvents, which calls into it.
        wishlistViewHelper = WishlistViewHelper(BottomNavItemAnimationHelper())

        observeWishlistUpdateEvents()

        // observerBook ran before this assignment, but LiveData delivers only once
        // viewLifecycleOwner is at least started, so its callbacks see the holder set.
        scannedItemViewHolder = ScannedItemViewHolder.bindToView(
            binding.layoutScannedItem,
            this,
            onClose = { hideScannedItem(true) },
            onView = {
                findNavController().safeNavigate(
                    ScanFragmentDirections.actionToPdp(it.isbn)
                )
            }
        )

        // Created here rather than in startCamera, so repeated starts reuse one thread.
        cameraExecutor = Executors.newSingleThreadExecutor()

        registerPermissionCallback()
    }

    override fun onWishlistAnyToggleClick(
        isbn: String,
        localAwareWishlistIds: List<Int>,
        book: Book?
    ) {
        // Passes the view model as the wishlist action handler, with no specific wishlist clicked,
        // and the chooser route for picking one.
        wishlistViewHelper.handleWishlistAnyToggleClick(
            isbn = isbn,
            localAwareWishlistIds = localAwareWishlistIds,
            clickedWishlistId = null,
            book = book,
            view = requireView(),
            wishlistActionHandler = viewModel,
            wishlistChooserDialogAction = ScanFragmentDirections.actionToWishlistChooser()
        )
    }
}
