/*
 * Robolectric tests of the question screen for an area: what the first question shows, how Next,
 * Previous and the number selector move between questions, how choosing an option colors it, and
 * how choosing another area, or the same one again, restarts at its first question. Each test
 * starts the app and picks an area through the drawer helpers of MainActivityTest.
 */
package com.ixreza.tatusol.bancodepreguntaspsa.fragmentos;

import static com.ixreza.tatusol.bancodepreguntaspsa.MainActivityTest.elegir;
import static com.ixreza.tatusol.bancodepreguntaspsa.MainActivityTest.iniciar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixreza.tatusol.bancodepreguntaspsa.MainActivity;
import com.ixreza.tatusol.bancodepreguntaspsa.R;
import com.ixreza.tatusol.bancodepreguntaspsa.componente.TwoFieldsCustomRadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreguntaFragmentTest {

    private static String texto(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Option rows are the children of the options layout, in order, each a
     * TwoFieldsCustomRadioButton.
     */
    private static TwoFieldsCustomRadioButton inciso(MainActivity activity, int i) {
        return (TwoFieldsCustomRadioButton) ((ViewGroup) activity.findViewById(R.id.layInciso)).getChildAt(i);
    }

    /**
     * Idles after the tap so work the tap posts has run before the test checks the screen.
     */
    private static void tocar(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unaMateriaMuestraSuPrimeraPregunta() {
        MainActivity activity = iniciar();
        elegir(activity, "Matemáticas");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contenedor) instanceof PreguntaFragment);
        assertEquals("Matemáticas", texto(activity, R.id.txtArea));
        assertEquals("Triángulo", texto(activity, R.id.txtTitulo));
        assertTrue(texto(activity, R.id.txtPregunta).startsWith("¿Cuánto suman los ángulos interiores"));
        // The question's HTML yields exactly one inline image, which must be 120 pixels wide.
        ImageSpan[] imagenes = ((Spanned) ((TextView) activity.findViewById(R.id.txtPregunta)).getText())
                .getSpans(0, texto(activity, R.id.txtPregunta).length(), ImageSpan.class);
        assertEquals(1, imagenes.length);
        assertEquals(120, imagenes[0].getDrawable().getBounds().width());
        // The first question has three options, lettered a) to c) in order.
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.layInciso)).getChildCount());
        String[] letras = {"a)", "b)", "c)"};
        String[] respuestas = {"90°", "180°", "360°"};
        for (int i = 0; i < 3; i++) {
            assertEquals(letras[i], inciso(activity, i).getTxtLetra().getText().toString());
            assertEquals(respuestas[i], inciso(activity, i).getTxtRespuesta().getText().toString());
        }
        Spinner spinner = activity.findViewById(R.id.spinner);
        // The selector lists question numbers from 1: position 0 holds 1 and position 2 holds 3,
        // one entry per question.
        assertEquals(3, spinner.getCount());
        assertEquals(1, spinner.getItemAtPosition(0));
        assertEquals(3, spinner.getItemAtPosition(2));
        // The banner's first child is the placeholder text shown once an ad loads.
        ViewGroup banner = activity.findViewById(R.id.adView);
        assertEquals("Publicidad", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void siguienteAnteriorYElSelectorCambianDePregunta() {
        MainActivity activity = iniciar();
        elegir(activity, "Matemáticas");
        // Previous on the first question stays there.
        tocar(activity, R.id.btnAnterior);
        assertEquals("Triángulo", texto(activity, R.id.txtTitulo));
        tocar(activity, R.id.btnSiguiente);
        assertEquals("Ecuación lineal", texto(activity, R.id.txtTitulo));
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.layInciso)).getChildCount());
        // From the second question, two Next taps end on the third and last question: Next does
        // not go past it.
        tocar(activity, R.id.btnSiguiente);
        tocar(activity, R.id.btnSiguiente);
        assertEquals("Porcentaje", texto(activity, R.id.txtTitulo));
        // The selector follows navigation: the third question is position 2.
        assertEquals(2, ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItemPosition());
        tocar(activity, R.id.btnAnterior);
        assertEquals("Ecuación lineal", texto(activity, R.id.txtTitulo));
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(0);
        // Choosing position 0 in the selector reaches its listener through a posted message, so
        // the idle runs before the jump to the first question is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Triángulo", texto(activity, R.id.txtTitulo));
    }

    @Test
    public void elegirUnIncisoLoMarcaYColoreaSuRespuesta() {
        MainActivity activity = iniciar();
        elegir(activity, "Matemáticas");
        // Option b) is the right answer and turns green when chosen.
        inciso(activity, 1).getRdbSeleccion().performClick();
        assertTrue(inciso(activity, 1).getRdbSeleccion().isChecked());
        assertEquals(Color.GREEN, ((ColorDrawable) inciso(activity, 1).getTxtRespuesta().getBackground()).getColor());
        inciso(activity, 2).getRdbSeleccion().performClick();
        assertTrue(inciso(activity, 2).getRdbSeleccion().isChecked());
        // Choosing the wrong c) turns it red, unchecks b) and clears b)'s color to 0, a fully
        // transparent color.
        assertEquals(Color.RED, ((ColorDrawable) inciso(activity, 2).getTxtRespuesta().getBackground()).getColor());
        assertFalse(inciso(activity, 1).getRdbSeleccion().isChecked());
        assertEquals(0, ((ColorDrawable) inciso(activity, 1).getTxtRespuesta().getBackground()).getColor());
    }

    @Test
    public void otraMateriaAbreSuPrimeraPregunta() {
        MainActivity activity = iniciar();
        elegir(activity, "Matemáticas");
        // Moving off the first question checks that a new area does not keep the old position.
        tocar(activity, R.id.btnSiguiente);
        elegir(activity, "Química");
        assertEquals("Química", texto(activity, R.id.txtArea));
        assertEquals("Símbolo del sodio", texto(activity, R.id.txtTitulo));
        // The selector is back at position 0 for the new area.
        assertEquals(0, ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItemPosition());
        elegir(activity, "Inicio");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contenedor) instanceof InicioFragment);
        // Choosing the same area again after Home starts over at its first question.
        elegir(activity, "Química");
        assertEquals("Química", texto(activity, R.id.txtArea));
        assertEquals("Símbolo del sodio", texto(activity, R.id.txtTitulo));
    }
}
