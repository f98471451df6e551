/*
 * Blurs the current picture on a background thread behind a non-cancelable progress dialog, then
 * shows it in Tulip_Frames.img. It reads Effect_mir.newBmp1 when that is set, otherwise
 * Tulip_Frames.baseBmp, and keeps the result in the static newBmp.
 */
package com.zalvedex.love.tulip.flower.photo.frames;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import ru.photoeditor.ConvolutionMatrix;

public class Effect_blur extends AsyncTask<String, String, String> {
	public static Bitmap newBmp;
	public static Boolean bmflag = false;
	ProgressDialog PD;
	private Context myctx;

	public Effect_blur(Context ctx) {
		myctx = ctx;
	}

	@Override
	protected void onPostExecute(String result) {

		Tulip_Frames.img.setImageBitmap(newBmp);
		PD.dismiss();
	}

	@Override
	protected void onPreExecute() {

		PD = new ProgressDialog(myctx);
		PD.setTitle("Please Wait..");
		PD.setMessage("Applying Effect...");
		PD.setCancelable(false);
		PD.show();

	}

	@Override
	protected String doInBackground(String... arg0) {

		// bmflag is only ever set to true here, never back to false.
		bmflag = true;

		if (Effect_mir.newBmp1 == null) {
			newBmp = applyGaussianBlur(Tulip_Frames.baseBmp);
		} else {
			newBmp = applyGaussianBlur(Effect_mir.newBmp1);
		}

		return null;
	}

	public static Bitmap applyGaussianBlur(Bitmap src) {
		double[][] GaussianBlurConfig = new double[][] { { 1, 2, 1 },
				{ 2, 4, 2 }, { 1, 2, 1 }, };
		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(GaussianBlurConfig);
		// Factor equals the kernel's total weight, 1+2+1+2+4+2+1+2+1 = 16, and the centre pixel
		// carries 4 of those 16.
		convMatrix.Factor = 16;
		convMatrix.Offset = 0;
		return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
	}

}
