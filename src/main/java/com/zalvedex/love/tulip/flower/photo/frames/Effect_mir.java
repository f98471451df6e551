/*
 * Mirrors Tulip_Frames.baseBmp by Tulip_Frames.mirMode on a background thread and stores the
 * result in the static newBmp1. The other effect tasks use newBmp1 as their input whenever it is
 * not null. This task shows no progress dialog.
 */
package com.zalvedex.love.tulip.flower.photo.frames;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;

public class Effect_mir extends AsyncTask<String, String, String> {

	public Effect_mir(Context ctx){
		
		myctx = ctx;
	}
	
	public static Bitmap newBmp1 = null;
	private ProgressDialog PD;
	private Context myctx;

	@Override
	protected void onPostExecute(String result) {

		Tulip_Frames.img.setImageBitmap(newBmp1);
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(String... arg0) {

		newBmp1 = flip(Tulip_Frames.baseBmp, Tulip_Frames.mirMode);



		return null;
	}

	/**
	 * type 1 flips the picture top to bottom and type 2 left to right. Any other value leaves the
	 * identity matrix, which yields a same-size copy.
	 */
	public static Bitmap flip(Bitmap src, int type)
	{
		// create new matrix for transformation
		Matrix matrix = new Matrix();
		// if vertical
		if(type == 1){
			matrix.preScale(1.0f, -1.0f);
		}
		// if horizontal
		if(type == 2){
			matrix.preScale(-1.0f, 1.0f);
		}
		// return transformed image
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);        	
	}
	
}
