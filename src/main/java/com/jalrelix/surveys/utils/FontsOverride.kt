/*
 * Replaces a global typeface at runtime: setDefaultFont loads a font from the app's assets, and
 * replaceFont writes it into the named static field of Typeface through reflection. Code that
 * reads that field afterwards gets the new font.
 */
package com.jalrelix.surveys.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface

import java.lang.reflect.Field

class FontsOverride {
    companion object {
        @SuppressLint("PrivateApi")
        fun setDefaultFont(
            context: Context,
            staticTypefaceFieldName: String,
            fontAssetName: String
        ) {
            val regular: Typeface = Typeface.createFromAsset(context.assets, fontAssetName)
            replaceFont(staticTypefaceFieldName, regular)
        }

        // Overwrites a static Typeface field (e.g. DEFAULT) through reflection
        @SuppressLint("PrivateApi")
        private fun replaceFont(
            staticTypefaceFieldName: String,
            newTypeface: Typeface?
        ) {
            try {
                val staticField: Field = Typeface::class.java
                    .getDeclaredField(staticTypefaceFieldName)
                staticField.isAccessible = true
                // A null receiver targets the static field; an unknown field name or denied access
                // is only logged, and the font stays unchanged.
                staticField.set(null, newTypeface)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }
}
