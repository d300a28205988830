/*
 * A TextView with no default background whose image is set in one of two ways. The raw drawable is
 * used when the app name is "cliente_fiel"; for any other name, a bitmap is recolored through
 * LayoutUtils. The one-argument form uses the app's default color and keeps white pixels; the
 * two-argument form also replaces white.
 */
package br.com.sylalix.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.LayoutUtils;

public class CustomButton extends TextView {
	
	public CustomButton(){
		super(ApplicationContext.getInstance().getActivityPrincipal());
		setBackgroundDrawable(null);
	}
	
	public void setBackgroundResourceToChangeColor(int resId) {
		setBackgroundResourceToChangeColor(resId, ApplicationContext.getInstance().getCorPadrao(), false);
	}
	
	public void setBackgroundResourceToChangeColor(int resId, int cor) {
		setBackgroundResourceToChangeColor(resId, cor, true);
	}
	
	public void setBackgroundResourceToChangeColor(int resId, int cor, boolean replaceWhite) {
		if (ApplicationContext.getInstance().getAppNome().equals("cliente_fiel")) {
			super.setBackgroundResource(resId);
		} else {
			Bitmap nova = LayoutUtils.replaceBitmapColor(resId, cor, replaceWhite);
			setBackground(new BitmapDrawable(getResources(), nova));
		}
	}
	
	 /**
	  * Decodes a resource with inMutable set, so the returned bitmap can be edited pixel by pixel.
	  */
	 public static Bitmap getMutableBitmap(Resources res, int resID){
         BitmapFactory.Options options   = new BitmapFactory.Options();
         options.inMutable               = true;
         return BitmapFactory.decodeResource(res, resID, options);
    }
}
