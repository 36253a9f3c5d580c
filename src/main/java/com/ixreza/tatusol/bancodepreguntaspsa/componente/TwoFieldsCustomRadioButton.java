/*
 * Answer row built from the inciso_view layout, which must contain the rbnSeleccion, txtLetra and
 * txtRespuesta views that bindViews looks up. setInciso fills the row with the answer HTML (images
 * read from app assets), the option letter and an empty radio label, then stores the Inciso.
 * CustomRadioGroup later calls setSelectedField and setUnSelectedField to mark the choice,
 * colouring the answer by whether the stored Inciso is correct.
 */
package com.ixreza.tatusol.bancodepreguntaspsa.componente;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixreza.tatusol.bancodepreguntaspsa.R;
import com.ixreza.tatusol.bancodepreguntaspsa.negocio.Inciso;

import java.io.InputStream;

public class TwoFieldsCustomRadioButton extends BaseCustomRadioButton {

    private RadioButton rdbSeleccion;
    private TextView txtLetra;
    private TextView txtRespuesta;

    private String seleccion;
    private String title;
    private String description;
    private String respuesta;
    private Drawable draw = null;
    private Color color = null;

    public TwoFieldsCustomRadioButton(Context context) {
        super(context,R.layout.inciso_view, null);
    }

    public TwoFieldsCustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.inciso_view, null);
    }

    public TwoFieldsCustomRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, R.layout.inciso_view, null);
    }

    @Override
    protected void bindViews() {
        rdbSeleccion = findViewById(R.id.rbnSeleccion);
        txtLetra = findViewById(R.id.txtLetra);
        txtRespuesta = findViewById(R.id.txtRespuesta);
    }

    @Override
    protected void initAttributes() {
    }


    @Override
    protected void populateViews() {
    }

    public RadioButton getRdbSeleccion(){
        return rdbSeleccion;
    }
    public TextView getTxtLetra() {
        return txtLetra;
    }

    public TextView getTxtRespuesta() {
        return txtRespuesta;
    }

    public void setInciso(Inciso inciso) {
        // Html calls this for each img tag and passes its src value, which is opened as a path
        // inside the app's assets.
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
                    // Reached only when opening and decoding succeed; any failure is printed and
                    // leaves d null.
                    ims.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (d == null) {
                    // Returning null leaves the missing image to Html's own handling.
                    return null;
                }

                // Draws the image at three times its intrinsic size; for example, a 20 by 10 image
                // gets bounds 0,0,60,30.
                d.setBounds(0,0,3 * d.getIntrinsicWidth(), 3 * d.getIntrinsicHeight());
                return d;
            }
        };
        // Needs bindViews to have run, which the base constructor does, and a non-null inciso.
        txtRespuesta.setText(Html.fromHtml(inciso.getRespuesta(), imageGetter, null));
        txtLetra.setText(inciso.getLetra());
        rdbSeleccion.setText("");
        // Stored last; setSelectedField reads it back through getInciso, so setInciso must come
        // before any selection.
        super.setInciso(inciso);
    }

    private void initTitle(int styleable) {
    }

    private void initDescription(int styleable) {
    }

    private boolean typedArrayHasValue(int styleable) {
        return typedArray.hasValue(styleable);
    }

    void setSelectedField() {
        rdbSeleccion.setChecked(true);
        draw = txtLetra.getBackground();
        // The answer text turns green when the stored Inciso is correct and red otherwise.
        if (this.getInciso().isCorrecto()) {
            txtRespuesta.setBackgroundColor(Color.GREEN);
        }
        else{
            txtRespuesta.setBackgroundColor(Color.RED);
        }
    }

    /**
     * A transparent background removes the highlight.
     */
    void setUnSelectedField() {
        rdbSeleccion.setChecked(false);
        // Also clears the letter background, which setSelectedField leaves unchanged.
        txtLetra.setBackgroundColor(Color.TRANSPARENT);
        txtRespuesta.setBackgroundColor(Color.TRANSPARENT);
    }
}
