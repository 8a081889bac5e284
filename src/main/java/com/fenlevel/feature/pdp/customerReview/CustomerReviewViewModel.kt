/*
 * Loads a book and the user's review permissions in parallel, pages through its reviews and posts
 * new reviews, exposing each result as LiveData of Resource. Each public fetch or post method
 * launches coroutines in viewModelScope that first publish Loading, then Success or Error.
 * Failures are reported through trackException before the Error is published. The book and
 * permission sources feed a single paired LiveData, so observers get one combined view of both
 * requests.
 */
package com.fenlevel.feature.pdp.customerReview

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.fenlevel.common.Event
import com.fenlevel.common.Resource
import com.fenlevel.common.ResourcePairLiveData
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.book.BookDataSource
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.review.ReviewDataSource
import com.fenlevel.shared.review.model.PostReviewRequest
import com.fenlevel.shared.review.model.ReviewPermissions
import com.fenlevel.shared.review.model.ReviewResponse
import com.fenlevel.shared.review.model.ReviewSort

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import java.io.IOException

class CustomerReviewViewModel(
    application: Application,
    private val bookDataSource: BookDataSource,
    private val reviewDataSource: ReviewDataSource
) : AndroidViewModel(application) {
    /**
     * Holds the sort of the latest page request. It is set before that request runs, so it changes
     * even when the request fails.
     */
    var currentSort: ReviewSort? = null
    private val _book = MutableLiveData<Resource<Book>>()
    private val _reviewPermissions = MutableLiveData<Resource<ReviewPermissions>>()
    /**
     * Combines the separate book and permission sources, pairing a Book with ReviewPermissions
     * through the lambda given here.
     */
    private val _bookAndReviewPermissions =
        ResourcePairLiveData(
            { book: Book, reviewPermissions: ReviewPermissions -> book to reviewPermissions },
            _book,
            _reviewPermissions
        )

    private val _postReviewEvent = MutableLiveData<Resource<Event<Unit>>>()
    private val _reviews = MutableLiveData<Resource<ReviewResponse>>()

    /**
     * Lets code that supplies only the Application build this view model, taking both data sources
     * from Data.
     */
    constructor(application: Application) : this(
        application = application,
        bookDataSource = Data.provideBookDataSource(),
        reviewDataSource = Data.provideReviewDataSource()
    )

    val bookAndReviewPermissions: LiveData<Resource<Pair<Book, ReviewPermissions>>>
        get() = _bookAndReviewPermissions

    val postReviewEvent: LiveData<Resource<Event<Unit>>>
        get() = _postReviewEvent

    val reviews: LiveData<Resource<ReviewResponse>>
        get() = _reviews

    /**
     * Starts two independent coroutines, so the book and permission requests run at the same time
     * and may finish in either order.
     */
    fun fetchBookAndReviewPermissions(isbn: String) {
        viewModelScope.launch {
            _book.value = Resource.Loading()
            try {
                _book.value = Resource.Success(bookDataSource.getBook(isbn))
            } catch (e: IOException) {
                trackException(e)
                _book.value = Resource.Error(e)
            }
        }

        viewModelScope.launch {
            _reviewPermissions.value = Resource.Loading()
            try {
                val reviewPermissions = reviewDataSource.getReviewPermissions()

                // Accepts permissions only if writing is allowed or there is a message to show
                // instead. For example, canWriteReviews false with message " " fails this check.
                if (reviewPermissions.canWriteReviews || !reviewPermissions.message.isNullOrBlank()) {
                    _reviewPermissions.value = Resource.Success(reviewPermissions)
                } else {
                    // Thrown here so the catch below treats unusable permissions like a network
                    // error and publishes Error.
                    throw IOException("Missing reviewPermissions.message")
                }
            } catch (e: IOException) {
                trackException(e)
                _reviewPermissions.value = Resource.Error(e)
            }
        }
    }

    fun fetchReviewsByPage(isbn: String, pageNumber: Int, sort: ReviewSort?) {
        viewModelScope.launch {
            _reviews.value = Resource.Loading()
            // runCatching catches any Throwable, including cancellation, so the failure branch
            // must check the scope itself.
            runCatching {
                currentSort = sort
                reviewDataSource.getReviews(isbn, pageNumber, sort)
            }.onSuccess {
                _reviews.value = Resource.Success(it)
            }.onFailure {
                trackException(it)
                // If viewModelScope has been cancelled, this throws CancellationException and no
                // Error is published to a cleared view model.
                viewModelScope.ensureActive()
                _reviews.value = Resource.Error(it as IOException)
            }
        }
    }

    fun postReview(postReviewRequest: PostReviewRequest) {
        viewModelScope.launch {
            _postReviewEvent.value = Resource.Loading()
            try {
                reviewDataSource.postReview(postReviewRequest)
                _postReviewEvent.value =
                    Resource.Success(Event(Unit))
            } catch (e: IOException) {
                trackException(e)
                // The Error also carries an Event, as Success does, so observers get a new event
                // value for a failed post too.
                _postReviewEvent.value = Resource.Error(e, Event(Unit))
            }
        }
    }
}
