/*
 * Shows an error message row in a RecyclerView, with an optional retry button. Every bind overload
 * turns its input into message text and passes it to the two-argument bind, where a null callback
 * hides the button.
 */
package com.fenlevel.common.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.databinding.ErrorBinding
import com.fenlevel.common.extension.context

class ErrorViewHolder(
    private val binding: ErrorBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun inflateAndCreate(
            root: ViewGroup,
            attachToRoot: Boolean = false,
            inflater: LayoutInflater = LayoutInflater.from(root.context)
        ): ErrorViewHolder {
            val binding = ErrorBinding.inflate(inflater, root, attachToRoot)
            return ErrorViewHolder(binding)
        }
    }

    fun bind(@StringRes messageId: Int, onRetry: (View) -> Unit) {
        bind(binding.context.getString(messageId), onRetry)
    }

    fun bind(@StringRes messageId: Int) {
        bind(binding.context.getString(messageId), null)
    }

    fun bind(message: String) {
        bind(message, null)
    }

    /**
     * With a null callback the button is set to GONE, so it takes no space. Otherwise the button
     * is shown, and each click passes the clicked view to onRetry.
     */
    fun bind(message: String, onRetry: ((View) -> Unit)?) {
        with(binding) {
            textMessage.text = message
            if (onRetry != null) {
                buttonRetry.visibility = View.VISIBLE
                buttonRetry.setOnClickListener { onRetry(it) }
            } else {
                buttonRetry.visibility = View.GONE
            }
        }
    }
}
