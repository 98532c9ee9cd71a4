// Stand-in for the support library's obfuscated Fragment (android.support.v4.app.t):
// the framework android.app.Fragment, with onCreateView handed to the obfuscated hook a(..).
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class t extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** onCreateView hook that subclasses override. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** setArguments. */
    public void g(Bundle args) {
        setArguments(args);
    }

    /** getArguments. */
    public Bundle g() {
        return getArguments();
    }

    /** getContext. */
    public Context h() {
        return getActivity();
    }

    /** getActivity. */
    public Activity i() {
        return getActivity();
    }
}
