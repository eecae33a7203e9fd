package com.elranix.app.Util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.elranix.app.Module.Principal.Model.Degrees;
import com.elranix.app.Module.Principal.Model.Promo;
import com.symelio.init.Core.Module.ActivityBase;

import java.util.ArrayList;

/**
 * Turns the roulette wheel image. start() spins it until stop() names the prize, then the wheel
 * slows down and comes to rest with that prize's segment under the pointer at the top.
 */
public class RuletaInit {

    /**
     * The wheel's eight segments of 45 degrees, measured clockwise from the top of the image.
     */
    private final Degrees[] grades = {
            new Degrees(0, 45), new Degrees(45, 90), new Degrees(90, 135), new Degrees(135, 180),
            new Degrees(180, 225), new Degrees(225, 270), new Degrees(270, 315), new Degrees(315, 360)
    };

    private ImageView image = null;
    private OnRuleta onRuleta = null;
    private ArrayList<Promo> promos = new ArrayList<>();
    private boolean rotate = false;
    private ObjectAnimator animator = null;

    public interface OnRuleta {
        void onStart();
        void onFinish(Promo promo);
    }

    /**
     * The host activity is taken for the screen the wheel lives on; nothing is read from it.
     */
    public RuletaInit(ActivityBase activity){
    }

    public void setImage(ImageView image) {
        this.image = image;
    }

    public void setOnRuleta(OnRuleta onRuleta) {
        this.onRuleta = onRuleta;
    }

    public Degrees[] getGrades() {
        return grades;
    }

    public ArrayList<Promo> getPromos() {
        return promos;
    }

    public void setPromos(ArrayList<Promo> promos) {
        this.promos = promos;
    }

    public boolean isRotate() {
        return rotate;
    }

    /**
     * Setting false also halts the wheel where it is, without calling onFinish.
     */
    public void setRotate(boolean rotate) {
        this.rotate = rotate;
        if (!rotate && animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    /**
     * Spins the wheel one turn every 600 ms, then calls onStart. Does nothing while it turns.
     */
    public void start() {
        if (rotate) {
            return;
        }
        rotate = true;
        float from = image.getRotation() % 360;
        animator = ObjectAnimator.ofFloat(image, View.ROTATION, from, from + 360);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        onRuleta.onStart();
    }

    /**
     * Slows the wheel down over a few turns until the segment of the promo with this membership
     * reward id is under the pointer, then calls onFinish with that promo. With 0, or an id no
     * promo has, the wheel slows down for one turn and onFinish is not called. Does nothing while
     * the wheel is not turning.
     */
    public void stop(int membershipRewardId) {
        if (!rotate) {
            return;
        }
        Promo promo = null;
        for (Promo item : promos) {
            if (membershipRewardId != 0 && item.getMembershipRewardId() == membershipRewardId) {
                promo = item;
            }
        }
        // An earlier stop() still slowing down is replaced without calling onFinish.
        animator.removeAllListeners();
        animator.cancel();
        float from = image.getRotation();
        float to = from + 360;
        if (promo != null) {
            // The middle of a segment is under the pointer when the wheel is turned 360 - middle.
            float middle = (promo.getGrade().getDegreeStart() + promo.getGrade().getDegreeEnd()) / 2f;
            to = from - from % 360 + 4 * 360 - middle;
        }
        final Promo result = promo;
        animator = ObjectAnimator.ofFloat(image, View.ROTATION, from, to);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(result != null ? 4000 : 1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rotate = false;
                if (result != null) {
                    onRuleta.onFinish(result);
                }
            }
        });
        animator.start();
    }
}
