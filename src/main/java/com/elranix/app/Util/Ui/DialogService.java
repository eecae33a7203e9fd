/*
 * Wraps an Android Dialog. build sets the layout, lets the listener customise it, tints the close
 * icon and title from the colour palette, and wires the close icon to notify the listener and
 * dismiss. build must run before show or hide, which otherwise only log an error. show also logs
 * instead of showing unless the context is an AppCompatActivity that is not finishing.
 */
package com.elranix.app.Util.Ui;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elranix.app.Config.Memory;
import com.elranix.app.Module.Inicio.Model.ColorPalette;
import com.elranix.app.R;

public class DialogService {

    DialogServiceListener listener;
    private Dialog dialog;
    private Context context;

    private String title;
    /**
     * When false, build paints R.id.linear_dialog with the Memory palette's white, so the layout
     * must contain that view.
     */
    private boolean customLayout = false;
    /**
     * Must be set before build, which reads its primary colour for the close icon and the title.
     */
    private ColorPalette colorPalette = null;
    private int dialogTheme = R.style.MyDialogTheme;

    public DialogService(Context context, String title, DialogServiceListener listener) {
        setContext(context);
        this.title = title;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isCustomLayout() {
        return customLayout;
    }

    public void setCustomLayout(boolean customLayout) {
        this.customLayout = customLayout;
    }

    public void setDialogTheme(int dialogTheme) {
        this.dialogTheme = dialogTheme;
    }

    public ColorPalette getColorPalette() {
        return colorPalette;
    }

    public void setColorPalette(ColorPalette colorPalette) {
        this.colorPalette = colorPalette;
    }

    public DialogService build() {
        return build(R.layout.custom_dialog);
    }

    public DialogService build(int resourceId) {
        // Each call creates a new Dialog and replaces the one kept from any earlier build.
        dialog = new Dialog(getContext(), dialogTheme);
        // configurar ventana
        dialog.setContentView(resourceId);
        // ejecutar evento de carga
        listener.onLoad(dialog);
        // aplicar configuración por defecto
        if (!isCustomLayout()) {
            LinearLayout linearDialog = dialog.findViewById(R.id.linear_dialog);
            linearDialog.setBackgroundColor(Memory.getColorPalette().getColorWhite());
        }
        // obtener elementos por defecto
        RoundedImageView ivClose = dialog.findViewById(R.id.iv_dialog_close);
        // iv_dialog_close and tv_dialog_title are looked up even with a custom layout, so every
        // layout passed to build must provide both.
        ivClose.setOval(true);
        ivClose.setBackgroundColor(getColorPalette().getColorPrimary());
        TextView tvTitle = dialog.findViewById(R.id.tv_dialog_title);
        tvTitle.setTextColor(getColorPalette().getColorPrimary());
        tvTitle.setText(title);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is notified before the dialog is dismissed.
                if (listener != null) {
                    listener.onClose();
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public DialogService show() {
        if (dialog != null && getContext() != null) {
            if (getContext() instanceof AppCompatActivity) {
                // A dialog is not shown over a finishing activity; in that case the call only
                // logs.
                if (!((AppCompatActivity) getContext()).isFinishing()) {
                    dialog.show();
                } else {
                    Log.e("DialogService_show", "Activity finishing");
                }
            } else {
                Log.e("DialogService_show", "Invalid context.");
            }
        } else {
            Log.e("DialogService_show", "Dialog or context null");
        }
        return this;
    }

    public DialogService hide() {
        if (dialog != null) {
            dialog.dismiss();
        } else {
            Log.e("DialogService_hide", "Dialog or context null");
        }
        return this;
    }

    public interface DialogServiceListener {
        void onLoad(Dialog dialog);

        void onClose();
    }

}
