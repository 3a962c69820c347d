package com.dralatec.bin;

/**
 * How BinPicNormal recolours a paletted PNG: type 0 replaces originalColor by newColor, type 1
 * each of originalColors by the same entry of newColors, type 2 tints the image with newColor.
 */
public class PalettedParam {
	public int type;
	public int originalColor;
	public int newColor;
	public int[] originalColors;
	public int[] newColors;

	public PalettedParam(int[] originalColors, int[] newColors) {
		type = 1;
		this.originalColors = originalColors;
		this.newColors = newColors;
	}

	public PalettedParam(int newColor) {
		type = 2;
		this.newColor = newColor;
	}
}
