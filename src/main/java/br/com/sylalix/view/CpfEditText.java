package br.com.sylalix.view;

import android.content.Context;

import br.com.lannovik.utils.FontFitEditText;

/**
 * Text field for the customer's CPF, laid out like the other fields of the sign-up form; the
 * caller sets its input type and reads the text as typed.
 */
public class CpfEditText extends FontFitEditText {

	/**
	 * There is only the Context constructor, so this view cannot be inflated from an XML layout.
	 */
	public CpfEditText(Context context) {
		super(context);
	}
}
