/*
 * Holds two process-wide layout settings in static fields with static accessors: the header button
 * text color, black until set, and a customized-app flag, false until set.
 */
package br.com.lannovik.utils;

import android.graphics.Color;

public class ParametrosLayout {

    static int corTextoBotoesCabecalho = Color.BLACK;
    static boolean appCustomizado = false;

    public static int getCorTextoBotoesCabecalho() {
        return corTextoBotoesCabecalho;
    }

    public static void setCorTextoBotoesCabecalho(int corTextoBotoesCabecalho) {
        ParametrosLayout.corTextoBotoesCabecalho = corTextoBotoesCabecalho;
    }

    public static boolean isAppCustomizado() {
        return appCustomizado;
    }

    public static void setAppCustomizado(boolean appCustomizado) {
        ParametrosLayout.appCustomizado = appCustomizado;
    }
}
