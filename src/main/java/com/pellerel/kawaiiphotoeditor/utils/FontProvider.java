/*
 * Creates each family's normal-style Typeface on its first request, stores it in the map, and
 * returns that same object for every later request with that name, so callers can compare
 * typefaces by identity.
 */
package com.pellerel.kawaiiphotoeditor.utils;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the typeface of a font family by its name, made once per name and kept.
 */
public class FontProvider {

    private final Map<String, Typeface> typefaces = new HashMap<>();

    public Typeface getTypeface(String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            typeface = Typeface.create(name, Typeface.NORMAL);
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
