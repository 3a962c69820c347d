/*
 * Indices 0 to 2 for three entries; _NumFile holds the count, 3.
 */
package com.dralatec.bin;

public class BSound
{
	public final static int SOUND_ASK_PNG = 0;
	public final static int SOUND_BTN_PNG = 1;
	public final static int SOUND_SOUND_PNG = 2;
	public final static int _NumFile = 3;
}
