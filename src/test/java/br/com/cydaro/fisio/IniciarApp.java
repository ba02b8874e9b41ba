/*
 * Runs the real start-up path. The launcher activity is found by asking the package manager, not
 * by naming a class, and is started through Robolectric. After the main looper is advanced, the
 * activity it asked to start is built from that intent and shown too.
 */
package br.com.cydaro.fisio;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import android.os.Looper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in its host, Robolectric, against the stand-ins on 127.0.0.1. It launches
 * the manifest's LAUNCHER activity, lets the splash time pass, and prints each screen shown and saves
 * a picture of it under target/telas/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IniciarApp extends TesteBase {

    @Test
    public void iniciar() throws Exception {
        Intent lancador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first matching activity, and its class is loaded by the name the
        // manifest gives.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(lancador, PackageManager.MATCH_ALL).get(0);
        Activity tela = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), lancador).setup().get();
        mostrar(tela);
        // Advancing the main looper's clock by 5 s lets the first screen's delayed callbacks run,
        // and one of them queues the next start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent proxima = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        mostrar(Robolectric.buildActivity(Class.forName(proxima.getComponent().getClassName()).asSubclass(Activity.class), proxima).setup().get());
    }

    private static void mostrar(Activity tela) throws Exception {
        System.out.println("Tela: " + tela.getClass().getSimpleName() + " -> " + foto(tela, tela.getClass().getSimpleName()));
    }
}
