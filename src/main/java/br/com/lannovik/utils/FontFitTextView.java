/*
 * TextView with a bold helper and the same background-recoloring overloads as FontFitEditText, all
 * ending in the three-argument method. In the "cliente_fiel" app, only the view with id 150997 is
 * recolored, and its checkBackColor is forced to false; every other view there gets the plain
 * resource.
 */
package br.com.lannovik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class FontFitTextView extends TextView {

    public FontFitTextView(Context p) {
        super(p);
        // Only this constructor sets vertical centering.
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBold() {
        this.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setBackgroundResourceToChangeColor(int resId, String p) {
        // p must not be null. "acai_concept" keeps the plain resource, and any other value
        // recolors with the shared default color.
        if (p.equals("acai_concept")) {
            setBackgroundResource(resId);
        } else {
            setBackgroundResourceToChangeColor(resId, ApplicationContext.getInstance().getCorPadrao(), false);
        }
    }

    public void setBackgroundResourceToChangeColor(int resId) {
        setBackgroundResourceToChangeColor(resId, ApplicationContext.getInstance().getCorPadrao(), false);
    }

    public void setBackgroundResourceToChangeColor(int resId, int backgroundColor) {
        setBackgroundResourceToChangeColor(resId, backgroundColor, true);
    }

    public void setBackgroundResourceToChangeColor(int resId, int backgroundColor, boolean checkBackColor) {

        if (ApplicationContext.getInstance().getAppNome().equals("cliente_fiel")) {
            // view id assigned in code to the menu button
            if (this.getId() == 150997) {
                // The checkBackColor argument is ignored on this branch, which always passes
                // false.
                Bitmap bitmap = LayoutUtils.replaceBitmapColor(resId, backgroundColor, false);
                setBackground(new BitmapDrawable(this.getResources(), bitmap));
            } else {
                super.setBackgroundResource(resId);
            }
        } else {

            Bitmap bitmap = LayoutUtils.replaceBitmapColor(resId, backgroundColor, checkBackColor);
            setBackground(new BitmapDrawable(this.getResources(), bitmap));
        }
    }
}
