/*
 * Shows a bottom sheet of actions (share, delete, empty, rename, make default) for the wishlist
 * passed in the navigation arguments. Button clicks log analytics and call the view model;
 * destructive actions and renames first go through a confirmation dialog. Results arrive through
 * one observed managementEvent, which toggles a loading overlay and reports back to the previous
 * back stack entry through two boolean keys before closing the sheet. Sharing closes the sheet and
 * builds a send intent, attaching a cached PNG preview through a FileProvider when it can be
 * written.
 */
package com.fenlevel.common.wishlists

import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.fenlevel.common.R
import com.fenlevel.common.Resource
import com.fenlevel.common.databinding.DialogEditWishlistTitleBinding
import com.fenlevel.common.databinding.FragmentWishlistManagementBinding
import com.fenlevel.common.extension.drawableToBitmap
import com.fenlevel.common.extension.requireEditText
import com.fenlevel.common.extension.snackbar
import com.fenlevel.common.handleOnce
import com.fenlevel.common.util.getAnalyticsManager
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.productlist.model.ProductList

import java.io.File
import java.io.FileOutputStream

/**
 * When factoryProducer is null, viewModels uses the fragment's default factory.
 */
class WishlistManagementFragment(factoryProducer: (() -> ViewModelProvider.Factory)? = null) : BottomSheetDialogFragment() {
    companion object {
        /**
         * Both keys are written into the previous back stack entry's savedStateHandle so the
         * calling screen can read the outcome after this sheet is popped.
         */
        const val KEY_WISHLIST_DELETED = "KEY_WISHLIST_DELETED"
        const val KEY_WISHLISTS_CHANGED = "KEY_WISHLISTS_CHANGED"
    }

    private val viewModel by viewModels<WishlistManagementViewModel>(factoryProducer = factoryProducer)
    private val binding by viewBinding(FragmentWishlistManagementBinding::bind)

    private val args by navArgs<WishlistManagementFragmentArgs>()

