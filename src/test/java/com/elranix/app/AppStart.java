package com.elranix.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.elranix.app.Module.Inicio.InicioActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README: mvn -B test -Pstart): starts the replacement server and the app
 * under Robolectric, launches the manifest's launcher activity, lets it reach the first screen,
 * says which screen that is, and writes a PNG of it where Robolectric has native graphics.
 * It clicks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Harness.startServer();
        System.out.println("Replacement server at " + Harness.server.getUrl());
        Activity splash = Harness.launch();
        InicioActivity inicio = Harness.follow(splash, InicioActivity.class);
        Fragment fragment = Harness.shown(inicio, R.id.fragmentInicio);
        System.out.println("Reached " + inicio.getClass().getSimpleName() + " showing "
                + (fragment == null ? "no fragment" : fragment.getClass().getSimpleName()));
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            View root = inicio.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start/first-screen.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to " + png.getPath());
        }
        Harness.stopServer();
    }
}
