/*
 * Holds one integer constant, BINTYPE, with value 43.
 */
package com.dralatec.bin;

public class BinConfig {
	public final static int BINTYPE = 43;
}
