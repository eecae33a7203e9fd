package com.symelio.init.Core.Module;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.symelio.init.Core.View.Ui;

/**
 * Base fragment. Subclasses choose their container in the host activity and their layout, read
 * when the view is created, and set the view up in onViewReady.
 */
public abstract class FragmentBase extends Fragment {

    private int viewId;
    private int layoutView;
    private Ui ui;
    private ActivityBase activityBase;

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    /**
     * Takes effect if set before the view is created, so onCreate may still change it.
     */
    public void setLayoutView(int layoutView) {
        this.layoutView = layoutView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityBase = (ActivityBase) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutView, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ui = new Ui(view);
        onViewReady();
    }

    /**
     * Runs once the fragment's view exists.
     */
    public void onViewReady() {
    }

    /**
     * Back key while this fragment is shown: true lets the back navigation happen, false consumes
     * it.
     */
    public boolean onBack() {
        return true;
    }

    /**
     * Look-ups over this fragment's own view.
     */
    public Ui getUi() {
        return ui;
    }

    /**
     * The activity this fragment was last attached to, also after it left it, so that listeners
     * it set on the activity's views still reach the activity.
     */
    public ActivityBase getActivityBase() {
        return activityBase;
    }

    public FragmentBase getSelf() {
        return this;
    }

    /**
     * Opens this fragment over the given one, in from's activity.
     */
    public void transaction(FragmentBase from, boolean addToBackStack) {
        transaction(from.getActivityBase(), from, addToBackStack);
    }

    /**
     * Puts this fragment into its container. A from fragment of the same activity is hidden and
     * kept with its view, and shown again when this one is popped from the back stack; without
     * one, this fragment replaces the container's content.
     */
    public void transaction(ActivityBase host, FragmentBase from, boolean addToBackStack) {
        FragmentTransaction transaction = host.getSupportFragmentManager().beginTransaction();
        if (from != null && from.getActivity() == host) {
            transaction.hide(from).add(viewId, this);
        } else {
            transaction.replace(viewId, this);
        }
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
