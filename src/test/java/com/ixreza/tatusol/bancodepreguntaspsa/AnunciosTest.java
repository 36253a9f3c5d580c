/*
 * Robolectric tests of the ad rules, driven through the main activity: a rewarded ad stores
 * today's date and frees that day from interstitials, every fifteenth question shown brings an
 * interstitial, and an interstitial arriving after the questions are left stays hidden. They reuse
 * MainActivityTest's helpers and read the app's private files.
 */
package com.ixreza.tatusol.bancodepreguntaspsa;

import static com.ixreza.tatusol.bancodepreguntaspsa.MainActivityTest.buscar;
import static com.ixreza.tatusol.bancodepreguntaspsa.MainActivityTest.elegir;
import static com.ixreza.tatusol.bancodepreguntaspsa.MainActivityTest.iniciar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.material.navigation.NavigationView;
import com.ixreza.tatusol.bancodepreguntaspsa.fragmentos.AnuncioFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AnunciosTest {

    /**
     * Opens the rewarded-ad screen from the drawer and taps its button; it does not idle the
     * looper afterwards.
     */
    private static void verAnuncioBonificado(MainActivity activity) {
        elegir(activity, "Anuncio Bonificado");
        activity.findViewById(R.id.btnAnuncio).performClick();
    }

    /** Shows n more questions, going forth and back between the first two. */
    private static void mostrarPreguntas(MainActivity activity, int n) {
        // Alternates Next and Previous, so from the first question each step shows one more
        // question while moving only between the first two.
        for (int i = 0; i < n; i++) {
            activity.findViewById(i % 2 == 0 ? R.id.btnSiguiente : R.id.btnAnterior).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads only the first byte of the counter file, so the count is kept as one byte; an empty
     * file would read as -1.
     */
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
        // The rewarded file's first line must be today's date in day-month-year form.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(activity.openFileInput("count_psa_bon.txt")))) {
            assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), br.readLine());
        }
        // No looper idle has run since the first ad was shown, so this second tap finds no ad
        // ready and warns.
        activity.findViewById(R.id.btnAnuncio).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No hay anuncios disponibles"));
    }

    @Test
    public void cadaQuincePreguntasUnIntersticialSalvoElDiaBonificado() throws Exception {
        MainActivity activity = iniciar();
        elegir(activity, "Matemáticas");
        // Opening the area counts as 1, and 13 more questions bring the counter to 14 with no
        // dialog yet.
        mostrarPreguntas(activity, 13);
        assertEquals(14, contador(activity));
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        // The fifteenth question resets the counter to 0 and shows the interstitial as a dialog.
        mostrarPreguntas(activity, 1);
        assertEquals(0, contador(activity));
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // After the rewarded ad, 15 more questions leave the counter at 0 and show no second
        // dialog.
        verAnuncioBonificado(activity);
        elegir(activity, "Matemáticas");
        mostrarPreguntas(activity, 15);
        assertEquals(0, contador(activity));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void trasGirarLaPantallaElAnuncioBonificadoLoPideLaActividadNueva() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        elegir(controller.get(), "Anuncio Bonificado");
        // Recreating the activity, as a rotation does, replaces it with a new instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AnuncioFragment fragment = (AnuncioFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.contenedor);
        fragment.getButton().performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Felicidades"));
        // The restored fragment must point at the new activity, not the destroyed one.
        assertSame(controller.get(), fragment.getMainActivity());
    }

    @Test
    public void elIntersticialQueLlegaTrasDejarLasPreguntasNoSeMuestra() throws Exception {
        MainActivity activity = iniciar();
        elegir(activity, "Matemáticas");
        mostrarPreguntas(activity, 13);
        // This tap is the fifteenth question, so the counter resets, but Home is chosen before the
        // looper runs anything posted.
        activity.findViewById(R.id.btnSiguiente).performClick();
        activity.onNavigationItemSelected(buscar(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu(), "Inicio"));
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, contador(activity));
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }
}
