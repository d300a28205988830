/*
 * TextView built on the stored main activity with its background removed; setActivityPrincipal
 * must run before construction.
 */
package br.com.lannovik.utils;

import android.widget.TextView;

public class CustomButton extends TextView {

    public CustomButton() {
        super(ApplicationContext.getInstance().getActivityPrincipal());
        setBackgroundDrawable(null);
    }

}
