/*
 * Robolectric tests of the main activity's drawer: the fixed entries and the study areas, what
 * each entry opens, and how Back treats an open drawer. Its start, choose and find helpers are
 * public or package-visible so other tests drive the app the same way.
 */
package com.ixreza.tatusol.bancodepreguntaspsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import android.widget.Button;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.ixreza.tatusol.bancodepreguntaspsa.fragmentos.AcercaFragment;
import com.ixreza.tatusol.bancodepreguntaspsa.fragmentos.AnuncioFragment;
import com.ixreza.tatusol.bancodepreguntaspsa.fragmentos.InicioFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the launcher activity as the app does, with its pending messages run. */
    public static MainActivity iniciar() {
        // setup() takes the activity through create, start, resume and becoming visible; the idle
        // then runs messages posted along the way.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Chooses a drawer entry by its title, as a tap on it does. */
    public static void elegir(MainActivity activity, String titulo) {
        // performItemAction goes through the menu's callback chain as a tap does, so the
        // activity's item-selected handling runs; the idle then lets posted work finish.
        NavigationView nav = activity.findViewById(R.id.nav_view);
        ((MenuBuilder) nav.getMenu()).performItemAction(buscar(nav.getMenu(), titulo), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the menu and, depth-first, each submenu for the first item whose title equals
     * titulo; returns null when none matches.
     */
    static MenuItem buscar(Menu menu, String titulo) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (titulo.contentEquals(item.getTitle())) return item;
            if (item.hasSubMenu() && buscar(item.getSubMenu(), titulo) != null) return buscar(item.getSubMenu(), titulo);
        }
        return null;
    }

    @Test
    public void alIniciarMuestraElMenuYLaPantallaDeInicio() {
        MainActivity activity = iniciar();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // The four fixed entries come first, in this order.
        String[] fijas = {"Inicio", "Acerca de", "Libros de PAB", "Anuncio Bonificado"};
        for (int i = 0; i < fijas.length; i++) {
            assertEquals(fijas[i], menu.getItem(i).getTitle().toString());
        }
        // The fifth item is the group of study areas; here it holds two areas.
        Menu areas = menu.getItem(4).getSubMenu();
        assertEquals("Área de Estudio", menu.getItem(4).getTitle().toString());
        assertEquals(2, areas.size());
        assertEquals("Matemáticas", areas.getItem(0).getTitle().toString());
        assertEquals("Química", areas.getItem(1).getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contenedor) instanceof InicioFragment);
        assertEquals("Banco de Preguntas PSA", activity.getSupportActionBar().getTitle().toString());
    }

    /**
     * Returns whatever fragment currently fills the content container.
     */
    private static Object pantalla(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    @Test
    public void inicioVuelveALaPantallaDeInicioYDesmarcaLasMaterias() {
        MainActivity activity = iniciar();
        elegir(activity, "Matemáticas");
        elegir(activity, "Inicio");
        assertTrue(pantalla(activity) instanceof InicioFragment);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Going back to Home makes the area items not checkable, so none stays marked.
        assertFalse(buscar(menu, "Matemáticas").isCheckable());
        assertFalse(buscar(menu, "Química").isCheckable());
    }

    @Test
    public void acercaDeMuestraSuPantalla() {
        MainActivity activity = iniciar();
        elegir(activity, "Acerca de");
        assertTrue(pantalla(activity) instanceof AcercaFragment);
    }

    @Test
    public void librosDePabAbreElEnlaceEnElNavegador() {
        MainActivity activity = iniciar();
        elegir(activity, "Libros de PAB");
        // Robolectric records started activities instead of running them, so the browser intent
        // can be read back.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("drive.google.com", intent.getData().getHost());
        // Opening the link leaves the content screen as it was.
        assertTrue(pantalla(activity) instanceof InicioFragment);
    }

    @Test
    public void anuncioBonificadoMuestraSuBoton() {
        MainActivity activity = iniciar();
        elegir(activity, "Anuncio Bonificado");
        assertTrue(pantalla(activity) instanceof AnuncioFragment);
        assertEquals("Ver anuncio bonificado", ((Button) activity.findViewById(R.id.btnAnuncio)).getText().toString());
    }

    @Test
    public void atrasCierraElMenuAbiertoYLuegoSale() {
        MainActivity activity = iniciar();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // A one-element array lets the anonymous listener write the latest drawer state.
        final int[] estado = {-1};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                estado[0] = newState;
            }
        });
        // animate=false opens the drawer at once, without an animation.
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, Back starts closing it instead of finishing the activity.
        activity.onBackPressed();
        // The drawer starts to slide shut; Robolectric draws no frames to finish it.
        assertEquals(DrawerLayout.STATE_SETTLING, estado[0]);
        assertFalse(activity.isFinishing());
        drawer.closeDrawer(GravityCompat.START, false);
        // With the drawer shut, Back falls through to finishing the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
