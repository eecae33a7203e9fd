/*
 * Shared helper base for fragments. It offers a registry of named callbacks, palette-driven
 * styling of inputs and buttons, alert dialogs, parsing of Retrofit error bodies, QR bitmap
 * generation and image sharing, version comparison, and small conversions. Most styling reads
 * colours from Memory.getColorPalette(), so that palette has to be available before those helpers
 * run. Sharing runs generateQRCode or getBitmap into shareImage, which secures storage permission
 * before shareImageIntent writes the image to the media store and opens a chooser.
 * parseRouletteData copies roulette image URLs from a server response into the shared
 * Memory.getRuletas() map.
 */
package com.elranix.app.Config.Main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.elranix.app.Config.Config;
import com.elranix.app.Config.Memory;
import com.elranix.app.Module.Inicio.Model.ResponseError;
import com.elranix.app.Module.Inicio.Model.RuletaObjeto;
import com.elranix.app.Module.Principal.Services.Response.VersionMembershipRewardResponse;
import com.elranix.app.R;
import com.elranix.app.Util.ErrorLng;
import com.elranix.app.Util.Ui.CustomView;
import com.elranix.app.Util.Ui.DialogService;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.symelio.init.Core.Interface.OnPermissionResult;
import com.symelio.init.Core.Module.ActivityBase;
import com.symelio.init.Core.Module.FragmentBase;
import com.symelio.init.Core.Object.Permission;
import com.symelio.init.Core.Object.Util;
import com.symelio.init.Core.View.Ui;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class MainFragment extends FragmentBase {

    public static final int TYPE_LOGIN = 2;
    public static final int TYPE_REGISTER = 1;

    public static final int TYPE_LOGIN_SOCIAL = 2;
    public static final int TYPE_REGISTER_SOCIAL = 3;

    //
    // DATA WORK ////////////////////////////////////////////////////////////////////////////////////
    //

    public void doWork(MainFragment.OnSetData data) {
        // Runs the callback's onSuccess. Only a NullPointerException thrown from inside it is
        // turned into a call to onFail; any other exception propagates to the caller, and a null
        // callback does nothing.
        try {
            if(data != null){
                data.onSuccess();
            }
        }catch(NullPointerException e){
            if(data != null){
                data.onFail();
            }
        }
    }

    /**
     * Callback pair for doWork: onSuccess carries the work itself, and onFail runs only when that
     * work throws a NullPointerException.
     */
    public interface OnSetData {
        void onSuccess();
        void onFail();
    }

    //
    // EVENTOS /////////////////////////////////////////////////////////////////////////////////////
    //

    private Hashtable<String, MainFragment.OnEvent> eventsQueue = new Hashtable<>();

    /**
     * Registering a second handler under the same name replaces the first. Because the queue is a
     * Hashtable, a null name or a null handler throws NullPointerException.
     */
    public void addEvent(String event, MainFragment.OnEvent runnable){
        this.eventsQueue.put(event, runnable);
    }

    /**
     * Looks the handler up by name and runs it with this fragment. Names with no registered
     * handler are ignored, so callers may fire events nobody listens for.
     */
    public void callEvent(String event){
        if(this.eventsQueue != null && this.eventsQueue.size() > 0){
            MainFragment.OnEvent eventRun = this.eventsQueue.get(event);
            if(eventRun != null){
                eventRun.exec(this);
            }
        }
    }

    /**
     * Handler stored in the event queue; it receives the fragment so it can call back into these
     * helpers.
     */
    public interface OnEvent {
        void exec(MainFragment fragment);
    }

    //
    // HELPERS METHODS //////////////////////////////////////////////////////////////////////////////
    //

    public void editTextStyle(EditText editText){

        // Text and hint both use the palette's primary colour. The border call then gets white
        // plus the palette's secondary colour. The dialog variant below differs only in passing
        // primary as that second colour.
        editText.setTextColor(Memory.getColorPalette().getColorPrimary());
        editText.setHintTextColor(Memory.getColorPalette().getColorPrimary());

        CustomView.customViewBorder(editText,
                getActivityBase().getUi().color(R.color.white),
                Memory.getColorPalette().getColorSecondary());
    }

    public void editTextStyleDialog(EditText editText){

        editText.setTextColor(Memory.getColorPalette().getColorPrimary());
        editText.setHintTextColor(Memory.getColorPalette().getColorPrimary());

        CustomView.customViewBorder(editText,
                getActivityBase().getUi().color(R.color.white),
                Memory.getColorPalette().getColorPrimary());
    }

    public static void editTextStyleStatic(ActivityBase acticity, EditText editText){

        // Static form for callers without a fragment instance. It resolves colours through the
        // given activity's Ui and uses white60 instead of white, with secondary as the second
        // colour; its Dialog twin passes primary there.
        editText.setTextColor(Memory.getColorPalette().getColorPrimary());
        editText.setHintTextColor(Memory.getColorPalette().getColorPrimary());

        CustomView.customViewBorder(editText,
                acticity.getUi().color(R.color.white60),
                Memory.getColorPalette().getColorSecondary());
    }

    public static void editTextStyleStaticDialog(ActivityBase acticity, EditText editText){

        editText.setTextColor(Memory.getColorPalette().getColorPrimary());
        editText.setHintTextColor(Memory.getColorPalette().getColorPrimary());

        CustomView.customViewBorder(editText,
                acticity.getUi().color(R.color.white60),
                Memory.getColorPalette().getColorPrimary());
    }

    /**
     * Parses a failed Retrofit response's error body into a ResponseError with Gson. Any exception
     * while reading or parsing, including a missing body, yields null. A null result is then
     * replaced by a 400 error carrying the generic connection message, so callers never receive
     * null.
     */
    public ResponseError getRawError(Response<?> response){
        Gson g = new Gson();
        ResponseError error;
        try {
            error = g.fromJson(
                    response.errorBody().string(),
                    ResponseError.class
            );

        } catch (Exception e) {
            error = null;
        }
        if (error == null) {
            error = new ResponseError(400, this.getString(R.string.str_notice_message_connection));
        }
        return error;
    }

    /**
     * Shows a one-button alert built from custom_dialog_alert, whose layout must contain the
     * accept and message views. The button only dismisses the dialog, and closing it triggers
     * nothing else.
     */
    public void showAppAlert(String title, final String message){

        DialogService dialogService = new DialogService(getActivityBase(), title, new DialogService.DialogServiceListener() {
            @Override
            public void onLoad(final Dialog dialog) {

                Button accept = dialog.findViewById(R.id.accept);
                buttonSecondary(accept, getUi());

                TextView msg = dialog.findViewById(R.id.message);
                msg.setText(message);

                accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onClose() {}
        });
        // The service is configured for a custom layout and the current palette, then built from
        // the layout resource, then shown.
        dialogService.setCustomLayout(true);
        dialogService.setColorPalette(Memory.getColorPalette());

        dialogService.build(R.layout.custom_dialog_alert);
        dialogService.show();
    }

    /**
     * Like showAppAlert, but with an image loaded from urlImage. The accept button runs listen and
     * then dismisses; when a URL is given, tapping the image does the same. When DialogService
     * reports a close, the activity handles it as a back press.
     */
    public void showAppAlertImage(String title, final String message, final String urlImage, final View.OnClickListener listen){

        DialogService dialogService = new DialogService(getActivityBase(), title, new DialogService.DialogServiceListener() {
            @Override
            public void onLoad(final Dialog dialog) {

                final ImageView image = dialog.findViewById(R.id.image);
                Button accept = dialog.findViewById(R.id.accept);
                TextView msg = dialog.findViewById(R.id.message);


                msg.setText(message);

                // The image is loaded and made clickable only for a non-empty URL and only when
                // the layout has an image view. Otherwise it keeps whatever the layout defines.
                if(urlImage != null && urlImage.length() > 0 && image != null){
                    // Using the current time as the Glide signature gives each load a new cache
                    // key, so the image is fetched again rather than taken from a cached copy.
                    Glide.with(getActivityBase())
                            .load(urlImage)
                            .apply(new RequestOptions()
                                    .signature(new ObjectKey(System.currentTimeMillis()))
                            )
                            .into(image);
                    if(listen != null){
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                listen.onClick(view);
                                dialog.dismiss();
                            }
                        });
                    }
                }

                accept.setText("Ver Cuponera");
                accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listen != null){
                            listen.onClick(view);
                        }
                        dialog.dismiss();
                    }
                });

                buttonSecondary(accept, getUi());
            }

            @Override
            public void onClose() {
                getActivityBase().onBackPressed();
            }
        });
        dialogService.setCustomLayout(true);
        dialogService.setColorPalette(Memory.getColorPalette());

        dialogService.build(R.layout.custom_dialog_alert_image);
        dialogService.show();
    }

    /**
     * Builds the text from the status code, type and raw message through ErrorLng, then shows it
     * under the generic notice title.
     */
    public void showAppAlertCustom(int statusCode, int type, String message){
        ErrorLng errorLng = new ErrorLng(statusCode, type, message);
        showAppAlert(getString(R.string.str_notice), errorLng.translate());
    }

    /**
     * Each of the four button styles changes nothing unless view is a Button and ui is non-null.
     * Primary is primary text on white, secondary is white text on primary, third is primary text
     * on white plus a primary-coloured border, and white is black text on white60.
     */
    public static void buttonPrimary(View view, Ui ui){
        if(view instanceof  Button && ui != null){
            ((Button) view).setTextColor(Memory.getColorPalette().getColorPrimary());
            CustomView.customView((Button) view, Memory.getColorPalette().getColorWhite());
        }
    }

    public static void buttonSecondary(View view, Ui ui){
        if(view instanceof  Button && ui != null){
            ((Button) view).setTextColor(Memory.getColorPalette().getColorWhite());
            CustomView.customView((Button) view, Memory.getColorPalette().getColorPrimary());
        }
    }

    public static void buttonThird(View view, Ui ui){
        if(view instanceof  Button && ui != null){
            ((Button) view).setTextColor(Memory.getColorPalette().getColorPrimary());
            CustomView.customViewBordered((Button) view, Memory.getColorPalette().getColorWhite(),
                    Memory.getColorPalette().getColorPrimary(), 8);
        }
    }

    public static void buttonWhite(View view, Ui ui){
        if(view instanceof  Button && ui != null){
            ((Button) view).setTextColor(Memory.getColorPalette().getColoBlack());
            CustomView.customView((Button) view, Memory.getColorPalette().getColorWhite60());
        }
    }

    /**
     * Unlike the button styles, this needs no Ui and applies white text to any TextView, Buttons
     * included.
     */
    public static void textLink(View view, Ui ui){
        if(view instanceof  TextView){
            ((TextView) view).setTextColor(Memory.getColorPalette().getColorWhite());
        }
    }

    /**
     * Encodes text as a QR matrix of about width by height and paints set modules in color and the
     * rest in backgroundColor. If encoding throws WriterException, the error is logged and null is
     * returned.
     */
    public Bitmap generateQRCode(String text, int color, int backgroundColor, int width, int height) {
        Bitmap bitmap = null;

        Map<EncodeHintType, Object> hintMap = new HashMap<>();
        hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
        hintMap.put(EncodeHintType.MARGIN, -1);

        MultiFormatWriter qrWriter = new MultiFormatWriter();
        try{
            BitMatrix bitMatrix = qrWriter.encode(text, BarcodeFormat.QR_CODE,
                    width, height);

            // Pixels are filled row by row with offset = h * width + w. In a 300-wide matrix, the
            // module at w=5, h=2 lands at 2*300+5 = 605.
            int[] pixels = new int[bitMatrix.getWidth() * bitMatrix.getHeight()];
            for(int h = 0; h < bitMatrix.getHeight(); h++) {
                for(int w = 0; w < bitMatrix.getWidth(); w++) {
                    int offset = h * bitMatrix.getWidth() + w;
                    int newColor = bitMatrix.get(w, h) ? color : backgroundColor;
                    pixels[offset] = newColor;
                }
            }
            // ARGB_8888 keeps the alpha of both colours. setPixels uses the matrix width as the
            // row stride, which matches the offsets computed above.
            bitmap = Bitmap.createBitmap(bitMatrix.getWidth(), bitMatrix.getHeight(),
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels,
                    0,
                    bitMatrix.getWidth(),
                    0,
                    0,
                    bitMatrix.getWidth(),
                    bitMatrix.getHeight()
            );
        }catch (WriterException e){
            Log.e("qrWriter", e.getMessage());
        }

        return bitmap;
    }

    /**
     * Shares straight away when write permission is already held. Otherwise it asks for the
     * permission, shares only if it is granted, and shows a toast on refusal.
     */
    public void shareImage(final Bitmap bitmap){
        if(getActivityBase().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            shareImageIntent(bitmap);
        }else{
            getActivityBase().requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new OnPermissionResult() {
                @Override
                public void onSuccess(List<Permission> permissions) {
                    shareImageIntent(bitmap);
                }

                @Override
                public void onFail(List<Permission> permissions) {
                    Toast.makeText(getActivityBase(), "No se puede compartir.", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * The image view's bitmap, or null while its image has not loaded, or when the load failed or
     * gave no plain bitmap.
     */
    public Bitmap getBitmap(ImageView imageView){
        return imageView.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) imageView.getDrawable()).getBitmap() : null;
    }

    /**
     * Inserts the bitmap into the media store, which returns a content URI string, or null when
     * the insert fails. It then offers that URI through a send chooser. A null path or a
     * SecurityException ends with a toast and no chooser.
     */
    public void shareImageIntent(Bitmap bitmap){
        try{

            String path = MediaStore.Images.Media.insertImage(getActivityBase().getContentResolver(), bitmap, "title", null);
            if (path == null) {
                Toast.makeText(getActivityBase(), "No se puede compartir.", Toast.LENGTH_LONG).show();
                return;
            }
            Uri imageUri =  Uri.parse(path);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(shareIntent, "Compartir QR"));

        }catch (SecurityException e){
            Toast.makeText(getActivityBase(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Gives a TextView gray text over a white rounded rectangle with a 3-pixel stroke in the
     * palette's primary colour.
     */
    public void customViewBordered(TextView view){

        GradientDrawable gradient = new GradientDrawable();
        gradient.setShape(GradientDrawable.RECTANGLE);
        // The eight values are four x/y radius pairs, one per corner, so every corner is rounded
        // by 8 pixels.
        gradient.setCornerRadii(new float[]{8, 8, 8, 8, 8, 8, 8, 8});
        gradient.setColor(getActivity().getResources().getColor(R.color.white)); //white button
        view.setTextColor(getActivity().getResources().getColor(R.color.gray)); //gray text
        gradient.setStroke(3, Memory.getColorPalette().getColorPrimary()); //stroke of border
        view.setBackground(gradient);

    }

    /**
     * Versions compare as decimals after every "v" is removed. For example, server "v1.3" becomes
     * 1.3, which is greater than an installed 1.25, so the result is false. A server value that is
     * not numeric also gives false.
     */
    public boolean isValidVersion(String versionServer){

        // This default is kept only when the package lookup throws NameNotFoundException.
        String localVersion = "v1.25";

        try {
            localVersion = getActivityBase().getPackageManager().getPackageInfo(getActivityBase().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // An empty installed version name skips the comparison and counts as valid.
        if(localVersion.isEmpty()){
            return true;
        }else{
            // Only the letter v is stripped and the rest is read as a double. So 1.10 reads as
            // 1.1, which is below 1.9, and a value with two dots such as 1.2.3 does not parse.
            String serverVersionC = versionServer.replace("v","");
            String localVersionC = localVersion.replace("v","");
            double serverVersionD = 0;
            double localVersionD = 0;

            try{
                serverVersionD = Double.parseDouble(serverVersionC);
                localVersionD = Double.parseDouble(localVersionC);

                Log.e("serverVersionD", "" + serverVersionD);
                Log.e("localVersionD", "" + localVersionD);

                // Valid means the installed version is at least the server version, so equal
                // versions pass.
                return localVersionD >= serverVersionD;
            }catch(NumberFormatException e){
                return false;
            }
        }
    }

    /**
     * Picks a square image size in steps from the height that Util.getHeight reports and returns
     * {width, height}, which are always equal. A height of 1000 hits the 1080 step and gives
     * 500x500, and 2000 gives 700x700. Heights from 1281 to 1919 match no step and fall through to
     * the final 300x300.
     */
    public int[] getWidthHeight(){
        int[] size = {0, 0};
        int height = Util.getHeight(getActivityBase());

        int heightImage = 0;
        int widthImage = 0;

        if(height <= 480){
            heightImage = 230;
            widthImage = 230;
        }else if(height <= 540){
            heightImage = 260;
            widthImage = 260;
        }else if(height <= 720){
            heightImage = 320;
            widthImage = 320;
        } else if(height <= 800){
            heightImage = 350;
            widthImage = 350;
        }else if(height <= 960){
            heightImage = 300;
            widthImage = 300;
        }else if(height <= 1080){
            heightImage = 500;
            widthImage = 500;
        }else if(height <= 1280){
            heightImage = 550;
            widthImage = 550;
        }else if(height >= 1920){
            heightImage = 700;
            widthImage = 700;
        }else{
            heightImage = 300;
            widthImage = 300;
        }

        size[0] = widthImage;
        size[1] = heightImage;

        return size;
    }

    /**
     * Palette black for cards, or 0 if reading the palette throws NullPointerException.
     */
    public int getCardColor(){
        try {
            return Memory.getColorPalette().getColoBlack();
        }catch (NullPointerException e){
            return 0;
        }
    }

    /**
     * Same fallback as getCardColor, but using the palette's white.
     */
    public int getCardColorBackground(){
        try {
            return Memory.getColorPalette().getColorWhite();
        }catch (NullPointerException e){
            return 0;
        }
    }

    /**
     * Reads the roulette entries from the response and stores their URLs, passed through
     * Config.toHttps, on the roulette registered under code 507 in Memory.getRuletas(). A null
     * response or null data leaves the map untouched.
     */
    public void parseRouletteData(VersionMembershipRewardResponse parseTo){
        if(parseTo != null){
            if(parseTo.getData() != null){
                List<VersionMembershipRewardResponse.Roulette> items = parseTo.getData().getRoulette();
                // Only code 507 is processed. Its RuletaObjeto is created and stored before the
                // loop, replacing any earlier one, so the get calls below always find it.
                String[] companies = {"507"};
                RuletaObjeto ruleta = new RuletaObjeto("Ruleta");
                ruleta.setLogo(R.drawable.logo_carls);
                Memory.getRuletas().put("507", ruleta);

                for(String enterprice : companies){
                    for(VersionMembershipRewardResponse.Roulette item : items) {
                        // Codes are compared exactly and case-sensitively, and entries with a null
                        // code are skipped.
                        if (enterprice != null && item.getCode() != null && enterprice.contentEquals(item.getCode())) {
                            Log.e("caption", item.getCaption() + " - " + item.getUrl());
                            String url = Config.toHttps(item.getUrl());
                            // The lower-cased caption picks the slot by first match, in the order
                            // fondo, button, flecha; any other caption sets the wheel image. A
                            // caption "Fondo Button" therefore sets fondo. When several items
                            // match the same slot, each overwrites the previous one and the last
                            // wins.
                            if (item.getCaption().toLowerCase().contains("fondo")) {
                                Memory.getRuletas().get(enterprice).setFondo(url);
                            } else if (item.getCaption().toLowerCase().contains("button")) {
                                Memory.getRuletas().get(enterprice).setBoton(url);
                            } else if (item.getCaption().toLowerCase().contains("flecha")) {
                                Memory.getRuletas().get(enterprice).setFlecha(url);
                            } else {
                                Memory.getRuletas().get(enterprice).setRuleta(url);
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Joins manufacturer and model, but drops the manufacturer when the model already begins with
     * it (a case-sensitive check). Manufacturer acme with model X1 gives "Acme X1"; with model
     * "acme x1" the model alone is capitalized, also to "Acme X1".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases the first letter of each whitespace-separated word and leaves every other
     * character as it is. Non-letters before that letter do not use up the flag, so "4g phone"
     * becomes "4G Phone". Null or empty input is returned unchanged.
     */
    private String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

    /**
     * A null value also gives 0, because Integer.parseInt throws NumberFormatException for null.
     */
    public int stringToInt(String value) {
        int size = 0;
        try {
            size = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // Non-numeric input falls back to 0.
        }
        return size;
    }

    /**
     * Opens the URL in whichever app handles ACTION_VIEW. If no app does, startActivity throws
     * ActivityNotFoundException to the caller.
     */
    public void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        getActivityBase().startActivity(i);
    }
}
