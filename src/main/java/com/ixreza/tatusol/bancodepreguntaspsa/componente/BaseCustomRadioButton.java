/*
 * A LinearLayout base for one answer row. Each constructor inflates the given layout into the view
 * itself and stores the style array and, when given, the attribute set. It then runs bindViews,
 * initAttributes and populateViews in that order, and subclasses supply all three. The row also
 * carries the Inciso it shows.
 */
package com.ixreza.tatusol.bancodepreguntaspsa.componente;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ixreza.tatusol.bancodepreguntaspsa.negocio.Inciso;

public abstract class BaseCustomRadioButton extends LinearLayout{

    /**
     * Set through setInciso; TwoFieldsCustomRadioButton overrides setInciso to render the Inciso
     * and then calls this one.
     */
    protected Inciso inciso;

    protected TypedArray typedArray;
    protected AttributeSet attrs;
    protected int[] styleable;

    /**
     * attrs stays null on this path, since initAttrs is not called.
     */
    public BaseCustomRadioButton(Context context, int layoutResId, int[] styleable) {
        super(context);
        // Inflation must come first so that bindViews can find the inflated children.
        initLayoutResId(layoutResId);
        initStyleable(styleable);
        initView();
    }
    public BaseCustomRadioButton(Context context, AttributeSet attrs, int layoutResId, int[] styleable) {
        super(context, attrs);
        initLayoutResId(layoutResId);
        initStyleable(styleable);
        initAttrs(attrs);
        initView();
    }
    public BaseCustomRadioButton(Context context, AttributeSet attrs, int defStyle, int layoutResId, int[] styleable) {
        super(context, attrs, defStyle);
        initLayoutResId(layoutResId);
        initStyleable(styleable);
        initAttrs(attrs);
        initView();
    }

    private void initLayoutResId(int layoutResId) {
        LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
    }

    private void initAttrs(AttributeSet attrs) {
        this.attrs = attrs;

    }

    private void initStyleable(int[] styleable) {
        this.styleable = styleable;
    }

    private void initTypedArray() {
    }

    /**
     * Runs inside the superclass constructor, before subclass field initializers run; a subclass
     * field with an explicit initializer would overwrite whatever these hooks store in it.
     */
    private void initView() {
        bindViews();
        initAttributes();
        populateViews();
    }

    protected abstract void bindViews();

    protected abstract void initAttributes();

    protected abstract void populateViews();

    public Inciso getInciso() {
        return inciso;
    }

    public void setInciso(Inciso inciso) {
        this.inciso = inciso;
    }

}
