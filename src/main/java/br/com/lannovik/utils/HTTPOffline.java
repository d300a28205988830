/*
 * Declares an empty public class with no fields or methods.
 */
package br.com.lannovik.utils;

public class HTTPOffline {
}
