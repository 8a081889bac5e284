/*
 * Binds the component_video layout: a title TextView and a YouTubePlayerView from the
 * android-youtube-player library, under a ConstraintLayout root. The binding only holds the player
 * reference and does not register it with any lifecycle or start playback. Any such setup is done
 * by callers through youtubePlayerView.
 */
package com.fenlevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.fenlevel.common.R;

/**
 * The video component: a title and the YouTube player.
 */
public final class ComponentVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textTitle;

  /**
   * Typed as the library's YouTubePlayerView, so the lookup in bind hands back that type directly,
   * with no cast at the call site.
   */
  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  private ComponentVideoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textTitle,
      @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.textTitle = textTitle;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the returned view is the layout root in
    // either case.
    View root = inflater.inflate(R.layout.component_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentVideoBinding bind(@NonNull View rootView) {
    int id;
    // text_title is checked before youtube_player_view. If both are absent, the message names
    // text_title.
    missingId: {
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // Both children were found at this point; only the root cast can still fail, with a
      // ClassCastException.
      return new ComponentVideoBinding((ConstraintLayout) rootView, textTitle, youtubePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
