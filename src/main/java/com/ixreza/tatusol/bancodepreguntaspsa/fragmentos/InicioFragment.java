/*
 * Shows a static start screen: onCreateView only inflates the fragment_inicio layout without
 * attaching it, since the fragment manager adds the returned view itself.
 */
package com.ixreza.tatusol.bancodepreguntaspsa.fragmentos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixreza.tatusol.bancodepreguntaspsa.R;

public class InicioFragment extends Fragment {

    public InicioFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_inicio, container, false);
        return rootView;
    }

}
