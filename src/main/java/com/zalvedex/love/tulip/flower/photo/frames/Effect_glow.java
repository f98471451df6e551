/*
 * Applies GlowFilter to the current picture on a background thread behind a non-cancelable
 * progress dialog, then shows the result in Tulip_Frames.img. The input is Effect_mir.newBmp1 if a
 * mirror has been stored, otherwise Tulip_Frames.baseBmp. Its pixels are copied into a flat array,
 * exact red pixels are recoloured, and the filtered array is wrapped in a new ARGB_8888 bitmap
 * kept in the static newBmp.
 */
package com.zalvedex.love.tulip.flower.photo.frames;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import ru.photoeditor.filtres.GlowFilter;

public class Effect_glow extends AsyncTask<String, String, String>{

	public Effect_glow(Context ctx){
		
		myctx = ctx;
	}
	
	public static Bitmap newBmp;
	public static Boolean bmflag = false;
	private ProgressDialog PD;
	private Context myctx;
	
	@Override
	protected void onPostExecute(String result) {
		// Called on the UI thread once doInBackground has assigned newBmp. It displays that bitmap
		// and then closes the dialog that onPreExecute opened.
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
	
	/**
	 * Both arrays are instance fields, replaced with new arrays on each run.
	 */
	int[] filteredPixels;
	int[] pixels;
	@Override
	protected String doInBackground(String... arg0) {
		bmflag = true;
		
		GlowFilter glowFilter = new GlowFilter();

		// null means no mirrored bitmap exists, so the unmirrored base picture is used.
		if(Effect_mir.newBmp1 == null)
		{
			// One int per pixel, filled row by row. A 640x480 bitmap needs 307200 entries.
			pixels = new int[Tulip_Frames.baseBmp.getWidth() * Tulip_Frames.baseBmp.getHeight()];
			Tulip_Frames.baseBmp.getPixels(pixels, 0, Tulip_Frames.baseBmp.getWidth(), 0, 0, Tulip_Frames.baseBmp.getWidth(), Tulip_Frames.baseBmp.getHeight());
		    // Every Color.RED pixel is turned into Color.YELLOW before the filter sees the array; other
		    // values are kept.
		    for(int j = 0; j < pixels.length; j++)
		    {
		        if(pixels[j] == Color.RED)
		        {
		            pixels[j] = Color.YELLOW;
		        }
		    }
		     
		    // The filter gets the same width and height, so it can treat the flat array as rows of
		    // that width.
		    filteredPixels = glowFilter.filter(pixels, Tulip_Frames.baseBmp.getWidth(), Tulip_Frames.baseBmp.getHeight());
		 
		    newBmp = Bitmap.createBitmap(filteredPixels, Tulip_Frames.baseBmp.getWidth(), Tulip_Frames.baseBmp.getHeight(), Bitmap.Config.ARGB_8888);
		}		
		else
		{
			// Mirrored branch: every size comes from Effect_mir.newBmp1 instead.
			pixels = new int[Effect_mir.newBmp1.getWidth() * Effect_mir.newBmp1.getHeight()];
			Effect_mir.newBmp1.getPixels(pixels, 0, Effect_mir.newBmp1.getWidth(), 0, 0, Effect_mir.newBmp1.getWidth(), Effect_mir.newBmp1.getHeight());
		    for(int j = 0; j < pixels.length; j++)
		    {
		        if(pixels[j] == Color.RED)
		        {
		            pixels[j] = Color.YELLOW;
		        }
		    }
		     
		   filteredPixels = glowFilter.filter(pixels, Effect_mir.newBmp1.getWidth(), Effect_mir.newBmp1.getHeight());
		 
			// The output bitmap has the mirrored bitmap's size, so filteredPixels has to hold at
			// least that many values.
			newBmp = Bitmap.createBitmap(filteredPixels, Effect_mir.newBmp1.getWidth(), Effect_mir.newBmp1.getHeight(), Bitmap.Config.ARGB_8888);
		}
		
		
		return null;
	}     
	
}
