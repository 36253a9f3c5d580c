package com.ixreza.tatusol.bancodepreguntaspsa;

import static com.ixreza.tatusol.bancodepreguntaspsa.MainActivityTest.elegir;
import static com.ixreza.tatusol.bancodepreguntaspsa.MainActivityTest.iniciar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AnunciosTest {

    private static void verAnuncioBonificado(MainActivity activity) {
        elegir(activity, "Anuncio Bonificado");
        activity.findViewById(R.id.btnAnuncio).performClick();
    }

    /** Shows n more questions, going forth and back between the first two. */
    private static void mostrarPreguntas(MainActivity activity, int n) {
        for (int i = 0; i < n; i++) {
            activity.findViewById(i % 2 == 0 ? R.id.btnSiguiente : R.id.btnAnterior).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int contador(MainActivity activity) throws Exception {
        try (InputStream archivo = activity.openFileInput("count_psa_int.txt")) {
            return archivo.read();
        }
    }

    @Test
    public void elAnuncioBonificadoGuardaElDiaYSinAnuncioListoAvisa() throws Exception {
        MainActivity activity = iniciar();
        verAnuncioBonificado(activity);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Felicidades"));
        try (BufferedReader br = new BufferedReader(new InputStreamReader(activity.openFileInput("count_psa_bon.txt")))) {
            assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), br.readLine());
        }
        activity.findViewById(R.id.btnAnuncio).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No hay anuncios disponibles"));
    }

    @Test
    public void cadaQuincePreguntasUnIntersticialSalvoElDiaBonificado() throws Exception {
        MainActivity activity = iniciar();
        elegir(activity, "Matemáticas");
        mostrarPreguntas(activity, 13);
        assertEquals(14, contador(activity));
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        mostrarPreguntas(activity, 1);
        assertEquals(0, contador(activity));
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        verAnuncioBonificado(activity);
        elegir(activity, "Matemáticas");
        mostrarPreguntas(activity, 15);
        assertEquals(0, contador(activity));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
