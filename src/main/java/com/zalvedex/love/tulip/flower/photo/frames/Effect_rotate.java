/*
 * Rotates Tulip_Frames.baseBmp by Tulip_Frames.rotDegree on a background thread behind a
 * non-cancelable progress dialog. The result is kept in the static newBmp and shown in
 * Tulip_Frames.img.
 */
package com.zalvedex.love.tulip.flower.photo.frames;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;

public class Effect_rotate extends AsyncTask<String, String, String> {
	
	public Effect_rotate(Context ctx){
		
		myctx = ctx;
	}
	
	public static Bitmap newBmp;
	private ProgressDialog PD;
	private Context myctx;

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

		newBmp = rotate(Tulip_Frames.baseBmp, Tulip_Frames.rotDegree);



		return null;
	}


	/**
	 * createBitmap sizes the output to the bounds of the rotated picture. A 90 degree turn makes
	 * an 800x600 source 600x800, and other angles give a larger bounding box.
	 */
	public static Bitmap rotate(Bitmap src, float degree)
	{
		// create new matrix object
		Matrix matrix = new Matrix();
		// setup rotation degree
		matrix.postRotate(degree);
		// return new bitmap rotated using matrix
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}
}
