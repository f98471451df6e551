/*
 * Turns the current picture grey on a background thread while a non-cancelable progress dialog is
 * shown, then puts the result into Tulip_Frames.img and closes the dialog. The source is
 * Effect_mir.newBmp1 when it is not null, otherwise Tulip_Frames.baseBmp, and the output stays in
 * the static newBmp.
 */
package com.zalvedex.love.tulip.flower.photo.frames;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

public class Effect_black extends AsyncTask<String, String, String> {

	public Effect_black(Context ctx){
		myctx = ctx;
	}
	
	public static Bitmap newBmp;
	public static Boolean bmflag = false;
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

		// bmflag is only ever set to true in this class, so it stays true once any greyscale run
		// has started.
		bmflag = true;
		
		if(Effect_mir.newBmp1 == null)
		{
			newBmp = doGreyscale(Tulip_Frames.baseBmp);
		}
		else{
			newBmp = doGreyscale(Effect_mir.newBmp1);
		}
		
		return null;
	}

	public static Bitmap doGreyscale(Bitmap src) 
	{		
			
		// The copy is made mutable because setPixel below writes into it, while src is only read.
		Bitmap bmpGreyscale = src.copy(src.getConfig(), true);		

	    int width = src.getWidth();
	    int height = src.getHeight();
	    for(int i = 0; i < width; i++) {
	        for(int k = 0; k < height; k++) {
	            int pixel = src.getPixel(i, k);
	            int A = Color.alpha(pixel);
	            int R = Color.red(pixel);
	            int G = Color.green(pixel);
	            int B = Color.blue(pixel);
	            // Weighted sum truncated to int, e.g. R=200, G=100, B=50 gives 59.8 + 58.7 + 5.7 =
	            // 124.2, so 124; alpha is carried over unchanged.
	            int gry = (int) (0.299 * R + 0.587 * G + 0.114 * B);
	            int grayPixel = Color.argb(A, gry, gry, gry);
	            bmpGreyscale.setPixel(i, k, grayPixel);
	        }
	    }
		return bmpGreyscale;
	}

}
