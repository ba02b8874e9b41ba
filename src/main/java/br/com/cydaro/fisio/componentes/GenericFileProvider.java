/*
 * Empty subclass of FileProvider; all of its behavior comes from the inherited support-library
 * class.
 */
package br.com.cydaro.fisio.componentes;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
