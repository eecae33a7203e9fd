/*
 * Checks the launch path: the splash activity loads the program data from the replacement server,
 * finishes itself and opens the first screen on its first fragment. It leaves a bearer token, the
 * colour palette, the terms and the banners in Memory.
 */
package com.elranix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;

import com.elranix.app.Config.Memory;
import com.elranix.app.Module.Inicio.Fragments.InicioInicioFragment;
import com.elranix.app.Module.Inicio.InicioActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Harness.startServer();
    }

    @After
    public void tearDown() {
        Harness.stopServer();
    }

    @Test
    public void launcherLoadsProgramDataAndOpensFirstScreen() {
        Activity splash = Harness.launch();
        InicioActivity inicio = Harness.follow(splash, InicioActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue(Harness.shown(inicio, R.id.fragmentInicio) instanceof InicioInicioFragment);
        // The stored token already carries the "Bearer " scheme prefix.
        assertTrue(Memory.getToken().getBearerToken().startsWith("Bearer "));
        // The primary colour must equal the palette colour the server sends, parsed to an int.
        assertEquals(Color.parseColor("#C8102E"), Memory.getColorPalette().getColorPrimary());
        assertTrue(Memory.getTerms().getData().get(0).length() > 0);
        assertTrue(Memory.getBanner().getData().size() > 0);
    }
}
