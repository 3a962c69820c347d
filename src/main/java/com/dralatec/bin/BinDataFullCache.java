package com.dralatec.bin;

/**
 * 全缓存bin: load keeps the whole data block in memory, and readers such as SimpleGroups take
 * their records straight from it.
 */
public class BinDataFullCache extends BinDataNormal {
	public BinDataFullCache() {
		super();
		FullCache = true;
	}

	/**
	 * Returns where resource resourceId starts in getBinaryArray().
	 */
	public int loadBinaryData(int resourceId) {
		return offsetRawImage[resourceId];
	}

	public byte[] getBinaryArray() {
		return rawImageData;
	}
}
