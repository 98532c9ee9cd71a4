package com.elmetix.notefier;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;

/**
 * Shows the text "Profile." on the collapsing toolbar layout once the app bar is scrolled fully
 * up, and clears it on the first offset change after that. The scroll range is read once, on the
 * first callback, and then cached.
 */
class AppBarOffsetListener implements android.support.design.widget.h
{
	final ProfilePicture picture ;
	final CollapsingToolbarLayout toolbarLayout ;

	boolean collapsed ;
	int scrollRange ;

	AppBarOffsetListener(ProfilePicture picture,CollapsingToolbarLayout toolbarLayout)
	{
		this.picture = picture ;
		this.toolbarLayout = toolbarLayout ;
		this.collapsed = false ;
		scrollRange = -1 ;
	}

	@Override
	public void a(AppBarLayout appBarLayout, int verticalOffset)
	{
		if(scrollRange == -1)
			scrollRange = appBarLayout.getTotalScrollRange();

		// The offset is negative while the bar collapses, so a range of 300 and an offset of -300
		// add up to zero, which means fully collapsed.
		if(scrollRange + verticalOffset == 0)
		{
			toolbarLayout.a("Profile.");
			collapsed = true ;
		}
		else if(collapsed)
		{
			toolbarLayout.a("");
			collapsed = false ;
		}
	}
}
