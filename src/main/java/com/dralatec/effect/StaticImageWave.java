/*
 * Draws an image with a rippling wave by painting it one row at a time, each screen row taken from
 * a sine-displaced source row. The first paintWave clips to one row per step and restores the
 * caller's clip afterwards; the second copies rows with drawRegion and only prints any error.
 * Static counters advance on every call, so all callers share one moving ripple.
 */
package com.dralatec.effect;

import com.dralatec.pub.Graphics;
import com.dralatec.pub.Image;

public final class StaticImageWave {
	private static double nums = 0;
	private static long time = 0;
	private static int wave = 0;
	private static double angle = 0D;

	public static void paintWave(Graphics g, Image imgSrc,
			boolean paintMirrorPart, double strength, int x0, int y0, int width,
			int height, int x, int y, int anchor)
			throws IllegalArgumentException {
		switch (anchor) {
		case 3:
		case 6:
		case 10:
		case 17:
		case 20:
		case 24:
		case 33:
		case 36:
		case 40:
			if ((strength < 0.0D) || (strength > 1.0D)) {
				throw new IllegalArgumentException();
			}
			if ((x0 < 0) || (y0 < 0) || (width < 0) || (height < 0)
					|| (x0 + width > imgSrc.getWidth())
					|| (y0 + height > imgSrc.getHeight())) {
				throw new IllegalArgumentException();
			}
            
			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipW = g.getClipWidth();
			int clipH = g.getClipHeight();

			// With height 16, limit is 2, so row 15 shifts by at most (15+20)*2/16 = 4 pixels at
			// strength 1.
			int limit = height >> 3;
			// 按锚点计算的左上角偏移
			int i = -((anchor & 0x8) != 0 ? width : (anchor & 0x1) != 0 ? width >> 1
					: 0);
			int j = -((anchor & 0x20) != 0 ? height : (anchor & 0x2) != 0 ? height >> 1
					: 0);
			time += 1L;

			for (int m = 0; m < height; m++) {
				int n = (int) ((m + 20) * limit * Math.sin((double) limit
						* (height - m) / (m + 1) + time) / height * strength);

				// Clamping keeps m + n in 0..height-1, so screen row m shows source row y0 + m +
				// n, or y0 + height - 1 - m - n when mirrored, always inside the checked
				// rectangle.
				if (m + n < 0) {
					n = -m;
				} else if (m + n >= height) {
					n = height - m - 1;
				}
				g.setClip(x + i, y + j + m, width, 1);
				if (paintMirrorPart) {
					g.drawImage(imgSrc, x + i - x0, y + j - y0 - height + 1
							+ (m << 1) + n, 20);
				} else {
					g.drawImage(imgSrc, x + i - x0, y + j - y0 - n, 20);
				}
			}
			g.setClip(clipX, clipY, clipW, clipH);
			break;
		default:
			throw new IllegalArgumentException();
		}
	}

	public static void paintWave(Graphics g, Image imgSrc, int imgX, int imgY,
			int imgWidth, int imgHeight) {
		try {
			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipW = g.getClipWidth();
			int clipH = g.getClipHeight();

			g.drawImage(imgSrc, 0, 0, 20);

			// nums cycles 0..11, so the phase repeats every twelve calls.
			angle = nums * Math.PI / 6D;
			double param = 14D;
			for (int i = 0; i < imgHeight; i++) {
				wave = (int) ((i / param + 1) * Math
						.sin(imgHeight / param * (imgHeight - i) / (i + 1)
								+ angle));
				g.drawRegion(imgSrc, 0, i, imgWidth, 1, 0, imgX, imgY + i
						+ wave, 0);
			}

			nums++;
			nums %= 12D;

			g.setClip(clipX, clipY, clipW, clipH);

		} catch (Exception e) {
			System.out.println("ImageWaterWave paintWave error");
			e.printStackTrace();
		}
	}
}
