// Stand-in for the YouTube Android Player API's YouTubeBaseActivity; holds only what the app calls.
package com.google.android.youtube.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity hosting player views: it pauses their players when it stops and releases them when
 * it is destroyed, as the hosted players are tied to its lifecycle.
 */
public class YouTubeBaseActivity extends Activity {

    private final List<YouTubePlayerView> playerViews = new ArrayList<>();

    void addPlayerView(YouTubePlayerView view) {
        if (!playerViews.contains(view)) {
            playerViews.add(view);
        }
    }

    @Override
    protected void onStop() {
        for (YouTubePlayerView view : new ArrayList<>(playerViews)) {
            view.pausePlayer();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        for (YouTubePlayerView view : new ArrayList<>(playerViews)) {
            view.releasePlayer();
        }
        playerViews.clear();
        super.onDestroy();
    }
}
