/*
 * Screen with one button that asks the hosting MainActivity to play a rewarded video. The fragment
 * keeps a MainActivity reference for the click handler, and the instance is retained across
 * configuration changes.
 */
package com.ixreza.tatusol.bancodepreguntaspsa.fragmentos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ixreza.tatusol.bancodepreguntaspsa.MainActivity;
import com.ixreza.tatusol.bancodepreguntaspsa.R;

public class AnuncioFragment extends Fragment {

    private Button btnAnuncio;
    /**
     * Read when the button is clicked; onCreateView sets it from getActivity before the button can
     * be tapped.
     */
    private MainActivity mainActivity;

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    /**
     * Set when the fragment is created; each view it builds takes the reference again from its
     * activity.
     */
    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    private RewardedAd mRewardedVideoAd;

    /**
     * The same file name that PreguntaFragment reads to decide whether interstitials are due.
     */
    private String fileNameBonificado="count_psa_bon.txt";

    public AnuncioFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Null until onCreateView has run.
     */
    public Button getButton() {
        return btnAnuncio;
    }

    public void setMRewardedVideoAd(RewardedAd mRewardedVideoAd) {
        this.mRewardedVideoAd = mRewardedVideoAd;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_anuncio, container, false);

        btnAnuncio = rootView.findViewById(R.id.btnAnuncio);
        btnAnuncio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Delegates the whole ad flow to MainActivity.showRewardedVideo.
                mainActivity.showRewardedVideo();
            }
        });
        // Retained across configuration changes, so the reference is taken again from the
        // activity that now shows the view.
        mainActivity = (MainActivity) getActivity();
        // Keeps this instance and its fields when the activity is recreated.
        setRetainInstance(true);
        return rootView;
    }

}
