package br.com.lannovik.utils;

/**
 * Global layout settings kept in static fields and shared by the whole app.
 */
public class ParametrosLayout {

    /**
     * Starts as opaque black in ARGB.
     */
    static int corTextoBotoesCabecalho = -16777216;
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
