package com.ixreza.tatusol.bancodepreguntaspsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.navigation.NavigationView;
import com.ixreza.tatusol.bancodepreguntaspsa.fragmentos.InicioFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the launcher activity as the app does, with its pending messages run. */
    public static MainActivity iniciar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Chooses a drawer entry by its title, as a tap on it does. */
    public static void elegir(MainActivity activity, String titulo) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        ((MenuBuilder) nav.getMenu()).performItemAction(buscar(nav.getMenu(), titulo), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MenuItem buscar(Menu menu, String titulo) {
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
        String[] fijas = {"Inicio", "Acerca de", "Libros de PAB", "Anuncio Bonificado"};
        for (int i = 0; i < fijas.length; i++) {
            assertEquals(fijas[i], menu.getItem(i).getTitle().toString());
        }
        Menu areas = menu.getItem(4).getSubMenu();
        assertEquals("Área de Estudio", menu.getItem(4).getTitle().toString());
        assertEquals(2, areas.size());
        assertEquals("Matemáticas", areas.getItem(0).getTitle().toString());
        assertEquals("Química", areas.getItem(1).getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contenedor) instanceof InicioFragment);
        assertEquals("Banco de Preguntas PSA", activity.getSupportActionBar().getTitle().toString());
    }
}
