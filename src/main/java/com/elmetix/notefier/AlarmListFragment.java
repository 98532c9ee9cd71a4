/*
 * Hosts the alarm list screen. newInstance puts the password into a Bundle under "psw" and hands
 * that Bundle to g. The inflating method a reads the password back, inflates fragment_alarms and
 * keeps the root, list and flipper in fields. updateAlarms depends on those fields, so it must
 * only be called after a has run.
 */
package com.elmetix.notefier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ViewFlipper;

public class AlarmListFragment extends android.support.v4.app.t {
    ListView alarmList;
    String password;
    View rootView;

    ViewFlipper flipper;

    public static AlarmListFragment newInstance(String password) {
        Bundle bundle = new Bundle();
        bundle.putString("psw", password);
        AlarmListFragment fragment = new AlarmListFragment();
        fragment.g(bundle);
        return fragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        password = g().getString("psw");
        View vg = inflater.inflate(R.layout.fragment_alarms,
                container, false);
        alarmList = (ListView) vg.findViewById(R.id.lv_alarms);
        flipper = (ViewFlipper) vg.findViewById(R.id.af_vf);
        rootView = vg;
        return vg;
    }

    /**
     * Shows flipper child 1 when the adapter has at least one row and child 0 when it is empty,
     * then attaches the adapter. If a has not run, rootView is null and this throws
     * NullPointerException.
     */
    void updateAlarms(NoteAdapter adapter) {
        flipper = (ViewFlipper) rootView.findViewById(R.id.af_vf);
        if(adapter.getCount() > 0) {
            flipper.setDisplayedChild(1);
        } else {
            flipper.setDisplayedChild(0);
        }
        alarmList.setAdapter(adapter);
    }
}
