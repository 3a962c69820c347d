/*
 * Declares two no-argument callbacks, keyOK and endMultiInfo, for implementers to supply.
 */
package com.dralatec.pub;

public interface IInfo {
	public void keyOK();
	public void endMultiInfo();
}
