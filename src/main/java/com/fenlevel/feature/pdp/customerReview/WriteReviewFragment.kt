/*
 * Lets the user write a customer review for the book whose isbn arrives as a navigation argument.
 * On view creation it fetches the book and the review permissions as one combined resource, then
 * switches between loading, error, permission-message and form states as that resource changes.
 * Submitting checks the title, body and rating, builds a PostReviewRequest from the form and
 * observes the post event, which goes back to the review list on success. The bookseller checkbox
 * is driven by the activity-scoped MyPlusViewModel, whose current value is read when the form is
 * filled and again on submit.
 */
package com.fenlevel.feature.pdp.customerReview

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController

import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.fenlevel.common.DateHelper
import com.fenlevel.common.EdgeToEdgeDialogFragment
import com.fenlevel.common.Resource
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.findNavController
import com.fenlevel.common.extension.plusCardType
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.common.util.getAnalyticsManager
import com.fenlevel.common.util.applyEdgeToEdgeInsets
import com.fenlevel.common.util.viewBinding
import com.fenlevel.common.widget.ErrorViewHolder
import com.fenlevel.feature.pdp.R
import com.fenlevel.feature.pdp.databinding.FragmentWriteReviewBinding
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.book.model.Contributor
import com.fenlevel.shared.model.Image
import com.fenlevel.shared.plus.model.MyPlusCardType
import com.fenlevel.shared.review.model.PostReviewRequest

