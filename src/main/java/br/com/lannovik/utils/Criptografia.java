/*
 * Returns the password argument unchanged, the same String object, null included.
 */
package br.com.lannovik.utils;

public class Criptografia {

    public static String getSenhaCripto(String pSenha)  {
        return pSenha;
    }
}
