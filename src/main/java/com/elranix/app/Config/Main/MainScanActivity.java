/*
 * Runs a ZXing barcode capture through CaptureManager and returns the decoded text to the
 * launching screen, with a manual entry dialog as an alternative. onCreate binds the views, wires
 * the camera switch, cancel and manual-mode controls, registers the manual dialog, and only then
 * starts decoding. The lifecycle callbacks forward to the capture manager so the camera follows
 * the activity. A typed code is returned as RESULT_OK under the same Intents.Scan.RESULT key a
 * scan uses, so callers read both results the same way.
 */
package com.elranix.app.Config.Main;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elranix.app.Config.Memory;
import com.elranix.app.R;
import com.elranix.app.Util.Ui.RoundedImageView;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraSettings;

public class MainScanActivity extends MainActivity {

    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;
    TextView statusView;
    TextView cancel;
    ImageView back;
    ImageView camera;

    private RoundedImageView texto;
    private LinearLayout actions;
    private TextView textoCodigoBarra;
    private TextView modoManual;

    private EditText barcode;

    private TextView cancelar;

    private EditText codigoManual;

    /**
     * The layout is chosen at construction, and the findViewById calls in onCreate expect its view
     * ids.
     */
    public MainScanActivity() {
        setActivityLayout(R.layout.main_scan_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        barcodeScannerView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        statusView = (TextView)findViewById(R.id.zxing_status_view);
        // The library's own status text is hidden; this screen shows its own hint in
        // textoCodigoBarra instead.
        statusView.setVisibility(View.GONE);
        textoCodigoBarra = (TextView)findViewById(R.id.textoCodigoBarra);
        modoManual = (TextView)findViewById(R.id.modoManual);
        actions = (LinearLayout)findViewById(R.id.actions);
        camera = (ImageView)findViewById(R.id.camera);
        cancelar = (TextView)findViewById(R.id.cancelar);
        texto = (RoundedImageView)findViewById(R.id.texto);

        texto.setOval(true);
        texto.setBackgroundColor(Memory.getColorPalette().getColorPrimary());

        // With a single camera there is nothing to switch to, so the switch button is hidden.
        if(Camera.getNumberOfCameras() == 1){
            camera.setVisibility(View.GONE);
        } else {
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Switching reuses the current settings. The preview is paused if it is
                        // running, the requested id toggles between 0 and 1, and the scanner
                        // resumes with the new settings. Any exception is caught and ignored,
                        // leaving the scanner in whatever state it had reached.
                        CameraSettings cameraSettings = barcodeScannerView.getBarcodeView().getCameraSettings();
                        if (barcodeScannerView.getBarcodeView().isPreviewActive()) {
                            barcodeScannerView.pause();
                        }
                        // Change the camera:
                        if (cameraSettings.getRequestedCameraId() == 0) {
                            cameraSettings.setRequestedCameraId(1);
                        } else {
                            cameraSettings.setRequestedCameraId(0);
                        }

                        barcodeScannerView.getBarcodeView().setCameraSettings(cameraSettings);
                        barcodeScannerView.resume();
                    } catch (Exception e) {

                    }
                }
            });
        }

        // Cancel finishes without setting a result, so the caller receives the default canceled
        // result.
        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Accept closes the manual dialog. For non-empty trimmed text it returns that text as
        // RESULT_OK and finishes; blank input only closes the dialog, and the activity stays open.
        DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getDialog().dismissWidget("manual");
                if(codigoManual != null && codigoManual.getText() != null) {
                    String value = codigoManual.getText().toString().trim();
                    if(!value.isEmpty()){
                        Intent intent = new Intent();
                        intent.putExtra(Intents.Scan.RESULT, value);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        };

        DialogInterface.OnClickListener negative = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getDialog().dismissWidget("manual");
            }
        };

        // Builds the manual dialog's content in code: a centred title stacked above the input
        // field, both full width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams layoutParamsChild = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView title = new TextView(getSelf());
        title.setText("Código");
        title.setTextSize(20);
        title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        title.setLayoutParams(layoutParamsChild);

        codigoManual = new EditText(getSelf());
        codigoManual.setHint("Ingresar código");
        codigoManual.setLayoutParams(layoutParamsChild);

        LinearLayout contentCustom = new LinearLayout(getSelf());
        contentCustom.setOrientation(LinearLayout.VERTICAL);
        contentCustom.setLayoutParams(layoutParams);

        contentCustom.addView(title);
        contentCustom.addView(codigoManual);

        // Registered once under the name manual, which the button handlers and modoManual use to
        // dismiss and show it.
        getDialog().addWidget("manual", null, "", "Aceptar", positive, "Cancelar", negative,
                null, null, true, contentCustom);

        modoManual.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                getDialog().showWidget("manual");
            }
        });

        textoCodigoBarra.setText("Coloca un código dentro del\n cuadro para escanearlo");

        // Capture is set up last, after every view and dialog is wired. initializeFromIntent takes
        // the scan options from the launching intent plus any saved state, and decode starts
        // looking for a code.
        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    public void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving through the capture manager lets initializeFromIntent restore its state from
        // savedInstanceState when the activity is recreated.
        capture.onSaveInstanceState(outState);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key first; only keys it does not consume reach the default
        // handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
