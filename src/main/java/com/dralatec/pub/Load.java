package com.dralatec.pub;

import st.PubCode;

/**
 * The loader thread's body: one PubCode.loadByThread step, then the load is marked ended.
 */
public class Load implements Runnable {
	public void run() {
		PubCode.loadByThread();
		PubCode.stopLoadByThread();
	}
}
