// Stand-in for the YouTube Android Player API's YouTubePlayer; holds only what the app calls.
package com.google.android.youtube.player;

/** Controls one embedded player. */
public interface YouTubePlayer {

    void loadVideo(String videoId);

    void play();

    void pause();

    boolean isPlaying();

    void seekToMillis(int milliSeconds);

    int getCurrentTimeMillis();

    int getDurationMillis();

    void setPlayerStyle(PlayerStyle style);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setManageAudioFocus(boolean manageAudioFocus);

    /** Stops the player and frees it; the player must not be used afterwards. */
    void release();

    enum PlayerStyle {
        /**
         * The real enum also has DEFAULT and MINIMAL.
         */
        CHROMELESS
    }

    enum ErrorReason {
        /**
         * The real enum has many more reasons.
         */
        NOT_PLAYABLE
    }

    /** Something a player can be initialized from (the player view). */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    /** Video-level state: loading, loaded, started, ended, error. */
    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    /** Playback events: playing, paused, stopped, buffering, seeking. */
    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }
}
