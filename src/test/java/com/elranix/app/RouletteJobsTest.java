/*
 * Drives the roulette screens through the UI against the replacement server that is started before
 * and stopped after each test. Each roulette test signs in and opens the roulette through
 * roulette(), which waits out any progress dialog. It then spins through spin(), which taps run,
 * confirms the "Mensaje" alert and waits for the prize dialog. The prize shown is checked against
 * the wheel's final rotation using PRIZES and DESCRIPTIONS, and a second spin must be refused. The
 * test roulette, reached from the first screen, must stop on the segment of the prize id typed
 * into it. Alert and waiting helpers come statically from HomeJobsTest.
 */
package com.elranix.app;

import static com.elranix.app.HomeJobsTest.alert;
import static com.elranix.app.HomeJobsTest.alertMessage;
import static com.elranix.app.HomeJobsTest.awaitTime;
import static com.elranix.app.HomeJobsTest.idle;
import static com.elranix.app.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.elranix.app.Module.Inicio.Fragments.PruebaInicioFragment;
import com.elranix.app.Module.Inicio.InicioActivity;
import com.elranix.app.Module.Principal.Fragments.CuponPrincipalFragment;
import com.elranix.app.Module.Principal.Fragments.InicioPrincipalFragment;
import com.elranix.app.Module.Principal.Fragments.RuletaPrincipalFragment;
import com.elranix.app.Module.Principal.PrincipalActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The daily roulette (J18) and the test roulette screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RouletteJobsTest {

    /** The seeded prizes of the program's brand, in wheel order (a segment of 45 degrees each). */
    static final List<String> PRIZES = Arrays.asList("Papas medianas", "Helado de vainilla", "Sigue participando",
            "Combo al 50%", "Postre gratis", "Bebida grande", "Sigue participando", "Doble de puntos");
    /**
     * Index-aligned with PRIZES: entry i is the message the prize dialog shows when segment i
     * wins, so both lists must keep the same order and the same eight entries.
     */
    static final List<String> DESCRIPTIONS = Arrays.asList("¡Ganaste unas papas medianas gratis!",
            "¡Ganaste un helado de vainilla!", "Esta vez no hubo premio. ¡Vuelve mañana!",
            "¡Ganaste un combo a mitad de precio!", "¡Ganaste un postre gratis!", "¡Ganaste una bebida grande!",
            "Esta vez no hubo premio. ¡Vuelve mañana!", "¡Ganaste el doble de puntos en tu siguiente compra!");

    @Before
    public void setUp() throws Exception {
        Harness.startServer();
    }

    @After
    public void tearDown() {
        Harness.stopServer();
    }

    @Test
    public void spinLandsOnTheDrawnPrizeWhichTheRouletteCouponsList() {
        PrincipalActivity home = Harness.signIn();
        View roulette = roulette(home);
        Dialog prize = spin(roulette);
        assertEquals("¡Felicidades!", text(prize.getWindow().getDecorView(), R.id.tv_dialog_title));
        // the segment under the pointer is the prize the server drew
        int segment = (int) (((360 - roulette.findViewById(R.id.wheel).getRotation() % 360) % 360) / 45);
        // Worked example for the index computed above: a final rotation of 1057.5 degrees gives
        // 1057.5 % 360 = 337.5, then 360 - 337.5 = 22.5, and 22.5 / 45 truncates to segment 0. The
        // outer % 360 matters for whole turns: 720 gives 360 - 0 = 360, which without it would
        // index 8, past the end of both lists.
        assertEquals(DESCRIPTIONS.get(segment), text(prize.getWindow().getDecorView(), R.id.message));

        prize.findViewById(R.id.accept).performClick();
        idle();
        // Accepting the prize moves to the coupons screen, whose list fills asynchronously; hence
        // the awaits below rather than immediate assertions.
        assertTrue(Harness.shown(home, R.id.fragmentPrincipal) instanceof CuponPrincipalFragment);
        View coupons = Harness.shown(home, R.id.fragmentPrincipal).requireView();
        // the prize replaced the earlier roulette coupon; "Sigue participando" is no coupon
        if (PRIZES.get(segment).equals("Sigue participando")) {
            // A losing segment yields no coupon, so the empty-list marker is what must become
            // visible.
            Harness.await(() -> coupons.findViewById(R.id.no_off).getVisibility() == View.VISIBLE);
        } else {
            Harness.await(() -> !CouponJobsTest.names(coupons).isEmpty());
            // Exactly one coupon, named after the won prize, is expected; any leftover coupon
            // would make the list longer than one.
            assertEquals(Collections.singletonList(PRIZES.get(segment)), CouponJobsTest.names(coupons));
        }

        // the toolbar arrow leads back to the roulette, then home
        home.findViewById(R.id.back).performClick();
        idle();
        assertTrue(Harness.shown(home, R.id.fragmentPrincipal) instanceof RuletaPrincipalFragment);
        home.findViewById(R.id.back).performClick();
        idle();
        assertTrue(Harness.shown(home, R.id.fragmentPrincipal) instanceof InicioPrincipalFragment);
    }

    @Test
    public void secondSpinTheSameDayIsRefused() {
        PrincipalActivity home = Harness.signIn();
        View roulette = roulette(home);
        spin(roulette).cancel(); // back key
        idle();
        // Keeps the last dialog from before the refused spin so the wait below can tell the new
        // notice apart from it.
        Dialog before = ShadowDialog.getLatestDialog();
        roulette.findViewById(R.id.run).performClick();
        alert("Mensaje").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Progress dialogs shown while the request runs are skipped; only the notice that follows
        // is read.
        awaitTime(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals("¡Ya jugaste por hoy!", alertMessage());

        // the wheel stopped, so back leads home again
        home.onBackPressed();
        idle();
        assertTrue(Harness.shown(home, R.id.fragmentPrincipal) instanceof InicioPrincipalFragment);
    }

    @Test
    public void testRouletteSpinsWithTheBrandItAsksFor() {
        InicioActivity inicio = Harness.firstScreen();
        // The test roulette fragment is placed straight into the first screen's container, without
        // signing in.
        new PruebaInicioFragment().transaction(inicio, null, true);
        idle();
        View screen = Harness.shown(inicio, R.id.fragmentInicio).requireView();
        // The prize text fills once the brand's prizes arrive; it lists ids each followed by a
        // comma and a space, hence the trailing separator in the expected value.
        Harness.await(() -> text(screen, R.id.premios).length() > 0);
        assertEquals("401, 402, 403, ", text(screen, R.id.premios)); // brand 133's prizes

        View wheel = screen.findViewById(R.id.imagen);
        wheel.performClick();
        ((EditText) screen.findViewById(R.id.detener)).setText("403");
        // The wheel is tapped, the prize id is typed into the stop field, and the prize list is
        // tapped. Because 403 is the third id, the wheel must stop at the middle of the third
        // segment, 112.5 degrees. With the reading used in the first test, that is a rotation of
        // 360 - 112.5 = 247.5 modulo 360, and the 0.01 tolerance absorbs float rounding.
        screen.findViewById(R.id.premios).performClick();
        // the third segment (90-135 degrees) comes to rest under the pointer
        awaitTime(() -> Math.abs(wheel.getRotation() % 360 - (360 - 112.5f)) < 0.01f);
    }

    /** Opens the roulette from its home tile and waits for the wheel and its prizes. */
    static View roulette(PrincipalActivity home) {
        Harness.view(home, R.id.fragmentPrincipal, R.id.roulette).performClick();
        idle();
        View roulette = Harness.shown(home, R.id.fragmentPrincipal).requireView();
        // Ready means the wheel container is visible and no progress dialog is still showing, so
        // the prizes have been fetched before any spin.
        Harness.await(() -> roulette.findViewById(R.id.wheelContainer).getVisibility() == View.VISIBLE && !loading());
        // The no-data label must stay hidden; a visible label would mean the prize list came back
        // empty.
        assertEquals(View.GONE, roulette.findViewById(R.id.labelNoData).getVisibility());
        return roulette;
    }

    /**
     * True while any shown ProgressDialog is still on screen; a dialog in the shown list may
     * already have been dismissed, hence the isShowing check.
     */
    static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Taps the run button, confirms, and waits for the wheel to stop on the prize. */
    static Dialog spin(View roulette) {
        roulette.findViewById(R.id.run).performClick();
        idle();
        // The run button first asks for confirmation in an alert titled "Mensaje"; its positive
        // button starts the spin.
        alert("Mensaje").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the prize dialog has an image view, so the wait passes once the wheel has stopped
        // and the prize is shown, not on the confirm alert or a progress dialog.
        awaitTime(() -> ShadowDialog.getLatestDialog().findViewById(R.id.image) != null);
        return ShadowDialog.getLatestDialog();
    }
}
