/*
 * Shows the static About screen: the fragment inflates its layout and adds no behavior of its own.
 */
package com.ixreza.tatusol.bancodepreguntaspsa.fragmentos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixreza.tatusol.bancodepreguntaspsa.R;

/**
 * Static about screen with no logic beyond inflating its layout.
 */
public class AcercaFragment extends Fragment {

    public AcercaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_acerca, container, false);
        return rootView;
    }

}
