/*
 * Starts whichever activity the manifest names as launcher under Robolectric, then prints its
 * class name and every non-empty text on its window, with log output sent to standard output.
 */
package com.ixreza.tatusol.bancodepreguntaspsa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, its host here: the manifest's launcher activity, whose log and
 * visible texts are printed. Not part of the tests; the README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

    @Test
    public void iniciar() throws Exception {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the launch intent, so it follows the manifest rather than a fixed
        // name.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Runs messages posted during startup before the view tree is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Abierta: " + launcher.getSimpleName());
        imprimir(activity.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth-first in child order; buttons and other TextView subclasses print too.
     */
    private static void imprimir(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                imprimir(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
