/*
 * Launches the app through Host on a fixed 400×800 dp screen, then types into the Explore
 * toolbar's SearchView with setQuery. The tests settle after each step and read list rows as text
 * through Host.texts. activity and search are field initialisers, so each test instance gets its
 * own launch. Host.server.requestsAnswered shows whether a typed term reached the server at all.
 */
package com.fenlevel.feature.search

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.testing.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Search on the Explore tab: the field in its toolbar, as the user types into it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class SearchFragmentTest {
    /**
     * returningDevice must run before launch, and both run when the test instance is constructed.
     */
    private val activity: Activity = Host.run { returningDevice(); launch() }
    private val search = activity.findViewById<SearchView>(R.id.search_toolbar)!!

    private fun view(id: Int): View = activity.findViewById(id)!!

    private fun focus() {
        // Focuses the query text field inside the SearchView; the recent-searches test needs the
        // field focused before it opens that list.
        search.findViewById<View>(androidx.appcompat.R.id.search_src_text)!!.requestFocus()
        Host.settle()
    }

    private fun type(text: String, submit: Boolean = false) {
        search.setQuery(text, submit)
        Host.settle()
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows not laid out, so every row must fit
     * on screen or the !! fails.
     */
    private fun rows(id: Int): List<List<String>> = activity.findViewById<RecyclerView>(id)!!.let { list ->
        (0 until list.adapter!!.itemCount).map { Host.texts(list.findViewHolderForAdapterPosition(it)!!.itemView) }
    }

    @Test
    fun aTypedTermOfFourLettersOrMoreShowsSearchTermsThenProductsAndATermRowSearches() {
        focus()
        // The request count is read before typing, so a three-letter term can be shown to send no
        // request.
        val asked = Host.server.requestsAnswered
        type("pri")
        // Comparing pairs reports the request count and the suggestion rows together in one
        // failure.
        assertEquals(asked to emptyList<List<String>>(), Host.server.requestsAnswered to rows(R.id.recycler_suggestions))

        type("pride")
        assertEquals(
            listOf(
                listOf("Pride and Prejudice"),
                listOf("Jane Austen", "Paperback", "£8.99", "£6.99", "Pride and Prejudice"),
                listOf("Jane Austen", "Hardback", "£20.00", "£16.99", "Pride and Prejudice"),
            ),
            rows(R.id.recycler_suggestions),
        )

        // Row 0 is the search-term row; tapping it copies the term into the field and runs the
        // search.
        activity.findViewById<RecyclerView>(R.id.recycler_suggestions)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Host.settle()
        assertEquals("Pride and Prejudice", search.query.toString())
        // The title appears twice in the results, once for each format suggested above.
        assertEquals(2, Host.texts(view(R.id.recycler_results)).count { it == "Pride and Prejudice" })
    }

    @Test
    fun aQueryShowsItsBooksWithSortFilterAndTheDeliverySwitchAndAnUnknownQueryTheNoResultsState() {
        focus()
        type("dickens", submit = true)
        assertEquals(listOf("Filter", "Sort by", "Available for delivery only"), Host.texts(view(R.id.constraint_filter)))
        val books = Host.texts(view(R.id.recycler_results))
        assertTrue(books.toString(), books.containsAll(listOf("Great Expectations", "Charles Dickens (Author)", "Paperback")))

        focus()
        type("xylophone", submit = true)
        assertEquals(
            listOf("Filter", "Sort by", "Available for delivery only", "No results found", "Try a different search term."),
            Host.texts(view(R.id.constraint_root)),
        )
    }

    @Test
    fun theFiveLatestSearchesAreListedNewestFirstFromTheFocusedFieldAndCleared() {
        // Seven submissions, with "moby" twice. The expected list keeps five, newest first, and
        // "moby" moves to the top instead of being listed twice.
        for (query in listOf("pride", "moby", "dracula", "alice", "time", "island", "moby")) {
            focus()
            type(query, submit = true)
        }
        focus()
        // Navigation row 0 opens the recent searches list.
        activity.findViewById<RecyclerView>(R.id.recycler_navigation)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Host.settle()
        assertEquals(listOf("moby", "island", "time", "alice", "dracula"), rows(R.id.recycler_recent_searches).flatten())

        view(R.id.button_clear).performClick()
        Host.settle()
        // After clearing, only the cancel action and the empty-state text remain.
        assertEquals(listOf("Cancel", "No recent searches"), Host.texts(view(R.id.recent_searches)))
    }
}
