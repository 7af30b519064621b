/*
 * Plays a video by id in PlayVideoActivity while the test moves the main looper's clock by hand.
 * It checks the play/pause icon, the remaining time and the seek bar as playback runs, pauses,
 * resumes and seeks, and that the screen finishes once playback runs out. The player is read from
 * the activity's mPlayer field by reflection. The asserted numbers fit a three-minute video on a
 * 0–100 seek bar.
 */
package com.dornenix.rws.common.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.*;

import com.dornenix.rws.R;
import com.google.android.youtube.player.YouTubePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

    /**
     * Moves the main looper's clock forward by the given seconds and runs every timed callback due
     * in that span; this is what advances playback.
     */
    private static void play(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Returns the resource id the icon's drawable was created from, so icons are compared by
     * resource.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsTheGivenVideoPausesSeeksCountsDownAndClosesAtTheEnd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtra("video_id", "lesson7");
        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        // Idles once so the player initialises and starts before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        YouTubePlayer player = ReflectionHelpers.getField(activity, "mPlayer");
        assertEquals("lesson7", ReflectionHelpers.callInstanceMethod(player, "getVideoId"));
        assertTrue(player.isPlaying());
        ImageView button = activity.findViewById(R.id.play_video);
        TextView timeLeft = activity.findViewById(R.id.play_time);
        SeekBar seekBar = activity.findViewById(R.id.video_seekbar);
        assertEquals(R.drawable.ic_pause_circle_filled_black_24dp, icon(button));
        // Either value passes, because the first tick may already have run.
        assertTrue(timeLeft.getText().toString().matches("03:00|02:59"));

        play(10);
        assertEquals("02:50", timeLeft.getText().toString());
        // 10 s of 180 s is 5.55%, which shows as 5.
        assertEquals(5, seekBar.getProgress());

        button.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_play_circle_filled_black_24dp, icon(button));
        play(30);
        // Thirty seconds of pause leave the remaining time where it was.
        assertEquals("02:50", timeLeft.getText().toString());
        button.performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_pause_circle_filled_black_24dp, icon(button));

        // Calls the listener directly with fromUser true, as a drag would; 50% of 180 s is 90000
        // ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 50, true);
        assertEquals(90000, player.getCurrentTimeMillis());
        play(1);
        // One more second puts playback at 91 s, and 180 − 91 = 89 s shows as 01:29.
        assertEquals("01:29", timeLeft.getText().toString());
        assertEquals(50, seekBar.getProgress());

        assertFalse(activity.isFinishing());
        // Ninety more seconds reach 181 s, past the 180 s end, so the activity finishes.
        play(90);
        assertTrue(activity.isFinishing());
    }
}
