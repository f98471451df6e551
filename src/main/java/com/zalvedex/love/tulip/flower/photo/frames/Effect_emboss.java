/*
 * Embosses the current picture with EmbossFilter on a background thread while a non-cancelable
 * progress dialog is shown, then displays the result in Tulip_Frames.img. Pixels are copied into a
 * flat array, exact red pixels are recoloured, and the filtered array becomes a new ARGB_8888
 * bitmap in the static newBmp. The final input is Effect_mir.newBmp1 when it is not null,
 * otherwise Tulip_Frames.baseBmp. Unlike the other effect classes here, this class has package
 * access only.
 */
package com.zalvedex.love.tulip.flower.photo.frames;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import ru.photoeditor.filtres.EmbossFilter;

class Effect_emboss extends AsyncTask<String, String, String> {
	ProgressDialog PD;
	private Context myctx;
	public Effect_emboss(Context ctx){
		
		myctx = ctx;
	}
	/**
	 * pixels and filteredPixels are instance fields, reassigned on each pass inside
	 * doInBackground.
	 */
	int[] filteredPixels;
	public static Boolean bmflag = false;
	public static Bitmap newBmp;
	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground. Cancelling is disabled, so the dialog stays
		// up until onPostExecute dismisses it.
		super.onPreExecute();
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
		
		EmbossFilter embossFilter = new EmbossFilter();
		// Reads baseBmp into a width*height array, one row after another, with the stride equal to
		// the width.
		pixels = new int[Tulip_Frames.baseBmp.getWidth() * Tulip_Frames.baseBmp.getHeight()];
		Tulip_Frames.baseBmp.getPixels(pixels, 0, Tulip_Frames.baseBmp.getWidth(), 0, 0, Tulip_Frames.baseBmp.getWidth(), Tulip_Frames.baseBmp.getHeight());
		 
		// Pixels equal to Color.RED are replaced by Color.YELLOW before filtering; all others are left as
		// they are.
		for(int j = 0; j < pixels.length; j++)
		{
		    if(pixels[j] == Color.RED)
		    {
		        pixels[j] = Color.YELLOW;
		    }
		}
		 
		filteredPixels = embossFilter.filter(pixels, Tulip_Frames.baseBmp.getWidth(), Tulip_Frames.baseBmp.getHeight());
		
		// Effect_mir.newBmp1 stays null until a mirror task has stored a bitmap; after that, the
		// mirrored picture is the input instead of baseBmp.
		if(Effect_mir.newBmp1 == null)
		{
			pixels = new int[Tulip_Frames.baseBmp.getWidth() * Tulip_Frames.baseBmp.getHeight()];
			Tulip_Frames.baseBmp.getPixels(pixels, 0, Tulip_Frames.baseBmp.getWidth(), 0, 0, Tulip_Frames.baseBmp.getWidth(), Tulip_Frames.baseBmp.getHeight());
		    for(int j = 0; j < pixels.length; j++)
		    {
		        if(pixels[j] == Color.RED)
		        {
		            pixels[j] = Color.YELLOW;
		        }
		    }
		     
		    filteredPixels = embossFilter.filter(pixels, Tulip_Frames.baseBmp.getWidth(), Tulip_Frames.baseBmp.getHeight());
		 
		    // ARGB_8888 uses 4 bytes per pixel, so a 1000x800 result needs about 3.2 MB.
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
		     
		   filteredPixels = embossFilter.filter(pixels, Effect_mir.newBmp1.getWidth(), Effect_mir.newBmp1.getHeight());
		 
			newBmp = Bitmap.createBitmap(filteredPixels, Effect_mir.newBmp1.getWidth(), Effect_mir.newBmp1.getHeight(), Bitmap.Config.ARGB_8888);
		}
		
		return null;
	}     
	@Override
	protected void onPostExecute(String result) {
		// Runs on the UI thread after doInBackground returns, so it is allowed to update the image
		// view here.
		Tulip_Frames.img.setImageBitmap(newBmp);
		PD.dismiss();
		
	}

}
