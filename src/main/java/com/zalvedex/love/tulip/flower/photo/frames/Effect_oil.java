/*
 * Paints the current picture with OilFilter on a background thread behind a non-cancelable
 * progress dialog, then shows the result in Tulip_Frames.img. The source is Effect_mir.newBmp1
 * when it is not null, otherwise Tulip_Frames.baseBmp. Its pixels go into a flat array, exact red
 * pixels are recoloured, the array is filtered, and the output is wrapped in a new ARGB_8888
 * bitmap kept in the static newBmp.
 */
package com.zalvedex.love.tulip.flower.photo.frames;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import ru.photoeditor.filtres.OilFilter;

public class Effect_oil extends AsyncTask<String, String, String> {
	ProgressDialog PD;
	private Context myctx;
	public Effect_oil(Context ctx){
		
		myctx = ctx;
	}
	/**
	 * Instance field holding the filter output until it is turned into newBmp.
	 */
	int[] filteredPixels;
	public static Boolean bmflag = false;
	public static Bitmap newBmp;
	@Override
	protected void onPreExecute() {
		// Cancelling is disabled, so the dialog stays open until onPostExecute dismisses it.
		PD = new ProgressDialog(myctx);
		PD.setTitle("Please Wait..");
		PD.setMessage("Applying Effect...");
		PD.setCancelable(false);
		PD.show();
	}
	
	int[] pixels;
	@Override
	protected String doInBackground(String... arg0) {
		bmflag = true;
		
		OilFilter oilFilter = new OilFilter();

		if(Effect_mir.newBmp1 == null)
		{
			// One int per pixel, rows laid end to end. A 200x100 bitmap gives 20000 entries, and
			// (5, 3) is index 605.
			pixels = new int[Tulip_Frames.baseBmp.getWidth() * Tulip_Frames.baseBmp.getHeight()];
			Tulip_Frames.baseBmp.getPixels(pixels, 0, Tulip_Frames.baseBmp.getWidth(), 0, 0, Tulip_Frames.baseBmp.getWidth(), Tulip_Frames.baseBmp.getHeight());
		    // Each Color.RED pixel becomes Color.YELLOW before filtering; all other values stay as they are.
		    for(int j = 0; j < pixels.length; j++)
		    {
		        if(pixels[j] == Color.RED)
		        {
		            pixels[j] = Color.YELLOW;
		        }
		    }
		     
		    // The width and height passed here must match the array's layout, or rows would be
		    // read at the wrong offsets.
		    filteredPixels = oilFilter.filter(pixels, Tulip_Frames.baseBmp.getWidth(), Tulip_Frames.baseBmp.getHeight());
		 
		    newBmp = Bitmap.createBitmap(filteredPixels, Tulip_Frames.baseBmp.getWidth(), Tulip_Frames.baseBmp.getHeight(), Bitmap.Config.ARGB_8888);
		}		
		else
		{
			// Mirrored branch: the same steps, sized from Effect_mir.newBmp1.
			pixels = new int[Effect_mir.newBmp1.getWidth() * Effect_mir.newBmp1.getHeight()];
			Effect_mir.newBmp1.getPixels(pixels, 0, Effect_mir.newBmp1.getWidth(), 0, 0, Effect_mir.newBmp1.getWidth(), Effect_mir.newBmp1.getHeight());
		    for(int j = 0; j < pixels.length; j++)
		    {
		        if(pixels[j] == Color.RED)
		        {
		            pixels[j] = Color.YELLOW;
		        }
		    }
		     
		   filteredPixels = oilFilter.filter(pixels, Effect_mir.newBmp1.getWidth(), Effect_mir.newBmp1.getHeight());
		 
			newBmp = Bitmap.createBitmap(filteredPixels, Effect_mir.newBmp1.getWidth(), Effect_mir.newBmp1.getHeight(), Bitmap.Config.ARGB_8888);
		}
		
		
		return null;
	}     
	
	@Override
	protected void onPostExecute(String result) {
		// Shows newBmp on the UI thread once doInBackground has assigned it.
		Tulip_Frames.img.setImageBitmap(newBmp);
		PD.dismiss();
		
	}
}
