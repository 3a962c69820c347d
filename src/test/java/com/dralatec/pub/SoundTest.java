/*
 * Plays a SoundPlayer under Robolectric's media shadows and checks that looping ends the first
 * MediaPlayer while one keeps playing, and that stop followed by dispose throws nothing.
 */
package com.dralatec.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.dralatec.chessqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import st.STA;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	/** A player plays one sound at a time, and stopping it twice (stop, then dispose) is harmless. */
	@Test
	public void aPlayerPlaysOneSoundAtATime() throws Exception {
		// Every data source reports a 1000 ms length and no prepare delay, so the shadowed players
		// can prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		STA.sta = Robolectric.buildActivity(STA.class).get();
		SoundPlayer sp = new SoundPlayer(R.raw.se_btn);
		sp.play();
		MediaPlayer first = sp.player;
		sp.loop();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(sp.isPlaying());
		sp.stop();
		sp.dispose();
	}
}
