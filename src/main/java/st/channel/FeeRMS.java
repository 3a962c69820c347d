package st.channel;

import android.app.Activity;
import android.content.SharedPreferences;

import st.STA;

/**
 * The fee store, kept apart from the game's save: SharedPreferences "ChessII_fee". Keys use the
 * save's layout (offset key >> 4, key & 15 bytes, little-endian): key 1 holds the messages sent
 * per fee point in bytes 0..FeeNum-1, key 161 the more-games order in bytes 10..13.
 */
public class FeeRMS {
	private static byte[] rms = new byte[16];

	private static SharedPreferences store() {
		return STA.sta.getSharedPreferences("ChessII_fee", Activity.MODE_PRIVATE);
	}

	public static void LoadRMS() {
		rms = new byte[16];
		String[] t = store().getString("v", "").split(",");
		for (int i = 0; t.length == rms.length && i < t.length; i++)
			rms[i] = Byte.parseByte(t[i]);
	}

	public static int readRMSValue(int key, int index) {
		int v = 0, len = key & 0x0F, off = (key >> 4) + index * len;
		for (int cnt = 0; cnt < len && off + cnt < rms.length; cnt++)
			v |= (rms[off + cnt] & 0x0FF) << (cnt << 3);
		return v;
	}

	public static void writeRMSValue(int v, int key, int index) {
		int len = key & 0x0F, off = (key >> 4) + index * len;
		for (int cnt = 0; cnt < len && off + cnt < rms.length; cnt++, v >>= 8)
			rms[off + cnt] = (byte) v;
	}

	public static void SaveRMS() {
		StringBuilder v = new StringBuilder();
		for (int i = 0; i < rms.length; i++)
			v.append(i > 0 ? "," : "").append(rms[i]);
		store().edit().putString("v", v.toString()).commit();
	}
}
