/*
 * Fragment holding a list view and a ViewFlipper. newInstance stores the password in the
 * arguments, and onCreateView reads it back and caches the views. updateList shows flipper child 0
 * when the adapter is empty and child 1 otherwise, then sets the adapter on the list.
 */
package com.elmetix.notefier;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ViewFlipper;

public class FilesFragment extends Fragment {

    String password;
    View rootView;

    ListView listView;
    ViewFlipper flipper;

    /**
     * The password goes into the arguments Bundle, which the framework restores when it recreates
     * the fragment.
     */
    public static FilesFragment newInstance(String p) {

        Bundle args = new Bundle();
        args.putString("psw",p);
        FilesFragment fragment = new FilesFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        password = getArguments().getString("psw");

        View  view = inflater.inflate(R.layout.fragment_files, container, false);
        listView   = (ListView) view.findViewById(R.id.lv_files);
        flipper    = (ViewFlipper) view.findViewById(R.id.ff_vf);
        rootView   = view;

        return view;

    }

    /**
     * Call only after onCreateView, since rootView and listView are null before it.
     */
    void updateList(ArchiveAdapter adapter) {
        flipper = (ViewFlipper) rootView.findViewById(R.id.ff_vf);
        if (adapter.getCount() > 0 ) {
            flipper.setDisplayedChild(1);
        } else {
            flipper.setDisplayedChild(0);
        }
        listView.setAdapter(adapter);
    }
}
