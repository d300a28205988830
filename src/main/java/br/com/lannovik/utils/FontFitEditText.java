/*
 * EditText whose background comes from a drawable resource recolored through
 * LayoutUtils.replaceBitmapColor. When the shared appNome is "cliente_fiel", the resource is used
 * as it is instead. The one- and two-argument overloads both feed the three-argument version and
 * differ only in the color and the checkBackColor flag they pass.
 */
package br.com.lannovik.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

public class FontFitEditText extends EditText {

    public FontFitEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FontFitEditText(Context p) {
        super(p);
        // Only the single-argument constructor centers text vertically; views inflated from XML
        // keep the gravity their layout gives them.
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    public FontFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroundResourceToChangeColor(int resId) {
        // Uses the shared default color with checkBackColor false, while the two-argument overload
        // passes the caller's color with true.
        setBackgroundResourceToChangeColor(resId, ApplicationContext.getInstance().getCorPadrao(), false);
    }

    public void setBackgroundResourceToChangeColor(int resId, int backgroundColor) {
        setBackgroundResourceToChangeColor(resId, backgroundColor, true);
    }

    public void setBackgroundResourceToChangeColor(int resId, int backgroundColor, boolean checkBackColor) {


        if (ApplicationContext.getInstance().getAppNome().equals("cliente_fiel")) {

            super.setBackgroundResource(resId);
        } else {
            Bitmap bitmap = LayoutUtils.replaceBitmapColor(resId, backgroundColor, checkBackColor);
            setBackground(new BitmapDrawable(this.getResources(), bitmap));
        }
    }

    /**
     * Decodes the resource with inMutable set so its pixels can be edited afterwards;
     * BitmapFactory returns null if the resource cannot be decoded.
     */
    public static Bitmap getMutableBitmap(Resources res, int resId){

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inMutable = true;

        return BitmapFactory.decodeResource(res, resId, opts);
    }

}
