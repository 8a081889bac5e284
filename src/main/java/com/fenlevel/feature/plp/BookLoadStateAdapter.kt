/*
 * Shows the loading or failure row for paged book lists. The adapter builds holders that show a
 * progress indicator while a page loads and an error group with a retry button when the load
 * fails. Each retry button calls the lambda passed in when the adapter was built.
 */
package com.fenlevel.feature.plp

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.feature.plp.databinding.PlpItemLoadBinding

class BookLoadStateAdapter(
    private val retry: () -> Unit
) : LoadStateAdapter<BookLoadStateAdapter.BookLoadStateViewHolder>() {

    override fun onBindViewHolder(holder: BookLoadStateViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): BookLoadStateViewHolder {
        return BookLoadStateViewHolder.create(parent, retry)
    }

    class BookLoadStateViewHolder(
        private val binding: PlpItemLoadBinding,
        retry: () -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.buttonRetry.setOnClickListener { retry() }
        }

        fun bind(loadState: LoadState) {
            // Both flags are false for NotLoading, so the row shows neither the spinner nor the
            // error once a load completes.
            binding.progress.isVisible = loadState is LoadState.Loading
            binding.groupError.isVisible = loadState is LoadState.Error
        }

        companion object {
            /**
             * Inflates without attaching to the parent, because RecyclerView adds the item view
             * itself.
             */
            fun create(parent: ViewGroup, retry: () -> Unit): BookLoadStateViewHolder {
                return BookLoadStateViewHolder(
                    PlpItemLoadBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    retry
                )
            }
        }
    }
}
