/*
 * Offers the two options Camera and Other in a built dialog on the picture view's context. The
 * picked index, 0 or 1, goes to PictureSourceChoiceListener, which starts the matching activity.
 */
package com.elmetix.notefier;

import android.view.View;

class ImageSourceClickListener implements View.OnClickListener
{
	final ProfilePicture picture ;

	ImageSourceClickListener(ProfilePicture picture)
	{
		this.picture = picture ;
	}

	@Override
	public void onClick(View view)
	{
		android.support.v7.a.af builder = new android.support.v7.a.af(picture.pictureView.getContext());
		builder.a("Select Source");

		CharSequence [] items = {"Camera","Other"} ;

		builder.a(items, new PictureSourceChoiceListener(this));

		builder.b().show() ;
	}
}
