package com.dralatec.pub;

public interface BasePlayer {
	/**
	 * Each format is a distinct bit, so several can be combined with | into one value.
	 */
	public final static int FORMAT_NONE = 0;
	public final static int FORMAT_WAVE = 1;
	public final static int FORMAT_MIDI = 2;
	public final static int FORMAT_OTT = 4;
	public final static int FORMAT_MMF = 8;
	public final static int FORMAT_AMR = 16;
	public final static int FORMAT_MP3 = 32;

	/**
	 * Initial the player
	 * 
	 * @param format
	 *            - music format
	 */
	boolean init(int format) throws Exception;

	boolean loop() throws Exception;

	/**
	 * Start to Play
	 */
	boolean play() throws Exception;

	/**
	 * Stop playing
	 */
	void stop() throws Exception;
}
