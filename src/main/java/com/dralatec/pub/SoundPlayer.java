/*
 * Plays one raw audio resource through an Android MediaPlayer created from the shared STA.sta
 * context. play() and loop() set loopTimes and then go through playMedia, which releases any
 * earlier player and creates a fresh one, so each call starts again from the beginning. stop() and
 * dispose() both stop and release the player. volume, setSoundGain and init have empty bodies, and
 * init always returns true.
 */
package com.dralatec.pub;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import st.STA;

public class SoundPlayer extends Service implements	MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
	public MediaPlayer player = null;
	public AudioManager mAudioManager = null;
	public int id = -1;// 声音资源 id
	private int loopTimes;
	private int streamType = AudioManager.STREAM_MUSIC;

	public SoundPlayer(int id) {
		this.id = id;
	}

	/**
	 * @param symbol 声音资源 id 的字符串形式
	 */
	public SoundPlayer(String symbol) {
		// Throws NumberFormatException when the text is not a decimal integer.
		id = Integer.parseInt(symbol);
	}

	private void playMedia() {
		// A player from an earlier play or loop is released first, which also stops it.
		if (player != null)
			player.release();
		player = MediaPlayer.create(STA.sta,id);
		player.setVolume(1f, 1f);// 左右声道的音量(0到1之间)
		// loop() sets loopTimes to 5000 and play() sets it to 1, so this is true only for loop().
		// MediaPlayer then repeats the sound until it is stopped, not a fixed 5000 times.
		player.setLooping(loopTimes > 1);
		player.start();

	}

	public void volume(int volume) {
	}

	public boolean isPlaying() {
		return player == null ? false : player.isPlaying();
	}

	public boolean init(int type) throws Exception {
		return true;
	}

	/**
	 * Does nothing without an earlier play() or loop(), or once the player has been released.
	 */
	public void stop() throws Exception {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	public void dispose() throws Exception {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	public void setSoundGain(int gain) {
	}

	public boolean loop() throws Exception {
		loopTimes = 5000;
		playMedia();
		return true;
	}

	public boolean play() throws Exception {
		loopTimes = 1;
		playMedia();
		return true;
	}
	
	/**
	 * 退出时停止播放
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(player!=null){
			player.stop();
			player.release();
			player = null;
		}
	}
	
	/**
	 * 播放完时
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d("Media", "finished.");

	}
	
	/**
	 * 播放前准备完时调用开始播放
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.d("Media", "prepared.");
		player.start();

	}

	/**
	 * 当播放出错时调用此方法
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false makes MediaPlayer call its completion listener after the error.
		return false;

	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
