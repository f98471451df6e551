/*
 * Adds noise with NoiseFilter to the current picture on a background thread while a non-cancelable
 * progress dialog is shown, then puts the result into Tulip_Frames.img. The input is
 * Effect_mir.newBmp1 when it is not null, otherwise Tulip_Frames.baseBmp. Its pixels are copied
 * into a flat array, exact red pixels are recoloured, and the filtered array becomes a new
 * ARGB_8888 bitmap kept in the static newBmp.
 */
package com.zalvedex.love.tulip.flower.photo.frames;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import ru.photoeditor.filtres.NoiseFilter;

public class Effect_noise extends AsyncTask<String, String, String> {
	ProgressDialog PD;
	private Context myctx;
	public Effect_noise(Context ctx){
		
		myctx = ctx;
	}
	int[] filteredPixels;
	public static Boolean bmflag = false;
	public static Bitmap newBmp;

	@Override
	protected void onPreExecute() {
		
		// The dialog is created here on the UI thread, so PD is set before onPostExecute calls
		// dismiss on it.
		PD = new ProgressDialog(myctx);
		PD.setTitle("Please Wait..");
		PD.setMessage("Applying Effect...");
		PD.setCancelable(false);
		PD.show();
	}
	
	/**
	 * Instance field that holds the input pixels for the current run.
	 */
	int[] pixels;
	@Override
	protected String doInBackground(String... arg0) {
		// Only ever set to true in this class.
		bmflag = true;
		
		NoiseFilter noiseFilter = new NoiseFilter();
		if(Effect_mir.newBmp1 == null)
		{
			// Sized width*height and filled row by row, with the stride equal to the width. Pixel
			// (x, y) is at y*width + x.
			pixels = new int[Tulip_Frames.baseBmp.getWidth() * Tulip_Frames.baseBmp.getHeight()];
			Tulip_Frames.baseBmp.getPixels(pixels, 0, Tulip_Frames.baseBmp.getWidth(), 0, 0, Tulip_Frames.baseBmp.getWidth(), Tulip_Frames.baseBmp.getHeight());
		    // Pixels equal to Color.RED are swapped for Color.YELLOW before filtering; the rest pass through.
		    for(int j = 0; j < pixels.length; j++)
		    {
		        if(pixels[j] == Color.RED)
		        {
		            pixels[j] = Color.YELLOW;
		        }
		    }
		     
		    filteredPixels = noiseFilter.filter(pixels, Tulip_Frames.baseBmp.getWidth(), Tulip_Frames.baseBmp.getHeight());
		 
		    newBmp = Bitmap.createBitmap(filteredPixels, Tulip_Frames.baseBmp.getWidth(), Tulip_Frames.baseBmp.getHeight(), Bitmap.Config.ARGB_8888);
		}		
		else
		{
			// Mirrored branch: the same steps, with dimensions from Effect_mir.newBmp1.
			pixels = new int[Effect_mir.newBmp1.getWidth() * Effect_mir.newBmp1.getHeight()];
			Effect_mir.newBmp1.getPixels(pixels, 0, Effect_mir.newBmp1.getWidth(), 0, 0, Effect_mir.newBmp1.getWidth(), Effect_mir.newBmp1.getHeight());
		    for(int j = 0; j < pixels.length; j++)
		    {
		        if(pixels[j] == Color.RED)
		        {
		            pixels[j] = Color.YELLOW;
		        }
		    }
		     
		   filteredPixels = noiseFilter.filter(pixels, Effect_mir.newBmp1.getWidth(), Effect_mir.newBmp1.getHeight());
		 
			// ARGB_8888 keeps the alpha channel and 8 bits per colour channel.
			newBmp = Bitmap.createBitmap(filteredPixels, Effect_mir.newBmp1.getWidth(), Effect_mir.newBmp1.getHeight(), Bitmap.Config.ARGB_8888);
		}
		
		
		return null;
	}     
	
	@Override
	protected void onPostExecute(String result) {
		// On the UI thread after the background work. It shows newBmp, then closes the dialog.
		Tulip_Frames.img.setImageBitmap(newBmp);
		PD.dismiss();
		
	}
}
