// Stand-in player for the YouTube Android Player API's YouTubePlayer; holds only what the app calls.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A player without a renderer: it keeps the loaded video id, the play/pause state, the position
 * and a fixed duration, advances the position on the main looper while playing and reports the
 * events a real player reports. Loading is asynchronous (the events arrive on later main-looper
 * turns); play, pause and seek report their events at once. Once the position reaches the
 * duration the video ends: onStopped, then onVideoEnded. After release() the player ignores
 * commands and its getters keep returning the last values.
 */
final class StandInYouTubePlayer implements YouTubePlayer {

    /** No video can be decoded, so every video is taken to be three minutes long. */
    static final int VIDEO_DURATION_MILLIS = 3 * 60 * 1000;
    private static final long TICK_MILLIS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private PlayerStateChangeListener stateListener;
    private PlaybackEventListener playbackListener;
    private OnFullscreenListener fullscreenListener;
    private PlayerStyle playerStyle;
    private boolean manageAudioFocus = true;

    private String videoId;
    private boolean loaded;
    private boolean playWhenLoaded;
    private boolean playing;
    private boolean released;
    private int durationMillis;
    private int positionMillis;
    private long lastTickUptime;
    /** Bumped by every load and by release so that stale posted load steps do nothing. */
    private int loadGeneration;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing || released) {
                return;
            }
            advancePosition();
            if (positionMillis >= durationMillis) {
                endVideo();
            } else {
                handler.postDelayed(this, Math.min(TICK_MILLIS, durationMillis - positionMillis));
            }
        }
    };

    @Override
    public void loadVideo(final String id) {
        if (released) {
            return;
        }
        stopTicking();
        playing = false;
        loaded = false;
        playWhenLoaded = true;
        durationMillis = 0;
        positionMillis = 0;
        videoId = id;
        final int generation = ++loadGeneration;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (generation != loadGeneration) {
                    return;
                }
                if (stateListener != null) {
                    stateListener.onLoading();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation == loadGeneration) {
                            finishLoading(id);
                        }
                    }
                });
            }
        });
    }

    private void finishLoading(String id) {
        // Only a null or blank id fails, with NOT_PLAYABLE. Any other string loads and plays,
        // whereas the YouTube player loads only ids of videos that exist.
        if (id == null || id.trim().isEmpty()) {
            playWhenLoaded = false;
            if (stateListener != null) {
                stateListener.onError(ErrorReason.NOT_PLAYABLE);
            }
            return;
        }
        loaded = true;
        // Every video that loads gets the fixed three-minute duration, unlike the YouTube player,
        // which reports the video's real length.
        durationMillis = VIDEO_DURATION_MILLIS;
        positionMillis = Math.min(positionMillis, durationMillis);
        if (stateListener != null) {
            stateListener.onLoaded(id);
        }
        if (playWhenLoaded) {
            startPlaying(true);
        }
    }

    @Override
    public void play() {
        if (released) {
            return;
        }
        if (!loaded) {
            playWhenLoaded = true;
            return;
        }
        if (playing) {
            return;
        }
        boolean restart = positionMillis >= durationMillis;
        if (restart) {
            positionMillis = 0;
        }
        startPlaying(restart);
    }

    private void startPlaying(boolean videoStarts) {
        playing = true;
        lastTickUptime = SystemClock.uptimeMillis();
        if (videoStarts && stateListener != null) {
            stateListener.onVideoStarted();
        }
        if (playbackListener != null) {
            playbackListener.onPlaying();
        }
        stopTicking();
        handler.postDelayed(tick, Math.min(TICK_MILLIS, Math.max(0, durationMillis - positionMillis)));
    }

    @Override
    public void pause() {
        if (released) {
            return;
        }
        if (!loaded) {
            playWhenLoaded = false;
            return;
        }
        if (!playing) {
            return;
        }
        advancePosition();
        playing = false;
        stopTicking();
        if (playbackListener != null) {
            playbackListener.onPaused();
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekToMillis(int milliSeconds) {
        if (released) {
            return;
        }
        if (!loaded) {
            positionMillis = Math.max(0, milliSeconds);
            return;
        }
        positionMillis = Math.max(0, Math.min(milliSeconds, durationMillis));
        lastTickUptime = SystemClock.uptimeMillis();
        if (playbackListener != null) {
            playbackListener.onSeekTo(positionMillis);
        }
        if (playing) {
            stopTicking();
            handler.postDelayed(tick, Math.min(TICK_MILLIS, durationMillis - positionMillis));
        }
    }

    @Override
    public int getCurrentTimeMillis() {
        if (playing) {
            long elapsed = SystemClock.uptimeMillis() - lastTickUptime;
            return (int) Math.min(durationMillis, positionMillis + elapsed);
        }
        return positionMillis;
    }

    @Override
    public int getDurationMillis() {
        return durationMillis;
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
        // The style is only stored and never read, so CHROMELESS changes nothing here, while the
        // YouTube player hides its controls for it.
        this.playerStyle = style;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        this.playbackListener = listener;
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
        // This listener is never called, because this player has no fullscreen mode to enter or
        // leave.
        this.fullscreenListener = listener;
    }

    @Override
    public void setManageAudioFocus(boolean manageAudioFocus) {
        // The flag is only stored: no audio focus is ever requested or given up, since nothing is
        // played aloud.
        this.manageAudioFocus = manageAudioFocus;
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        if (playing) {
            advancePosition();
        }
        released = true;
        playing = false;
        loadGeneration++;
        handler.removeCallbacksAndMessages(null);
        stateListener = null;
        playbackListener = null;
        fullscreenListener = null;
    }

    /** The id given to the last loadVideo call. */
    String getVideoId() {
        return videoId;
    }

    private void advancePosition() {
        long now = SystemClock.uptimeMillis();
        positionMillis = (int) Math.min(durationMillis, positionMillis + (now - lastTickUptime));
        lastTickUptime = now;
    }

    private void stopTicking() {
        handler.removeCallbacks(tick);
    }

    private void endVideo() {
        positionMillis = durationMillis;
        playing = false;
        stopTicking();
        if (playbackListener != null) {
            playbackListener.onStopped();
        }
        if (stateListener != null) {
            stateListener.onVideoEnded();
        }
    }
}
