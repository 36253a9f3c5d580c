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

/**
 * Shows a button that asks the hosting MainActivity to play a rewarded video.
 */
public class AnuncioFragment extends Fragment {

    private Button btnAnuncio;
    private MainActivity mainActivity;

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    /**
     * Must be set before the button is tapped; otherwise the click throws NullPointerException.
     */
    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    private RewardedAd mRewardedVideoAd;

    private String fileName2="count_psa_bon.txt";

    public AnuncioFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    public Button getButton() {
        return btnAnuncio;
    }

    public void setMRewardedVideoAd(RewardedAd mRewardedVideoAd) {
        this.mRewardedVideoAd = mRewardedVideoAd;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_anuncio, container, false);

        btnAnuncio = (Button) rootView.findViewById(R.id.btnAnuncio);
        btnAnuncio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mainActivity.showRewardedVideo();
            }
        });
        // Retained across configuration changes, so the mainActivity reference set earlier
        // survives rotation.
        setRetainInstance(true);
        return rootView;
    }

}
