/*
 * Keeps two parallel lists, fragments and titles, that addFragment fills together, and answers
 * position lookups from them. a returns the fragment at a position, b the count and c the title. A
 * position past the added count throws IndexOutOfBoundsException.
 */
package com.elmetix.notefier;

import java.util.ArrayList;

class FragmentTabAdapter extends android.support.v4.app.ao
{
	ArrayList fragments = new ArrayList<>() ;
	ArrayList titles = new ArrayList() ;

	public FragmentTabAdapter(android.support.v4.app.ad manager)
	{
		super(manager);
	}

	@Override
	public android.support.v4.app.t a(int position)
	{
		return (android.support.v4.app.t) fragments.get(position);
	}

	public void addFragment(android.support.v4.app.t fragment,String title)
	{
		fragments.add(fragment);
		this.titles.add(title) ;
	}

	@Override
	public int b()
	{
		return fragments.size();
	}

	@Override
	public CharSequence c(int position)
	{
		return (CharSequence) titles.get(position);
	}
}
