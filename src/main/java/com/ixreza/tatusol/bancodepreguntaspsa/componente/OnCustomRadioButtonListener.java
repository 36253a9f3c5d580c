/*
 * Callback that CustomRadioGroup invokes with the row whose radio button was tapped.
 */
package com.ixreza.tatusol.bancodepreguntaspsa.componente;

import android.view.View;

public interface OnCustomRadioButtonListener {
    void onClick(View v);
}
