/*
 * Stand-in for the outside ru.photoeditor.filtres library, which no registry serves: the shared part
 * of its filters, which hand row-major ARGB pixels on to a JH Labs filter.
 */
package ru.photoeditor.filtres;

import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

abstract class PixelFilter {

	private final BufferedImageOp op;

	PixelFilter(BufferedImageOp op) {
		this.op = op;
	}

	public int[] filter(int[] pixels, int width, int height) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, width, height, pixels, 0, width);
		return op.filter(image, null).getRGB(0, 0, width, height, null, 0, width);
	}
}
