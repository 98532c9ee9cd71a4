/*
 * Fragment that shows the notes list. newInstance puts the password in the argument bundle under
 * "psw", and it is read back when the view is created. The view method inflates the layout and
 * keeps the list, the flipper and the root view. Call showNotes only after that, since it uses
 * them. It shows flipper child 1 when the adapter has items and child 0 when it is empty, then
 * attaches the adapter.
 */
package com.elmetix.notefier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ViewFlipper;

public class NoteListFragment extends android.support.v4.app.t
{

	public static NoteListFragment newInstance(String psw)
	{
		NoteListFragment fragment = new NoteListFragment();

		Bundle args = new Bundle();
		args.putString("psw",psw);

		fragment.g(args);

		return fragment ;
	}

	ViewFlipper flipper ;
	ListView listView ;
	View rootView ;

	String password ;

	public NoteListFragment()
	{

	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		password = g().getString("psw") ;

		View rootView = inflater.inflate(R.layout.fragment_main, container, false);

		listView = (ListView) rootView.findViewById(R.id.lv_main) ;
		flipper = (ViewFlipper)rootView.findViewById(R.id.mf_vf) ;
		this.rootView = rootView ;
		return rootView;
	}

	void showNotes(NoteAdapter adapter)
	{
		flipper = (ViewFlipper)rootView.findViewById(R.id.mf_vf) ;

		if(adapter.getCount() > 0) flipper.setDisplayedChild(1);
		else flipper.setDisplayedChild(0);

		listView.setAdapter(adapter);
	}


}
