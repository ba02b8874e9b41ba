/*
 * Shared superclass for the tab fragments. Its interface lets a fragment ask its host activity to
 * swap fragments, change the app bar or log out.
 */
package br.com.cydaro.fisio.auxiliar;

import android.support.v4.app.Fragment;

/**
 * Common superclass of the tab fragments, with the navigation interface their host activity
 * implements.
 */
public class BaseFragment extends Fragment {

    /**
     * The host activity implements this, and each fragment reaches it through that activity.
     */
    public interface FragmentListener {
        void substituirFragment(Fragment fragment, boolean isModal);

        void exibirBotaoVoltar(boolean exibir);

        void fazerLogout();

        void resetarAppBar();

        void voltarTelaAnterior();
    }
}
