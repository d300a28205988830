/*
 * Holds the app's C2D_MESSAGE permission name as a constant string.
 */
package br.com.pelvoria.pizzaguanabara;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "br.com.pelvoria.pizzaguanabara.permission.C2D_MESSAGE";
    }
}
