package com.elmetix.notefier;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;

public class ProfilePicture extends android.support.v7.a.ag
{
	ImageView pictureView;
	Button removeButton, retakeButton;
	File imageFile;
	Bitmap bitmap;

	/**
	 * Load photo from internal storage.
	 * */
	private void loadPhoto()
	{
		// Uses the same private file name that ResizeImageTask writes and that onCreate stores in
		// imageFile. If decodeFile finds no such file it returns null, which leaves the image view
		// empty.
		bitmap = BitmapFactory.decodeFile(new File(getFilesDir(), "0x000.x").getAbsolutePath());
		pictureView.setImageBitmap(bitmap);
	}

	/**
	 * Handles results for picture capture request.
	 * Calls other tasks depending on request code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data)
	{
		// Only these two request codes are handled; a cancelled request is filtered by the checks
		// inside each case.
		switch (requestCode)
		{
			case 101:
				// 101 is a capture into a fixed external file, NoteFier/ppic. The file is imported
				// only if the capture succeeded and the file exists.
				File directory = new File(Environment.getExternalStorageDirectory(), "NoteFier");
				final File file = new File(directory, "ppic");
				if (resultCode == RESULT_OK && file.exists())
				{
					new ProcessImageTask(this, file).execute(new Void[0]);
				}
				break;
			case 102:
				// 102 is a pick from another app. A cancelled pick returns no data or no URI and
				// is ignored here.
				if (data != null && data.getData() != null)
				{
					new PickPhotoTask(this, data).execute(new Void[0]);
				}
				break;
		}
	}

	/**
	 * Initialize views, set listeners, load photo.
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_picture);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.b("Profile.");
		toolbar.a(getResources().getDrawable(R.drawable.ic_pro_pic));
		a(toolbar);
		g().b(true);
		g().a(true);
		final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
		AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
		assert appBarLayout != null;
		appBarLayout.a(new AppBarOffsetListener(this, collapsingToolbar));
		pictureView = (ImageView) findViewById(R.id.pp_iv_pp);
		retakeButton = (Button) findViewById(R.id.pp_bt_retake);
		removeButton = (Button) findViewById(R.id.pp_bt_remove);
		// imageFile must point at the same name that loadPhoto reads, so the retake and remove
		// listeners act on the displayed photo.
		imageFile = new File(getFilesDir(), "0x000.x");
		retakeButton.setOnClickListener(new ImageSourceClickListener(this));
		removeButton.setOnClickListener(new RemovePhotoListener(this));
		// Runs last, after pictureView has been assigned.
		loadPhoto();
	}
}
