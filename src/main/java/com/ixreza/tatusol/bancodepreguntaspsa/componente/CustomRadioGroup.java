/*
 * Makes answer rows behave as a single-choice group. As each child is added, a
 * TwoFieldsCustomRadioButton gets a listener on its inner radio button. That listener clears every
 * row, highlights the tapped one and then passes the row to the listener set through the static
 * setOnClickListener. Other children are added unchanged.
 */
package com.ixreza.tatusol.bancodepreguntaspsa.componente;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class CustomRadioGroup extends LinearLayout {

    /**
     * Static, so one listener serves every CustomRadioGroup, and each call to the setter replaces
     * it.
     */
    private static OnCustomRadioButtonListener onClickListener;
    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void setOnClickListener(OnCustomRadioButtonListener l) {
        onClickListener = l;
    }

    @Override
    public void addView(final View child, int index, ViewGroup.LayoutParams params) {

        if (child instanceof BaseCustomRadioButton) {
            // A do-nothing listener on the row itself; selection is driven only by the inner radio
            // button wired below.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
        if (child instanceof TwoFieldsCustomRadioButton) {
            final TwoFieldsCustomRadioButton twoFieldsCustomRadioButton = (TwoFieldsCustomRadioButton) child;
            twoFieldsCustomRadioButton.getRdbSeleccion().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing all rows first and then marking the tapped one leaves exactly one
                    // row checked; the listener is told last, so it sees the new state.
                    setAllButtonsToUnselectedState();
                    setSelectedButtonToSelectedState(twoFieldsCustomRadioButton);
                    initOnClickListener(twoFieldsCustomRadioButton);
                }
            });

        }
        // The single-argument addView also ends up in this overload, so rows added in code get
        // wired too.
        super.addView(child, index, params);
    }

    private void setAllButtonsToUnselectedState() {
        for (int i = 0; i < this.getChildCount(); i++) {
            View view = this.getChildAt(i);
            if (view instanceof BaseCustomRadioButton) {
                setButtonToUnselectedState((BaseCustomRadioButton) view);
            }
        }
    }

    private void setButtonToUnselectedState(BaseCustomRadioButton baseCustomRadioButton) {
        // Casts without a check, so every BaseCustomRadioButton child is expected to be a
        // TwoFieldsCustomRadioButton.
        TwoFieldsCustomRadioButton twoFieldsCustomRadioButton = (TwoFieldsCustomRadioButton) baseCustomRadioButton;
        twoFieldsCustomRadioButton.setUnSelectedField();
    }

    private void setSelectedButtonToSelectedState(BaseCustomRadioButton baseCustomRadioButton) {
        TwoFieldsCustomRadioButton twoFieldsCustomRadioButton = (TwoFieldsCustomRadioButton) baseCustomRadioButton;
        twoFieldsCustomRadioButton.setSelectedField();
    }

    private void initOnClickListener(View view) {
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

}
