/*
 * Shows the questions of one Area, one at a time. newInstance puts the Area in the arguments and
 * onCreate reads it back. onCreateView binds the views, wires the previous and next buttons and
 * the numbered spinner to the shared index posicion, then calls setArea to fill the spinner and
 * load a question. loadPregunta draws the question with asset images, rebuilds the answer rows in
 * the CustomRadioGroup, advances an interstitial counter kept in a private file and syncs the
 * spinner. Interstitials are skipped on days recorded in the bonus file.
 */
package com.ixreza.tatusol.bancodepreguntaspsa.fragmentos;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ixreza.tatusol.bancodepreguntaspsa.R;
import com.ixreza.tatusol.bancodepreguntaspsa.componente.CustomRadioGroup;
import com.ixreza.tatusol.bancodepreguntaspsa.componente.TwoFieldsCustomRadioButton;
import com.ixreza.tatusol.bancodepreguntaspsa.negocio.Area;
import com.ixreza.tatusol.bancodepreguntaspsa.negocio.Inciso;
import com.ixreza.tatusol.bancodepreguntaspsa.negocio.Pregunta;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PreguntaFragment extends Fragment {

    /**
     * Bundle key; the Area must be Serializable to go through putSerializable.
     */
    private static final String ARG_AREA = "area";
    private Area area;
    private Pregunta selPregunta;
    private List<Pregunta> preguntas;
    private OnFragmentInteractionListener mListener;
    private TextView txtArea;
    private TextView txtTitulo;
    private TextView txtPregunta;
    private RadioGroup rbgInciso;
    private LinearLayout rootLayout;
    /**
     * Number of children rootLayout has right after inflation; setArea removes anything beyond
     * this count.
     */
    private int inicio = 0;
    private List<LinearLayout> opciones;
    private Button btnAnterior;
    private Button btnSiguiente;
    private Spinner spinner;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Index into preguntas of the question on screen, shared by the buttons, the spinner and
     * setArea.
     */
    private int posicion= 0;
    private CustomRadioGroup crgInciso;
    private String  fileNameContador="count_psa_int.txt";
    private String fileNameBonificado="count_psa_bon.txt";
    /**
     * Count of question loads since the last interstitial; it is reloaded from and saved to
     * fileNameContador on each load.
     */
    int contador=0;

    public PreguntaFragment() {
    }

    public static PreguntaFragment newInstance(Area area) {
        PreguntaFragment fragment = new PreguntaFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_AREA, area);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without these arguments area stays null, and setArea needs a non-null Area.
            area = (Area) getArguments().get(ARG_AREA);
        }
    }
    public int getPosicion() {
        return this.posicion;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pregunta, container, false);
        rootLayout = rootView.findViewById(R.id.fragment_pregunta);
        txtArea = rootView.findViewById(R.id.txtArea);
        txtTitulo = rootView.findViewById(R.id.txtTitulo);
        txtPregunta = rootView.findViewById(R.id.txtPregunta);
        rbgInciso = rootView.findViewById(R.id.rbgInciso);
        btnAnterior = rootView.findViewById(R.id.btnAnterior);
        btnSiguiente = rootView.findViewById(R.id.btnSiguiente);
        // Taken before any extra views are added, so it marks where the fixed layout ends.
        inicio = rootLayout.getChildCount();
        crgInciso = rootView.findViewById(R.id.layInciso);

        btnAnterior.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                // Stops at the first question: with posicion 0 the tap does nothing.
                if (posicion > 0 &&
                    preguntas != null
                    && preguntas.size() > 0){
                    posicion--;
                    loadPregunta(posicion);
                }
            }
        });

        btnSiguiente.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                // Stops at the last question: with five questions, posicion 4 stays 4.
                if (preguntas != null
                    && posicion < preguntas.size() && posicion < (preguntas.size() - 1)){
                posicion++;
                loadPregunta(posicion);
                }
            }
        });

        mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // A new banner request is made each time the view is built.
        mAdView.loadAd(adRequest);

        spinner = rootView.findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Spinner index i is the question index, shown as i + 1. The setSelection call in
                // loadPregunta reports i equal to posicion, so that callback is ignored instead of
                // reloading the same question.
                if (i != posicion) {
                    onSelectedItem(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        // A fresh start begins at question 0; after recreation the current posicion field is
        // passed on, because setArea(area) would reset it to 0.
        if (savedInstanceState == null ){
        setArea(area);
        }
        else{
            setArea(area,posicion);
        }


        return rootView;
    }

    void onSelectedItem(int position) {
        // The field must be updated here, because loadPregunta only uses its argument.
        this.posicion = position;
        loadPregunta(position);
    }

    /**
     * Requires preguntas to be set and posicion to be a valid index into it. The parameter shadows
     * the field, so both the list lookup and setSelection use the argument.
     */
    public void loadPregunta(int posicion){
        Log.d("Entro a","loadPregunta");
        selPregunta = preguntas.get(posicion);
        txtArea.setText(area.getNombre());
        txtTitulo.setText(selPregunta.getTitulo());
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable d = null;
                try {
                    AssetManager asset = getContext().getAssets();
                    // get input stream
                    InputStream ims = asset.open(source);
                    // load image as Drawable
                    d = Drawable.createFromStream(ims,null);
                    ims.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (d == null) {
                    return null;
                }
                // Logs the bounds the decoded drawable had before they are replaced.
                Log.e("Bounds",d.getBounds().toString());
                // Triples the intrinsic size; for example, a 40 by 16 image gets bounds
                // 0,0,120,48.
                d.setBounds(0,0,3 * d.getIntrinsicWidth(), 3 * d.getIntrinsicHeight());

                return d;
            }
        };
        txtPregunta.setText(Html.fromHtml(selPregunta.getDescripcion(), imageGetter, null));
        // Clears the previous question's rows; each addView below goes through CustomRadioGroup,
        // which wires the single-choice behaviour.
        crgInciso.removeAllViews();

        for (Inciso inciso: selPregunta.getIncisos()) {
            TwoFieldsCustomRadioButton twoFieldsCustomRadioButton = new TwoFieldsCustomRadioButton(getContext());
            // setInciso runs before addView, so each row has its Inciso before it can be tapped.
            twoFieldsCustomRadioButton.setInciso(inciso);
            crgInciso.addView(twoFieldsCustomRadioButton);
        }
        // Every load counts: the first one from setArea and each move by button or spinner.
        contadorInterstitial();
        // Keeps the spinner on the loaded question; the callback this causes is ignored because it
        // matches posicion.
        spinner.setSelection(posicion);
    }

    public void setArea(Area area) {
        // Index inicio is removed repeatedly because each removal shifts the next extra view into
        // that slot.
        while(rootLayout.getChildCount() > inicio) {
                // Removes the views added after the fixed children of the layout.
                rootLayout.removeViewAt(inicio);
        }
        this.area = area;
        this.posicion = 0;
        this.preguntas = area.getPreguntas();

        // One label per question, numbered from 1: three questions give 1, 2, 3.
        Integer[] numeros = new Integer[preguntas.size()];
        for (int i=0;i<preguntas.size();i++) {
            numeros[i] = i + 1;
        }
        // The adapter is built from getContext, so the fragment must be attached.
        ArrayAdapter<Integer> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, numeros);
        spinner.setAdapter(adapter);
        loadPregunta(posicion);
    }

    /**
     * Same as setArea(Area), but it resumes at the given index, which must be valid for the new
     * area.
     */
    public void setArea(Area area,int posicion) {
        while(rootLayout.getChildCount() > inicio) {
            rootLayout.removeViewAt(inicio);
        }
        this.area = area;
        this.posicion = posicion;
        this.preguntas = area.getPreguntas();

        Integer[] numeros = new Integer[preguntas.size()];
        for (int i=0;i<preguntas.size();i++) {
            numeros[i] = i + 1;
        }
        ArrayAdapter<Integer> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, numeros);
        spinner.setAdapter(adapter);
        loadPregunta(this.posicion);
    }

    public Area getArea() {
        return area;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            // Does nothing when the host activity does not implement
            // OnFragmentInteractionListener.
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            // Set only when the host implements the interface; onDetach clears it.
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    /**
     * Returns false, meaning no interstitials, only when the bonus file's text equals today's date
     * in day-month-year form, compared ignoring case. Lines are joined without separators, and any
     * error, including a missing file, returns true.
     */
    private boolean mostrarAnuncio(){
        String fechaGuardada="";
        try {
            InputStreamReader archivo = new InputStreamReader(getContext().openFileInput(fileNameBonificado));
            BufferedReader br = new BufferedReader(archivo);
            StringBuilder sb = new StringBuilder();
            String linea = br.readLine();
            while (linea != null) {
                sb.append(linea);
                linea = br.readLine();
            }
            archivo.close();
            fechaGuardada=sb.toString();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date date = new Date();
            return !simpleDateFormat.format(date).equalsIgnoreCase(fechaGuardada);
        } catch (Exception e) {
            e.printStackTrace();
           return true;
        }
    }

    private void contadorInterstitial(){
        // On an ad-free day the counter is neither advanced nor saved.
        if (!mostrarAnuncio()) return;
        try {
            FileInputStream archivo = getContext().openFileInput(fileNameContador);
            // read returns a single byte; if the file cannot be opened, the in-memory contador is
            // used as it is.
            contador = archivo.read();
            archivo.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

            // Example: a stored 14 becomes 15, which starts a load and resets the count to 0, and
            // 0 is written back; the reset keeps the value within the single byte that is stored.
            contador++;
            // Show an interstitial every 15 questions
            if (contador % 15 == 0){
                contador=0;

                AdRequest adRequest = new AdRequest.Builder().build();

                // The load is asynchronous; the counter below is saved without waiting for it.
                InterstitialAd.load(getActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The ad is shown as soon as it loads, not kept for later; it is dropped if
                        // the fragment has left its activity by then.
                        mInterstitialAd = interstitialAd;
                        if (mInterstitialAd != null && getActivity() != null) {
                            mInterstitialAd.show(getActivity());
                        }
                        Log.i("CARGADO: ", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("ERROR: ", loadAdError.toString());
                        // Clears any earlier ad, so a failed load leaves none referenced.
                        mInterstitialAd = null;
                    }
                });
            }


            try {
                // write keeps only the low eight bits of contador, and MODE_PRIVATE replaces the
                // old content, so the file holds just this one byte.
                FileOutputStream archivo = getContext().openFileOutput(fileNameContador, Context.MODE_PRIVATE);
                archivo.write(contador);
                archivo.close();
            } catch (Exception e) {
                e.printStackTrace();
            }


    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so a detached fragment does not call back into it.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
