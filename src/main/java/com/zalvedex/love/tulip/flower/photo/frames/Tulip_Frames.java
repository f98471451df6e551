package com.zalvedex.love.tulip.flower.photo.frames;

import java.io.IOException;
import java.io.InputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalvedex.love.tulip.flowers.photo.frames.R;

/**
 * The app's screen: the chosen photo, shown in img, and a button for each effect. The effects read
 * the photo from baseBmp and show their results in img.
 */
public class Tulip_Frames extends Activity {

	public static ImageView img;
	public static Bitmap baseBmp;
	public static int mirMode;
	public static int rotDegree;
	private static final int PICK_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tulip_frames);
		img = (ImageView) findViewById(R.id.img);
	}

	/**
	 * Every button's onClick. Each effect starts only once a photo has been chosen, as all of them
	 * read baseBmp.
	 */
	public void onButton(View v) {
		int id = v.getId();
		if (id == R.id.choose) {
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
			return;
		}
		if (baseBmp == null) {
			Toast.makeText(this, R.string.choose_first, Toast.LENGTH_SHORT).show();
			return;
		}
		if (id == R.id.black) {
			new Effect_black(this).execute();
		} else if (id == R.id.blur) {
			new Effect_blur(this).execute();
		} else if (id == R.id.diffuse) {
			new Effect_diffuse(this).execute();
		} else if (id == R.id.emboss) {
			new Effect_emboss(this).execute();
		} else if (id == R.id.glow) {
			new Effect_glow(this).execute();
		} else if (id == R.id.mir_v || id == R.id.mir_h) {
			mirMode = id == R.id.mir_v ? 1 : 2;
			new Effect_mir(this).execute();
		} else if (id == R.id.noise) {
			new Effect_noise(this).execute();
		} else if (id == R.id.oil) {
			new Effect_oil(this).execute();
		} else if (id == R.id.rotate) {
			rotDegree += 90;
			new Effect_rotate(this).execute();
		}
	}

	/**
	 * A picked photo becomes the base image and drops an earlier mirror; a cancelled pick changes
	 * nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null) {
			return;
		}
		try (InputStream in = getContentResolver().openInputStream(data.getData())) {
			baseBmp = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return;
		}
		Effect_mir.newBmp1 = null;
		img.setImageBitmap(baseBmp);
	}
}
