/*
 * Shows a list that is filled later. a() inflates fragment_bmrks and keeps its ListView,
 * ViewFlipper and root view in fields. setBookmarks then attaches a NoteAdapter and picks the
 * flipper child that matches whether the adapter has any items.
 */
package com.elmetix.notefier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ViewFlipper;

public class BookmarksFragment extends android.support.v4.app.t {

	View view;
	ListView list;
	ViewFlipper flipper;
	String password;


	/**
	 * The phrase is stored under "psw", the same key that a() reads back into password.
	 */
	public static BookmarksFragment newInstance(String phrase) {
		Bundle args = new Bundle();
		args.putString("psw", phrase);
		BookmarksFragment fragment = new BookmarksFragment();
		fragment.g(args);
		return fragment;
	}

	@Override
	public View a(final LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {

		password = g().getString("psw");		

		View v = inflater.inflate(R.layout.fragment_bmrks, container, false);

		// Get list view
		list = (ListView) v.findViewById(R.id.lv_bmrks);
		flipper = (ViewFlipper) v.findViewById(R.id.bf_vf);

		view = v;

		return v;

	}

	/**
	 * Must run only after a(), because it uses view and list, which a() sets; child 1 shows for
	 * one or more items and child 0 for none.
	 */
	void setBookmarks(NoteAdapter adapter) {

		flipper = (ViewFlipper) view.findViewById(R.id.bf_vf);

		if (adapter.getCount() > 0)
			flipper.setDisplayedChild(1);
		else
			flipper.setDisplayedChild(0);

		list.setAdapter(adapter);

	}

}
