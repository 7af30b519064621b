// Stand-in for the YouTube Android Player API's YouTubePlayerView; holds only what the app calls.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The player's view. No video is rendered (it stays black); {@link #initialize} hands the
 * listener a {@link StandInYouTubePlayer} on the next main-looper turn, as the real view answers
 * asynchronously.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private StandInYouTubePlayer player;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        Activity activity = findActivity(context);
        // Outside a YouTubeBaseActivity this stub still builds the view, while the real view
        // throws IllegalStateException.
        if (activity instanceof YouTubeBaseActivity) {
            ((YouTubeBaseActivity) activity).addPlayerView(this);
        }
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = findActivity(getContext());
                if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                    listener.onInitializationFailure(YouTubePlayerView.this,
                            YouTubeInitializationResult.INTERNAL_ERROR);
                    return;
                }
                releasePlayer();
                player = new StandInYouTubePlayer();
                listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
            }
        });
    }

    void pausePlayer() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
