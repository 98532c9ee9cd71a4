/*
 * Searches notes and attachments held in memory and lists the matches. newInstance stores the
 * password under the key "psw", which a(...) reads back. a(...) inflates the layout, finds the
 * views and creates the results list. setData then supplies the note and attachment lists,
 * attaches SearchClickListener and SearchTextWatcher, and runs a first filter. filterResults needs
 * both a(...) and setData to have run, since it uses results, the views and both lists.
 */
package com.elmetix.notefier;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.t;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ViewFlipper;

import java.util.ArrayList;

public class SearchFragment extends t
{

    MainActivity activity;
    Context context;
    Button searchButton;
    ViewFlipper flipper;
    String password;
    ArrayList notes;
    ArrayList files;
    ArrayList<ListEntry> results;
    ListView listView;
    TextInputEditText searchField;

    public SearchFragment()
    {

    }

    public static SearchFragment newInstance(String psw)
    {
        Bundle args = new Bundle();
        args.putString("psw", psw);
        SearchFragment fragment = new SearchFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        context = h();
        activity = (MainActivity) i();
        password = g().getString("psw");
        results = new ArrayList();

        View root = inflater.inflate(R.layout.fragment_search, container, false);
        listView = (ListView) root.findViewById(R.id.lv_search);
        searchField = (TextInputEditText) root.findViewById(R.id.sf_et_search);
        searchButton = (Button) root.findViewById(R.id.sf_bt_search);
        flipper = (ViewFlipper) root.findViewById(R.id.sf_vf);

        return root;
    }

    void setResultAdapter(SearchResultAdapter adapter)
    {
        listView.setAdapter(adapter);
    }

    void setData(ArrayList n, ArrayList f)
    {
        files = f;
        notes = n;

        searchButton.setOnClickListener(new SearchClickListener(this));
        searchField.addTextChangedListener(new SearchTextWatcher(this));

        filterResults(searchField.getText().toString());
    }

    /**
     * Matching is a case-sensitive String.contains test, so an empty condition matches every item.
     * Notes are checked on date, title and data, attachments on title and size, and note entries
     * always come before attachment entries. A new SearchResultAdapter built from this fragment
     * replaces the previous one on each call.
     */
    void filterResults(String condition)
    {
        results.clear();

        for(Note item : (ArrayList<Note>) notes)
        {
            if(item.date.contains(condition) || item.title.contains(condition) || item.data.contains(condition))
                results.add(new ListEntry(item));
        }

        for(Attachment attachment: (ArrayList<Attachment>) files)
        {
            if(attachment.title.contains(condition) || attachment.size.contains(condition))
                results.add(new ListEntry(attachment));
        }
        flipper.setDisplayedChild(1);

        setResultAdapter(new SearchResultAdapter(this, h()));
    }

}