// factoryProducer, when given, replaces the default factory of both view models
class WriteReviewFragment(factoryProducer: (() -> ViewModelProvider.Factory)? = null) :
    EdgeToEdgeDialogFragment(R.layout.fragment_write_review) {
    private val binding by viewBinding(FragmentWriteReviewBinding::bind)
    private val args: WriteReviewFragmentArgs by navArgs()

    /**
     * Screen-scoped view model that fetches the book with its permissions and posts the review;
     * both results come back through its LiveData observed below.
     */
    private val viewModel: CustomerReviewViewModel by viewModels(factoryProducer = factoryProducer)

    /**
     * Scoped to the activity, so other screens share it; this fragment only reads its current
     * value and never observes it, so details that have not loaded yet leave the bookseller
     * checkbox hidden.
     */
    private val plusViewModel: MyPlusViewModel by activityViewModels(factoryProducer = factoryProducer)

    private val dateHelper = DateHelper()

    /**
     * Inverse of displayPermissionsError: the two toggle the same pair of views in opposite
     * directions.
     */
    private fun clearPermissionsError() {
        binding.groupReviewFields.visibility = VISIBLE
        binding.textPermissionsError.visibility = GONE
    }

    /**
     * Glide is tied to the root view's lifecycle, and the loading colour fills the image until the
     * cover arrives.
     */
    private fun displayImage(image: Image) {
        Glide
            .with(binding.root)
            .load(image.url)
            .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
            .into(binding.imageBook)
    }

    private fun displayPermissionsError(message: String) {
        binding.groupReviewFields.visibility = GONE
        binding.textPermissionsError.apply {
            visibility = VISIBLE
            text = message
        }
    }

    /**
     * Runs on every Success emission of the combined resource, so the submit listener is set again
     * each time and replaces the previous one.
     */
    private fun displayReviewScreen(book: Book) {
        displayImage(image = book.bookCover.large)
        binding.imageBook.contentDescription = book.bookCover.large.altText
        binding.textBookTitle.text = book.title
        binding.textBookContributors.text = getListOfContributesAsString(book.contributors)

        // A null result from the date conversion hides both the calendar icon and the date text
        // instead of showing an empty label.
        dateHelper.convertDateStringToDateDayText(book.publicationDate, requireContext())?.let { publishedDate ->
            binding.textBookPublishedDate.text = getString(R.string.text_book_publication_date, publishedDate)
        } ?: run {
            binding.imageCalendar.visibility = GONE
            binding.textBookPublishedDate.visibility = GONE
        }

        binding.textBookFormat.text = book.bookFormat?.name
        // Read once from the current value; a card type that arrives later does not update the
        // checkbox.
        val myPlusCard: MyPlusCardType? = plusViewModel.myplusDetails.value?.data()?.plusCardType()
        if (myPlusCard == MyPlusCardType.BOOKSELLER) {
            binding.checkBoxIsBookseller.visibility = VISIBLE
        } else {
            binding.checkBoxIsBookseller.visibility = GONE
        }
        binding.buttonSubmit.setOnClickListener { handleNewReview() }
    }

    /**
     * Contributors "A" and "B" give "A,B" with no space after the comma; an empty list gives an
     * empty string.
     */
    private fun getListOfContributesAsString(contributors: List<Contributor>): String = contributors.joinToString(",", transform = Contributor::name)

    /**
     * The click is tracked before validation, so invalid attempts are counted as well.
     */
    private fun handleNewReview() {
        getAnalyticsManager().trackButtonClick("submit_review")
        if (isReviewValid()) {
            triggerPostReview()
            // The observer is attached after the post is triggered; observePostReviewEvent drops
            // the previous observer, so repeated submits leave only one active.
            observePostReviewEvent()
        } else {
            binding.textMessage.visibility = VISIBLE
            binding.textMessage.text = binding.context.getString(R.string.error_post_review)

            binding.textMessage
                .setBackgroundColor(binding.context.getColor(R.color.colorError))
        }
    }

    /**
     * Trimming makes a title or body of only spaces count as empty, so "   " fails; a rating of 0
     * means no stars were chosen.
     */
    private fun isReviewValid(): Boolean {
        val reviewTitle: CharSequence? = binding.textInputReviewTitle.text?.trim()
        val reviewBody: CharSequence? = binding.textInputReviewBody.text?.trim()
        val reviewRating: Float = binding.rating.rating

        return !reviewTitle.isNullOrEmpty() && !reviewBody.isNullOrEmpty() && reviewRating != 0f
    }

    private fun observeBookAndPermissions() {
        viewModel.bookAndReviewPermissions.observe(viewLifecycleOwner) { bookAndPermissions ->
            when (bookAndPermissions) {
                is Resource.Success -> {
                    binding.frameLoadingAction.visibility = GONE
                    binding.scroll.visibility = VISIBLE
                    binding.error.root.visibility = GONE

                    // data is a pair holding the book first and the permissions second.
                    val book = bookAndPermissions.data.first
                    val permissions = bookAndPermissions.data.second
                    if (!permissions.canWriteReviews) {
                        // A null permission message is shown as empty text while the form stays
                        // hidden.
                        displayPermissionsError(message = permissions.message ?: "")
                    } else {
                        clearPermissionsError()
                        displayReviewScreen(book = book)
                    }
                }

                is Resource.Loading -> {
                    binding.frameLoadingAction.visibility = VISIBLE
                    binding.scroll.visibility = GONE
                    binding.error.root.visibility = GONE
                }

                is Resource.Error -> {
                    binding.frameLoadingAction.visibility = GONE
                    binding.scroll.visibility = GONE
                    binding.error.root.visibility = VISIBLE

                    // Retry fetches the book and the permissions again as a pair, which goes back
                    // through this observer.
                    ErrorViewHolder(binding.error).bind(R.string.error_generic_retry) {
                        viewModel.fetchBookAndReviewPermissions(args.isbn)
                    }
                }

                // The combined value stays null until both the book and the permissions have answered.
                null -> {}
            }
        }
    }

    private fun observePostReviewEvent() {
        // Called on every submit: the observer of the previous submit goes first.
        viewModel.postReviewEvent.removeObservers(viewLifecycleOwner)
        viewModel.postReviewEvent.observe(viewLifecycleOwner) { postReviewEvent ->
            when (postReviewEvent) {
                is Resource.Success -> {
                    binding.frameLoadingAction.visibility = GONE

                    // isReviewPosted tells the review list to confirm the new review.
                    binding.findNavController().safeNavigate(
                        WriteReviewFragmentDirections.actionToCustomerReview(
                            isbn = args.isbn,
                            isReviewPosted = true,
                        ),
                    )
                }

                is Resource.Loading -> {
                    binding.frameLoadingAction.visibility = VISIBLE
                }

                is Resource.Error -> {
                    binding.frameLoadingAction.visibility = GONE
                    binding.scroll.visibility = GONE
                    binding.error.root.visibility = VISIBLE
                    // Retry here calls the fetch of book and permissions, not postReview, so the
                    // user must submit again once the form is back.
                    ErrorViewHolder(binding.error).bind(R.string.error_generic_retry) {
                        viewModel.fetchBookAndReviewPermissions(args.isbn)
                    }
                }
            }
        }
    }

    private fun triggerPostReview() {
        with(viewModel) {
            // Title and body are trimmed as in isReviewValid; toInt truncates the rating, so 4.5
            // stars is sent as 4.
            postReview(
                postReviewRequest = PostReviewRequest(
                    isbn = args.isbn,
                    reviewTitle = binding.textInputReviewTitle.text?.trim().toString(),
                    reviewBody = binding.textInputReviewBody.text?.trim().toString(),
                    rating = binding.rating.rating.toInt(),
                    isBookSeller = when (binding.checkBoxIsBookseller.isChecked) {
                        // A checked box only counts if the card type is still BOOKSELLER at submit
                        // time; otherwise false is sent.
                        true -> plusViewModel.myplusDetails.value?.data()?.plusCardType() == MyPlusCardType.BOOKSELLER
                        else -> false
                    },
                    isFreeReview = binding.checkBoxFreeOfCharge.isChecked,
                ),
            )
        }
    }

    /**
     * These overrides hand the base EdgeToEdgeDialogFragment the views it positions and insets.
     */
    override val rootContainer: View get() = binding.root

    override val toolbar: View get() = binding.linearAppbarContent

    override val appBar: AppBarLayout get() = binding.appBar

    override val appBarId: Int? get() = R.id.app_bar

    override val statusBarGradient: View get() = binding.statusBarGradient

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Toolbar up navigation uses this fragment's nav controller.
        binding.toolbar.setupWithNavController(findNavController())
        // The fetch starts before observing, which is harmless because LiveData hands a new
        // observer its latest value.
        viewModel.fetchBookAndReviewPermissions(args.isbn)
        observeBookAndPermissions()
    }

    override fun setupChildEdgeToEdgeInsets() {
        super.setupChildEdgeToEdgeInsets()

        // The bottom inset of the system bars combined with the keyboard is applied as the root's
        // bottom margin, so content moves up when the keyboard opens.
        binding.root.applyEdgeToEdgeInsets(
            insetTypes = WindowInsetsCompat.Type.systemBars().or(WindowInsetsCompat.Type.ime()),
            consume = false,
        ) { windowInsets: Insets ->
            bottomMargin = windowInsets.bottom
        }
    }
}
