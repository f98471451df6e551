/*
 * Runs DiffuseFilter over the current picture on a background thread while a non-cancelable
 * progress dialog is shown, then displays the result in Tulip_Frames.img. Pixels are read into a
 * flat int array, exact red pixels are recoloured, the array is filtered and wrapped in a new
 * ARGB_8888 bitmap kept in the static newBmp. The input is Effect_mir.newBmp1 when it is not null,
 * otherwise Tulip_Frames.baseBmp.
 */
package com.zalvedex.love.tulip.flower.photo.frames;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import ru.photoeditor.filtres.DiffuseFilter;

public class Effect_diffuse extends AsyncTask<String, String, String> {

	private ProgressDialog PD;
	private Context myctx;
	public static Boolean bmflag = false;
	public Effect_diffuse(Context ctx){
		
		myctx = ctx;
	}
	
	/**
	 * Instance field that holds the filter's output array until it is wrapped in newBmp.
	 */
	int[] filteredPixels;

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
	
	public static Bitmap newBmp;

	@Override
	protected String doInBackground(String... arg0) {
		
		bmflag = true;
		DiffuseFilter diffuseFilter = new DiffuseFilter();
		
		if(Effect_mir.newBmp1 == null)
		{
			// One int per pixel. getPixels with a stride equal to the width lays the rows end to
			// end, so pixel (x, y) is at y*width + x. For example, a 4x3 bitmap fills 12 slots and
			// (1, 2) is index 9.
			int[] pixels = new int[Tulip_Frames.baseBmp.getWidth() * Tulip_Frames.baseBmp.getHeight()];
		    Tulip_Frames.baseBmp.getPixels(pixels, 0, Tulip_Frames.baseBmp.getWidth(), 0, 0, Tulip_Frames.baseBmp.getWidth(), Tulip_Frames.baseBmp.getHeight());
		    // Every pixel equal to Color.RED becomes Color.YELLOW before filtering; all other values pass
		    // through unchanged.
		    for(int j = 0; j < pixels.length; j++)
		    {
		        if(pixels[j] == Color.RED)
		        {
		            pixels[j] = Color.YELLOW;
		        }
		    }
		     
		    filteredPixels = diffuseFilter.filter(pixels, Tulip_Frames.baseBmp.getWidth(), Tulip_Frames.baseBmp.getHeight());
		 
		    // createBitmap reads the array with the same width and height, so the filter has to
		    // return at least width*height values.
		    newBmp = Bitmap.createBitmap(filteredPixels, Tulip_Frames.baseBmp.getWidth(), Tulip_Frames.baseBmp.getHeight(), Bitmap.Config.ARGB_8888);
		}		
		else
		{
			// Mirrored branch: the same steps, with every dimension taken from Effect_mir.newBmp1.
			int[] pixels = new int[Effect_mir.newBmp1.getWidth() * Effect_mir.newBmp1.getHeight()];
			Effect_mir.newBmp1.getPixels(pixels, 0, Effect_mir.newBmp1.getWidth(), 0, 0, Effect_mir.newBmp1.getWidth(), Effect_mir.newBmp1.getHeight());
		    for(int j = 0; j < pixels.length; j++)
		    {
		        if(pixels[j] == Color.RED)
		        {
		            pixels[j] = Color.YELLOW;
		        }
		    }
		     
		    filteredPixels = diffuseFilter.filter(pixels, Effect_mir.newBmp1.getWidth(), Effect_mir.newBmp1.getHeight());
		 
		    newBmp = Bitmap.createBitmap(filteredPixels, Effect_mir.newBmp1.getWidth(), Effect_mir.newBmp1.getHeight(), Bitmap.Config.ARGB_8888);
		    newBmp = Bitmap.createBitmap(filteredPixels, Effect_mir.newBmp1.getWidth(), Effect_mir.newBmp1.getHeight(), Bitmap.Config.ARGB_8888);
		}
				 
		
		return null;
	}            
	
}
