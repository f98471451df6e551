/*
 * Stand-in for the outside ru.photoeditor library, which no registry serves: a 3x3 convolution of a
 * Bitmap, with only the members that the app calls.
 */
package ru.photoeditor;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ConvolutionMatrix {

	private final double[][] matrix;
	public double Factor = 1;
	public double Offset = 0;

	public ConvolutionMatrix(int size) {
		matrix = new double[size][size];
	}

	public void applyConfig(double[][] config) {
		for (int y = 0; y < matrix.length; y++) {
			System.arraycopy(config[y], 0, matrix[y], 0, matrix.length);
		}
	}

	/**
	 * Each colour channel becomes the weighted sum of the pixel and its eight neighbours (edge pixels
	 * repeated past the border), divided by Factor, plus Offset, clamped to 0-255. Alpha is kept.
	 */
	public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix m) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] in = new int[width * height];
		int[] out = new int[width * height];
		src.getPixels(in, 0, width, 0, 0, width, height);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				double r = 0, g = 0, b = 0;
				for (int j = 0; j < 3; j++) {
					for (int i = 0; i < 3; i++) {
						int px = Math.min(Math.max(x + i - 1, 0), width - 1);
						int py = Math.min(Math.max(y + j - 1, 0), height - 1);
						int p = in[py * width + px];
						r += Color.red(p) * m.matrix[j][i];
						g += Color.green(p) * m.matrix[j][i];
						b += Color.blue(p) * m.matrix[j][i];
					}
				}
				out[y * width + x] = Color.argb(Color.alpha(in[y * width + x]),
						channel(r, m), channel(g, m), channel(b, m));
			}
		}
		return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
	}

	private static int channel(double sum, ConvolutionMatrix m) {
		return (int) Math.min(Math.max(sum / m.Factor + m.Offset, 0), 255);
	}
}
