/*
 * Keeps dialogs by string key, so callers build one once and later show or hide it by name without
 * holding a reference. Each nested subclass builds one kind of dialog and stores it through put,
 * which dismisses any dialog the key already held. showWidget and dismissWidget only look the key
 * up and leave the map unchanged. Dialogs are built on the stored context, so it has to be one
 * that can host a window, such as an Activity.
 */
package com.symelio.init.Core.View;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Dialogs registered under a key, then shown and dismissed by that key. Keys never registered are
 * ignored.
 */
public class WidgetManager {

    /**
     * Shared with the subclasses, which build their dialogs on it.
     */
    protected final Context context;
    /**
     * One dialog per key; HashMap also accepts null as an ordinary key.
     */
    private final Map<String, Dialog> widgets = new HashMap<>();

    public WidgetManager(Context context) {
        this.context = context;
    }

    /**
     * A dialog already registered under the key is dismissed and replaced.
     */
    protected void put(String key, Dialog dialog) {
        // Map.put returns the value it replaced, so registering a key twice dismisses the first
        // dialog before the second can be shown.
        Dialog old = widgets.put(key, dialog);
        if (old != null) {
            old.dismiss();
        }
    }

    public void showWidget(String key) {
        Dialog dialog = widgets.get(key);
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismissWidget(String key) {
        Dialog dialog = widgets.get(key);
        // Dismissing leaves the dialog in the map, so the same key can be shown again later.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Progress dialogs (spinner, title and message).
     */
    public static class Progress extends WidgetManager {

        public Progress(Context context) {
            super(context);
        }

        public void addWidget(String key, String title, String message) {
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            put(key, dialog);
        }
    }

    /**
     * Alert dialogs. A null button text leaves that button out.
     */
    public static class Alert extends WidgetManager {

        public Alert(Context context) {
            super(context);
        }

        public AlertDialog addWidget(String key, String title, String message) {
            // With every button text null the alert has no buttons and stays cancelable, so it
            // closes only by back press or by dismissWidget.
            return addWidget(key, title, message, null, null, null, null);
        }

        public AlertDialog addWidget(String key, String title, String message,
                                     String positiveText, DialogInterface.OnClickListener positive,
                                     String negativeText, DialogInterface.OnClickListener negative) {
            // Adds no neutral button and no custom view, and the alert stays cancelable.
            return addWidget(key, title, message, positiveText, positive, negativeText, negative,
                    null, null, true, null);
        }

        public AlertDialog addWidget(String key, String title, String message,
                                     String positiveText, DialogInterface.OnClickListener positive,
                                     String negativeText, DialogInterface.OnClickListener negative,
                                     String neutralText, DialogInterface.OnClickListener neutral,
                                     boolean cancelable, View view) {
            // create, not show: the alert appears only when showWidget is called with this key or
            // the caller shows the returned instance.
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveText, positive)
                    .setNegativeButton(negativeText, negative)
                    .setNeutralButton(neutralText, neutral)
                    .setCancelable(cancelable)
                    .setView(view)
                    .create();
            put(key, dialog);
            // The returned dialog is the same instance stored under the key, so callers can reach
            // its buttons directly.
            return dialog;
        }
    }
}
