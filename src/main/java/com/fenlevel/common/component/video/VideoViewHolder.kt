/*
 * Shows a titled video item backed by a YouTube player view. bind sets the title and, for the
 * YouTube type only, shows the player and registers a listener that cues the video once the player
 * is ready; any other type hides the player. The current listener is kept in a field so that
 * showYoutubeVideo and recycle can remove it before it is replaced or the holder is reused.
 */
package com.fenlevel.common.component.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.databinding.ComponentVideoBinding
import com.fenlevel.shared.model.VideoComponent

class VideoViewHolder
constructor(private val binding: ComponentVideoBinding)
: ComponentViewHolder<VideoComponent>(binding.root) {

    companion object {
        fun inflateAndCreate(
            root: ViewGroup,
            attachToRoot: Boolean = false,
            inflater: LayoutInflater = LayoutInflater.from(root.context)
        ): VideoViewHolder {
            val binding = ComponentVideoBinding.inflate(inflater, root, attachToRoot)
            return VideoViewHolder(binding)
        }
    }

    // At most one listener is registered at a time, and null means none is attached.
    private var playerListener: AbstractYouTubePlayerListener? = null

    override fun recycle() {
        playerListener?.let { binding.youtubePlayerView.removeYouTubePlayerListener(it) }
        playerListener = null
    }

    override val lifecycleObserver: LifecycleObserver
        get() = binding.youtubePlayerView

    override fun bind(component: VideoComponent, isLastItem: Boolean, navController: NavController) {
        binding.textTitle.text = component.title

        when (component.videoType) {
            VideoComponent.VideoType.YOUTUBE -> showYoutubeVideo(component.videoId)
            else -> handleUnrecognisedVideoType()
        }
    }

    private fun showYoutubeVideo(videoId: String) {
        binding.youtubePlayerView.visibility = View.VISIBLE
        // Removing the previous listener first stops a rebound holder from cueing the old video as
        // well when the player becomes ready.
        playerListener?.let { binding.youtubePlayerView.removeYouTubePlayerListener(it) }
        playerListener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // cueVideo prepares the video from 0 seconds without starting playback, so the
                // user has to press play.
                youTubePlayer.cueVideo(videoId, 0f)
            }
        }.also { binding.youtubePlayerView.addYouTubePlayerListener(it) }
    }

    private fun handleUnrecognisedVideoType() {
        binding.youtubePlayerView.visibility = View.GONE
    }
}
