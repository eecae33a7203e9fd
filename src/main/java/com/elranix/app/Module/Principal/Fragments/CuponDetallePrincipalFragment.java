/*
 * Shows one reward coupon, which must be given through setCupon before the view is ready, since
 * onViewReady reads it with no null check. The coupon's secondary QR text picks the with-QR or
 * without-QR layout. A QR image for that text is loaded from a remote service and drawn locally if
 * the load fails, then the name, description, expiration and share icons are filled in. Each share
 * tap goes through shareImageSocial, which checks storage permission before setShareSocialIntent
 * builds an intent for the share type. The host's qr view and toolbar title are changed on entry
 * and restored in onBack.
 */
package com.elranix.app.Module.Principal.Fragments;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.elranix.app.Config.Config;
import com.elranix.app.Config.Main.MainFragment;
import com.elranix.app.Config.Memory;
import com.elranix.app.Module.Principal.Services.Response.RewardResponse;
import com.elranix.app.Module.Principal.VirtualCardActivity;
import com.elranix.app.R;
import com.symelio.init.Core.Interface.OnPermissionResult;
import com.symelio.init.Core.Object.Permission;
import com.symelio.init.Core.Object.Util;

import java.util.List;

public class CuponDetallePrincipalFragment extends MainFragment {
    /*
     * Primary
     * */
    private RewardResponse.Data cupon;
    /**
     * qr belongs to the host activity's UI, the others to this fragment's layout.
     */
    private TextView qr, caduca, tarjeta, qrCodeText, tituloCupon, cuponDescripcion;
    public RewardResponse.Data getCupon() {
        return cupon;
    }
    public void setCupon(RewardResponse.Data cupon) {
        this.cupon = cupon;
    }
    private TextView titulo, descripcion;
    private ImageView imagen, shareFacebook, shareTwitter, shareEmail, shareWhatsapp, shareMessenger, qrCode;
    /**
     * Exactly one of these two containers is visible, chosen by whether the secondary QR text is
     * empty.
     */
    private RelativeLayout conQR, sinQR;
    /*
     * Secondary
     * */
    public CuponDetallePrincipalFragment() {
        setViewId(R.id.fragmentPrincipal);
        setLayoutView(R.layout.principal_fragment_cupon_detalle);
    }
    /*
     * Methods
     * */
    @Override
    public void onViewReady() {
        // Taken from the activity's UI rather than the fragment's because it sits outside this
        // layout; it is hidden below and shown again in onBack.
        this.qr = getActivityBase().getUi().getTextView(R.id.qr);
        getActivityBase().getUi().getTextView(R.id.toolbar_title).setText("Términos y condiciones");

        this.conQR = this.getUi().getRelativeLayout(R.id.conQR);
        this.sinQR = this.getUi().getRelativeLayout(R.id.sinQR);

        this.tituloCupon = getUi().getTextView(R.id.tituloCupon);
        this.qrCodeText = getUi().getTextView(R.id.qrCodeText);
        this.cuponDescripcion = getUi().getTextView(R.id.cuponDescripcion);
        this.qrCode = getUi().getImageView(R.id.qrCode);

        // Turning null into "" lets the isEmpty checks and the setText on qrCodeText below work
        // without separate null handling.
        if (this.getCupon().getQrSecondary() == null) {
            this.getCupon().setQrSecondary("");
        }

        if (this.getCupon().getQrSecondary().isEmpty()) {
            this.sinQR.setVisibility(View.VISIBLE);
            this.conQR.setVisibility(View.GONE);
        } else {
            this.sinQR.setVisibility(View.GONE);
            this.conQR.setVisibility(View.VISIBLE);
        }

        // The progress widget is keyed "qrLoad"; both listener callbacks dismiss the same key, so
        // the spinner ends whether the download succeeds or the local fallback runs.
        if (!this.getCupon().getQrSecondary().isEmpty()) {
            this.getActivityBase().getProgress().showWidget("qrLoad");
            // The QR text is URI-encoded so characters such as spaces or "&" stay inside the data
            // parameter instead of breaking the query string; for example "A B&C" becomes
            // "A%20B%26C".
            String url = "https://api.qrserver.com/v1/create-qr-code/?size=150x150&data=" + Uri.encode(this.getCupon().getQrSecondary());
            // A signature built from the current time gives every load a new cache key, so a QR
            // image cached by an earlier load is never reused.
            Glide.with(this.getActivityBase())
                    .load(url)
                    .apply(RequestOptions.signatureOf(new ObjectKey(System.currentTimeMillis())))
                    .addListener(new RequestListener<Drawable>() {
                        // Returning true marks the failure as handled, so Glide applies no error
                        // handling of its own to the target; instead the bitmap built with the
                        // card colors and the size pair from getWidthHeight is set directly.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Fall back to generating the QR code locally
                            Bitmap bitmap = generateQRCode(getCupon().getQrSecondary(), getCardColor(), getCardColorBackground(), getWidthHeight()[0], getWidthHeight()[1]);
                            qrCode.setImageBitmap(bitmap);
                            getActivityBase().getProgress().dismissWidget("qrLoad");
                            return true;
                        }
                        // Returning false lets Glide put the downloaded drawable into qrCode
                        // itself.
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            getActivityBase().getProgress().dismissWidget("qrLoad");
                            return false;
                        }
                    })
                    .into(this.qrCode);
        }

        this.tituloCupon.setText(this.getCupon().getName());
        this.cuponDescripcion.setText(this.getCupon().getDescription());
        this.qrCodeText.setText(this.getCupon().getQrSecondary());

        this.imagen = getUi().getImageView(R.id.imagen);
        this.titulo = getUi().getTextView(R.id.titulo);
        this.descripcion = getUi().getTextView(R.id.descripcion);
        this.caduca = getUi().getTextView(R.id.caduca);
        this.tarjeta = getUi().getTextView(R.id.tarjeta);
        this.shareFacebook = getUi().getImageView(R.id.shareFacebook);
        this.shareTwitter = getUi().getImageView(R.id.shareTwitter);
        this.shareEmail = getUi().getImageView(R.id.shareEmail);
        this.shareWhatsapp = getUi().getImageView(R.id.shareWhatsapp);
        this.shareMessenger = getUi().getImageView(R.id.shareMessenger);

        // All five share icons are tinted with the palette's primary color, the same color applied
        // to the card link text below.
        this.shareFacebook.setColorFilter(Memory.getColorPalette().getColorPrimary());
        this.shareTwitter.setColorFilter(Memory.getColorPalette().getColorPrimary());
        this.shareEmail.setColorFilter(Memory.getColorPalette().getColorPrimary());
        this.shareWhatsapp.setColorFilter(Memory.getColorPalette().getColorPrimary());
        this.shareMessenger.setColorFilter(Memory.getColorPalette().getColorPrimary());

        this.titulo.setText(this.getCupon().getName());
        this.descripcion.setText(this.getCupon().getDescription());
        this.qr.setVisibility(View.GONE);
        this.tarjeta.setTextColor(Memory.getColorPalette().getColorPrimary());

        // Only the first ten characters, the date part of a value shaped like
        // "YYYY-MM-DDThh:mm:ss", go to Util.convertDate with "-" as input and "/" as output
        // separator. The value needs at least ten characters or substring throws. Without an
        // expiration date the line is hidden.
        if (this.getCupon().getExpirationDate() != null) {
            String newPeriod = Util.convertDate(this.getCupon().getExpirationDate().substring(0, 10), "-", "/", Util.DATE_ORDER_RIGHT, Util.DATE_ORDER_LEFT);
            this.caduca.setText("Fecha de expiración: " + newPeriod);
        } else {
            this.caduca.setVisibility(View.GONE);
        }

        // A sharable value of 0 hides every share icon; any other value keeps them. The listeners
        // are attached below either way.
        if (this.getCupon().getSharable() == 0) {
            this.shareFacebook.setVisibility(View.GONE);
            this.shareTwitter.setVisibility(View.GONE);
            this.shareEmail.setVisibility(View.GONE);
            this.shareWhatsapp.setVisibility(View.GONE);
            this.shareMessenger.setVisibility(View.GONE);
        }

        // Built once per onViewReady from the logged-in member's membership number and the
        // coupon's reward id, and final so the click listeners can capture it; every share text
        // ends with a blank line followed by this link.
        final String urlSignup = "https://www.loyalty.example/promotion.php?rfinfo=" + Memory.getLogin().getData().getMembership().getMembershipNumber() + "&promID=" + this.getCupon().getRewardId() + "&programId=507&brandId=507";

        // The five share listeners differ only in subject and share type: types 1 and 2 send an
        // empty subject, types 3 to 5 use the coupon name.
        this.shareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Before the coupon image has loaded the share goes without it.
                String urlDescarga = "\n\n " + urlSignup;
                String descripcionMail = getCupon().getRewardsharableDescription() + urlDescarga;
                shareImageSocial(getBitmap(imagen), "", descripcionMail ,1);
            }
        });
        this.shareTwitter.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String urlDescarga = "\n\n " + urlSignup;
                String descripcionMail = getCupon().getRewardsharableDescription() + urlDescarga;
                shareImageSocial(getBitmap(imagen), "", descripcionMail, 2);
            }
        });
        this.shareEmail.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String urlDescarga = "\n\n " + urlSignup;
                String descripcionMail = getCupon().getRewardsharableDescription() + urlDescarga;
                shareImageSocial(getBitmap(imagen), getCupon().getName(), descripcionMail, 3);
            }
        });
        this.shareWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String urlDescarga = "\n\n " + urlSignup;
                String descripcionMail = getCupon().getRewardsharableDescription() + urlDescarga;
                shareImageSocial(getBitmap(imagen), getCupon().getName(), descripcionMail, 4);
            }
        });
        this.shareMessenger.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String urlDescarga = "\n\n " + urlSignup;
                String descripcionMail = getCupon().getRewardsharableDescription() + urlDescarga;
                shareImageSocial(getBitmap(imagen), getCupon().getName(), descripcionMail, 5);
            }
        });

        this.tarjeta.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                VirtualCardActivity activity = new VirtualCardActivity();
                activity.startOf(getActivityBase());
            }
        });
        // The media URL passes through Config.toHttps before loading; whatever imagen shows at the
        // moment of a share tap is what getBitmap reads.
        Glide.with(this.getActivity()).load(Config.toHttps(this.getCupon().getMedia().getUrl())).into(this.imagen);
    }
    /**
     * Undoes onViewReady's changes to the host by showing the qr view again and setting the
     * toolbar title back to the coupons menu string.
     */
    @Override
    public boolean onBack() {
        this.qr.setVisibility(View.VISIBLE);
        getActivityBase().getUi().getTextView(R.id.toolbar_title).setText(this.getString(R.string.str_menu_coupons));
        return true;
    }
    public Uri getUriFromBitmap(Bitmap bitmap) {
        // Each call adds a new image entry to the shared media store and returns its content URI,
        // so the image can be attached to another app. Without a bitmap, or when the media store
        // takes none, nothing is attached.
        if (bitmap == null) {
            return null;
        }
        // insertImage returns null when the insert fails, so the result is checked before parsing.
        String StringUri = MediaStore.Images.Media.insertImage(this.getActivityBase().getContentResolver(), bitmap, "image", null);
        return StringUri == null ? null : Uri.parse(StringUri);
    }
    /**
     * Shares at once if storage permission is already granted; otherwise it requests it, shares
     * only on success and shows a toast on refusal. The parameters are final so the permission
     * callbacks can use them.
     */
    public void shareImageSocial(final Bitmap bitmap,final String subject,final String text,final int shareType) {
        if (getActivityBase().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            setShareSocialIntent(bitmap, subject, text, shareType);
        } else {
            getActivityBase().requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new OnPermissionResult() {
                @Override public void onSuccess(List<Permission> dataIn) {
                    setShareSocialIntent(bitmap, subject, text, shareType);
                }
                @Override public void onFail(List<Permission> dataFail) {
                    Toast.makeText(getActivityBase(),"No se puede compartir.",Toast.LENGTH_LONG).show();
                }
            });
        }
    }
    /**
     * Builds one intent per share type from 1 to 5; any other value starts nothing. Only types 2
     * and 3 attach the image through getUriFromBitmap, so each of those taps adds a media store
     * entry, while the other types send text only. Types 1, 2, 4 and 5 are each limited to a
     * single app package, and every intent is wrapped in a chooser.
     */
    public void setShareSocialIntent(final Bitmap bitmap,final String subject,final String text,final int shareType){
        try {
            if(shareType == 1) {
                //share Facebook
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                intent.setPackage("com.facebook.katana");
                getActivityBase().startActivity(Intent.createChooser(intent, "Compartir Cupon"));
            }else if(shareType == 2){
                // Share Twitter
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, getUriFromBitmap(bitmap));
                intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                intent.setPackage("com.twitter.android");
                getActivityBase().startActivity(Intent.createChooser(intent, "Compartir Cupon"));
            } else if(shareType == 3){
                // Share Email
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
                intent.putExtra(Intent.EXTRA_STREAM, getUriFromBitmap(bitmap));
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                getActivityBase().startActivity(Intent.createChooser(intent, "Compartir Cupon"));
            } else if(shareType == 4){
                // Share WhatsApp
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_TEXT, text);
                getActivityBase().startActivity(Intent.createChooser(intent, "Compartir Cupon"));
            } else if(shareType == 5){
                // Share Messenger
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setPackage("com.facebook.orca");
                intent.putExtra(Intent.EXTRA_TEXT, text);
                getActivityBase().startActivity(Intent.createChooser(intent, "Compartir Cupon"));
            }
        } catch (SecurityException e) {
            Toast.makeText(getActivityBase(), e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
}