    /**
     * Holds whichever confirmation or rename dialog was shown last, so onDestroyView can dismiss
     * it; each new dialog replaces the reference.
     */
    private var alertDialog: AlertDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wishlist_management, container, false)
    }

    override fun onDestroyView() {
        // Dismissing here keeps an open dialog from outliving the view that launched it.
        alertDialog?.dismiss()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        trackScreen("wishlist_management")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Results for the calling screen are passed back through its saved state
        findNavController().previousBackStackEntry?.savedStateHandle?.set(KEY_WISHLISTS_CHANGED, false)

        val wishlist = args.wishlist
        val showEmptyOption = args.showEmptyOption

        // Share needs a non-null shareUrl, and the default list can be neither made default again
        // nor deleted.
        binding.buttonShare.visibility = if (wishlist.shareUrl != null) View.VISIBLE else View.GONE
        binding.buttonMakeDefault.visibility = if (!wishlist.isDefault) View.VISIBLE else View.GONE
        binding.buttonEmpty.visibility = if (showEmptyOption) View.VISIBLE else View.GONE
        binding.buttonDelete.visibility = if (wishlist.isDefault) View.GONE else View.VISIBLE

        initObserver()
        initClickListeners(wishlist)
    }

    private fun initClickListeners(wishlist: ProductList) {
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        binding.buttonShare.setOnClickListener {
            getAnalyticsManager().trackButtonClick("wishlist_share")
            viewModel.shareList()
        }

        binding.buttonDelete.setOnClickListener {
            getAnalyticsManager().trackButtonClick("wishlist_delete")
            // Deletion runs only from the dialog's positive button; cancelling does nothing.
            showDeleteWishListAlertDialog {
                viewModel.deleteList(wishlist.id)
            }
        }

        binding.buttonEmpty.setOnClickListener {
            getAnalyticsManager().trackButtonClick("wishlist_empty")
            showEmptyWishListAlertDialog {
                viewModel.emptyList(wishlist.id)
            }
        }

        binding.buttonRename.setOnClickListener {
            getAnalyticsManager().trackButtonClick("wishlist_rename")
            // The callback receives whatever text is in the field when Save is pressed.
            showRenameWishListAlertDialog(wishlist) { newTitle ->
                viewModel.renameList(wishlist.id, newTitle)
            }
        }

        binding.buttonMakeDefault.setOnClickListener {
            getAnalyticsManager().trackButtonClick("wishlist_make_default")
            // Unlike delete, empty and rename, this action is sent at once with no confirmation.
            viewModel.makeListDefault(wishlist.id)
        }
    }

    private fun initObserver() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is not touched afterwards.
        viewModel.managementEvent.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    binding.frameLoadingAction.visibility = View.VISIBLE
                }

                is Resource.Success -> {
                    binding.frameLoadingAction.visibility = View.GONE
                    resource.handleOnce {
                        // SHARE returns early, so sharing never sets KEY_WISHLISTS_CHANGED; the
                        // sheet is popped first and the chooser is launched after it.
                        if (it == WishlistManagementViewModel.Action.SHARE) {
                            findNavController().popBackStack()
                            shareWishList(args.wishlist)
                            return@handleOnce
                        }

                        // DELETE sets both keys, while every other successful action sets only
                        // KEY_WISHLISTS_CHANGED to true.
                        if (it == WishlistManagementViewModel.Action.DELETE) {
                            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                                KEY_WISHLIST_DELETED,
                                true,
                            )
                        }

                        findNavController().previousBackStackEntry?.savedStateHandle?.set(
                            KEY_WISHLISTS_CHANGED,
                            true,
                        )
                        findNavController().popBackStack()
                    }
                }

                is Resource.Error -> {
                    binding.frameLoadingAction.visibility = View.GONE
                    // On failure the sheet stays open with its buttons usable, so the user can
                    // retry after the snackbar.
                    resource.handleOnce {
                        binding.coordinatorSnackbarParent.snackbar(
                            R.string.error_wishlist_management,
                            Snackbar.LENGTH_LONG,
                        ).show()
                    }
                }
            }
        }
    }

    private fun shareWishList(wishlist: ProductList) {
        // The share button is shown for any non-null URL, so a blank URL is filtered here and
        // nothing is shared.
        if (wishlist.shareUrl.isNullOrBlank()) return

        // If the preview cannot be written, this is null and the intent carries only the text
        // link.
        val imageFile = writeWishListShareContentPreviewToFile()

        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, wishlist.shareUrl)
            type = "text/plain"
            val appName = getString(R.string.app_name)
            val subject = getString(R.string.share_wishlist_title, wishlist.title, appName)
            putExtra(Intent.EXTRA_TITLE, subject)

            // Attach the preview image so the share sheet can show it
            imageFile?.let {
                // FileProvider.getUriForFile throws IllegalArgumentException unless a provider
                // with this exact authority is declared and its paths cover the cache file.
                val authority = requireContext().applicationContext.packageName + ".fileprovider"
                val fileUri = FileProvider.getUriForFile(requireContext(), authority, it)
                // The URI is carried in clipData together with the read grant so the receiving app
                // can open the content URI; assigning flags replaces any flags set earlier.
                clipData = ClipData.newUri(requireContext().contentResolver, appName, fileUri)
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
        }

        // A null chooser title leaves the system's default heading in place.
        startActivity(Intent.createChooser(sendIntent, null))
    }

    private fun showDeleteWishListAlertDialog(positiveAction: () -> Unit) {
        alertDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.title_are_you_sure)
            .setMessage(R.string.info_delete_wishlist)
            .setPositiveButton(R.string.action_delete) { _, _ -> positiveAction() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showEmptyWishListAlertDialog(positiveAction: () -> Unit) {
        alertDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.title_are_you_sure)
            .setMessage(R.string.info_empty_wishlist)
            .setPositiveButton(R.string.action_empty) { _, _ -> positiveAction() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showRenameWishListAlertDialog(wishlist: ProductList, positiveAction: (String) -> Unit) {
        // The parent is null because the AlertDialog supplies the container when setView is
        // called.
        val dialogBinding = DialogEditWishlistTitleBinding.inflate(LayoutInflater.from(requireContext()), null, false)

        val editText = dialogBinding.textLayoutWishlistName.requireEditText()
        editText.setText(wishlist.title)
        dialogBinding.textLayoutWishlistName.counterMaxLength = ConstantsKt.WISHLIST_TITLE_MAX_LENGTH

        // create() is used instead of show() so the text listener can be attached before the
        // dialog appears.
        val alertDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.rename_wishlist_dialog_title)
            .setMessage(R.string.rename_wishlist_dialog_description)
            .setView(dialogBinding.root)
            .setPositiveButton(R.string.action_edit_wishlist_title_save) { _, _ -> positiveAction(editText.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()

        // Saving is only allowed for a title of 1 to 20 characters
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val saveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                // A null editable counts as empty; clearing a title such as "Gifts" gives length 0
                // and disables Save, and typing one character enables it again.
                val text = editable ?: ""
                saveButton.isEnabled = text.length in 1..ConstantsKt.WISHLIST_TITLE_MAX_LENGTH
            }
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The local val shadows the field; storing it lets onDestroyView dismiss this dialog too.
        this.alertDialog = alertDialog
        this.alertDialog?.show()
    }

    /**
     * Every wishlist shares the same fixed drawable, so one cache path serves them all.
     */
    private fun writeWishListShareContentPreviewToFile(): File? {
        val appContext = requireContext().applicationContext
        val imageFile = File(appContext.cacheDir, "content-previews/wish-list-share.png")

        // An existing file is reused as is, without checking its contents.
        if (imageFile.exists()) return imageFile

        return try {
            // The result of mkdirs is ignored; if the directory is missing, createNewFile throws
            // IOException, which the catch below handles.
            imageFile.parentFile?.mkdirs()
            imageFile.createNewFile()

            val previewBitmap = requireContext().drawableToBitmap(R.drawable.img_share_preview_wishlist)

            // The quality argument has no effect for PNG, which is lossless.
            FileOutputStream(imageFile).use { outputStream ->
                previewBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            }
            imageFile
        } catch (e: Exception) {
            trackException(e)
            // Removing a partial file stops the exists check above from returning a broken image
            // on the next share, so that share tries to write it again.
            imageFile.delete()
            null
        }
    }
}
