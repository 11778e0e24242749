// Stands in for the support library's Fragment under its shrunk name; hands on to android.support.v4.app.Fragment.
package android.support.v4.a;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class h extends Fragment {
    /** Builds the fragment's view (onCreateView). */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Runs when the fragment resumes. */
    public void o() {
    }

    /** Runs when the fragment becomes visible or hidden to the user. */
    public void a(boolean isVisibleToUser) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        o();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        a(isVisibleToUser);
    }

    public final Activity f() {
        return getActivity();
    }

    public final Context e() {
        return getContext();
    }

    public final Resources g() {
        return getResources();
    }
}
