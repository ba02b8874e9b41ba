/*
 * Superclass for the app's screens; it only carries two protected screen flags, which each
 * subclass sets and reads itself.
 */
package br.com.cydaro.fisio.auxiliar;

import android.support.v7.app.AppCompatActivity;

/**
 * Common superclass of the app's screens. Util.abrirActivity instantiates subclasses only to read
 * their class, so nothing here may touch a Context at construction.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Screen flags a subclass may keep across its own lifecycle: isUCrop is true while the crop
     * screen is open, isFazerVerificacao tells whether the next resume is a normal one (false
     * after leaving for the camera or the gallery).
     */
    protected boolean isUCrop;
    protected boolean isFazerVerificacao;
}
