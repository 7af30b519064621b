/*
 * Plays one YouTube video, whose id comes from the launching intent, in a full-screen,
 * capture-blocked window with custom controls instead of the player's own. init starts the player
 * asynchronously with this activity as the listener, and process wires up the play/pause button,
 * the seek bar and a Handler. onInitializationSuccess loads the video, switches to the chromeless
 * style and attaches listeners. While the video plays, a self-rescheduling runnable updates the
 * remaining-time label and the seek bar. Pausing or stopping the video, or destroying the
 * activity, cancels that runnable. Reaching the end of the video closes the activity.
 */
package com.dornenix.rws.common.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.dornenix.rws.R;
import com.dornenix.rws.common.school_config.School_Config;

public class PlayVideoActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener
{
    private YouTubePlayerView youTubeView;
    private YouTubePlayer mPlayer;
    private LinearLayout mPlayButtonLayout;
    private ImageView play_video;
    private TextView mPlayTimeTextView;
    private SeekBar mSeekBar;
    /**
     * Posts the progress runnable; it is created in process(), so it exists before any playback
     * callback can use it.
     */
    private Handler mHandler = null;
    private int currentApiVersion ;
    private String VIDEO_ID;

    private static final int RECOVERY_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // FLAG_SECURE is set before super.onCreate and setContentView; it blocks screenshots and
        // display on non-secure screens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);



        currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // The immersive flags exist only on KitKat and later, so older devices skip this block.
        if(currentApiVersion >= Build.VERSION_CODES.KITKAT)
        {
            int flags =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(flags);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
            {
                @Override
                public void onSystemUiVisibilityChange(int visibility)
                {
                    // When the system bars come back, the FULLSCREEN bit is cleared, and the same
                    // flags are applied again to hide them.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                    {
                        decorView.setSystemUiVisibility(flags);
                    }
                }
            });
        }
        setContentView(R.layout.activity_play_video);
        init();
        process();
    }

    private void init()
    {
        // This is null if the launching intent has no "video_id" extra.
        VIDEO_ID = getIntent().getStringExtra("video_id");
        youTubeView = (YouTubePlayerView)findViewById(R.id.youtube_view);
        // The result arrives later through onInitializationSuccess or onInitializationFailure on
        // this activity.
        youTubeView.initialize(School_Config.API_KEY, this);
    }

    private void process()
    {
        mPlayButtonLayout = findViewById(R.id.video_control);
        play_video = findViewById(R.id.play_video);
        play_video.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Until initialization succeeds, mPlayer is null and a tap does nothing; otherwise
                // the tap toggles playback and swaps the icon to match.
                if (mPlayer!= null && mPlayer.isPlaying())
                {
                    mPlayer.pause();
                    play_video.setImageResource(R.drawable.ic_play_circle_filled_black_24dp);
                }
                else if (mPlayer!=null)
                {
                    mPlayer.play();
                    play_video.setImageResource(R.drawable.ic_pause_circle_filled_black_24dp);
                }
            }
        });
        mPlayTimeTextView = (TextView) findViewById(R.id.play_time);
        mSeekBar = (SeekBar) findViewById(R.id.video_seekbar);
        mSeekBar.setOnSeekBarChangeListener(mVideoSeekBarChangeListener);
        mHandler = new Handler();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored)
    {
        // A null player is ignored, so mPlayer stays null and the controls stay inactive.
        if (null == player) return;
        mPlayer = player;
        // A restored player still holds its video, so loading happens only on a fresh start;
        // loadVideo also begins playback, which is why the pause icon is shown.
        if (!wasRestored)
        {
            player.loadVideo(VIDEO_ID);
            displayCurrentTime();
            play_video.setImageResource(R.drawable.ic_pause_circle_filled_black_24dp);
        }

        // CHROMELESS hides YouTube's own controls, which is why the custom control layout is made
        // visible next.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
        mPlayButtonLayout.setVisibility(View.VISIBLE);

        player.setPlayerStateChangeListener(mPlayerStateChangeListener);
        player.setPlaybackEventListener(mPlaybackEventListener);
    }

    public void onBackPressed()
    {
        super.onBackPressed();
    }

    YouTubePlayer.PlayerStateChangeListener mPlayerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener()
    {
        @Override
        public void onLoading() {
        }

        @Override
        public void onLoaded(String s) {
        }

        @Override
        public void onAdStarted() {
        }

        @Override
        public void onVideoStarted() {
            displayCurrentTime();
        }

        @Override
        public void onVideoEnded() {
            // Closes the activity as soon as the video finishes.
            finish();
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
        }
    };

    YouTubePlayer.PlaybackEventListener mPlaybackEventListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onPlaying() {
            // The first update comes after 100 ms; after that the runnable reschedules itself.
            mHandler.postDelayed(runnable, 100);
            displayCurrentTime();
        }

        @Override
        public void onPaused() {
            // Removing the callbacks stops the updates, so the label and seek bar freeze while
            // paused or stopped.
            mHandler.removeCallbacks(runnable);
        }

        @Override
        public void onStopped() {
            mHandler.removeCallbacks(runnable);
        }

        @Override
        public void onBuffering(boolean b) {
        }

        @Override
        public void onSeekTo(int i) {
            mHandler.postDelayed(runnable, 100);
        }
    };

    SeekBar.OnSeekBarChangeListener mVideoSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
            // seek bar progress is a percentage of the video length
            long videoPos = (i * mPlayer.getDurationMillis()) / 100L;
            // Only user drags seek the player. The runnable's own setProgress calls also arrive
            // here, but with fromUser false, so they do not loop back into a seek. For example,
            // dragging to 25 on a 200000 ms video seeks to 50000 ms.
            if(fromUser)
                mPlayer.seekToMillis((int) videoPos);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private final Runnable runnable = new Runnable()
    {
        // refresh remaining time and seek bar every second
        public void run()
        {
            displayCurrentTime();
            // Progress is elapsed time as a percentage; for example, 30000 ms into a 120000 ms
            // video gives 0.25 × 100 = 25.
            mSeekBar.setProgress((int)(((float)mPlayer.getCurrentTimeMillis() / mPlayer.getDurationMillis()) * 100)); //this is how much elapsed, not what's remaining
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onDestroy()
    {
        // Cancels any pending update so the runnable cannot touch the player or views after the
        // activity is destroyed.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // RECOVERY_REQUEST matches the error dialog below, so returning from that recovery screen
        // starts initialization again.
        if (requestCode == RECOVERY_REQUEST) // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize(School_Config.API_KEY, this);
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider()
    {
        return youTubeView;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult)
    {
        // Recoverable errors show YouTube's dialog, whose result returns through onActivityResult;
        // any other error is shown as a long toast.
        if (youTubeInitializationResult.isUserRecoverableError())
        {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_REQUEST).show();
        }
        else
        {
            Toast.makeText(this, youTubeInitializationResult.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Applies the immersive flags again each time the window regains focus, for example after
        // a dialog closes.
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT && hasFocus)
        {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void displayCurrentTime()
    {
        if (null == mPlayer) return;
        // Shows the time remaining, not the time elapsed; for example, 300000 ms duration minus
        // 120000 ms played gives 180000, shown as "03:00".
        mPlayTimeTextView.setText(formatTime(mPlayer.getDurationMillis() - mPlayer.getCurrentTimeMillis()));
    }

    private String formatTime(int millis)
    {
        // Integer division truncates; 3725000 ms gives 3725 s, 62 min and 1 h, formatted as
        // "1:02:05". When hours is 0 the prefix is dropped, so 65000 ms gives "01:05".
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        int hours = minutes / 60;

        return (hours == 0 ? "" : hours + ":") + String.format("%02d:%02d", minutes % 60, seconds % 60);
    }

    public void releasePlayer()
    {
        // Detaches audio-focus handling and all listeners before release, so no callback reaches
        // this activity from the released player.
        mPlayer.setManageAudioFocus(false);
        mPlayer.setOnFullscreenListener(null);
        mPlayer.setPlaybackEventListener(null);
        mPlayer.setPlayerStateChangeListener(null);
        mPlayer.release();
    }
}
