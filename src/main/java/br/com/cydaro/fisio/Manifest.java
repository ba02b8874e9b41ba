/*
 * Declares the custom permission name string for this app's package.
 */
package br.com.cydaro.fisio;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "br.com.cydaro.fisio.permission.C2D_MESSAGE";
    }
}
