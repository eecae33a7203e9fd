/*
 * Shows the detail of one promotional banner, which must be set through setBanner before the view
 * is ready. onViewReady takes over the host activity's toolbar. It fills the title, description,
 * expiry date and image, and wires five share buttons. Each share button goes through
 * shareImageSocial, which obtains the storage permissions and then calls setShareSocialIntent to
 * build the intent for its share type; only types 2 and 3 turn the ImageView's bitmap into a
 * gallery Uri through getUriFromBitmap. onBack reverses the toolbar changes made in onViewReady
 * and restarts the home gallery.
 */
package com.elranix.app.Module.Principal.Fragments;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.elranix.app.Config.Config;
import com.elranix.app.Config.Main.MainFragment;
import com.elranix.app.Config.Memory;
import com.elranix.app.Module.Inicio.Services.Response.BannerResponse;
import com.elranix.app.Module.Principal.VirtualCardActivity;
import com.elranix.app.R;
import com.symelio.init.Core.Interface.OnPermissionResult;
import com.symelio.init.Core.Object.Permission;
import com.symelio.init.Core.Object.Util;

import java.util.List;

public class SlideDetallePrincipalFragment extends MainFragment {




    /**
     * Banner being shown; onViewReady and every share path read it, so it has to be set before the
     * view is ready or those reads throw a NullPointerException.
     */
    private BannerResponse.Data banner;
    /**
     * back, profile and notification are toolbar views of the host activity, not of this
     * fragment's layout; they are kept in fields so onBack can restore their visibility.
     */
    private ImageView back;
    private ImageView profile;
    private ImageView notification;
    private ImageView imagen;
    private TextView titulo;
    private TextView caduca;
    private TextView descripcion;
    private ImageView shareFacebook;
    private ImageView shareTwitter;
    private ImageView shareEmail;
    private ImageView shareWhatsapp;
    private ImageView shareMessenger;
    private TextView tarjeta;

    public BannerResponse.Data getBanner() {
        return banner;
    }

    public void setBanner(BannerResponse.Data banner) {
        this.banner = banner;
    }

    public SlideDetallePrincipalFragment() {
        super();
        setViewId(R.id.fragmentPrincipal);
        setLayoutView(R.layout.principal_fragment_slide_detalle);
    }


    @Override
    public void onViewReady() {
        // The toolbar state set here (back shown, profile and notification hidden, menu off,
        // coupons title) is exactly what onBack puts back to the home state.
        back = getActivityBase().getUi().getImageView(R.id.back);
        profile = getActivityBase().getUi().getImageView(R.id.profile);
        getActivityBase().getUi().getTextView(R.id.toolbar_title).setText(getString(R.string.str_cupons));
        getActivityBase().menuActivated(false);
        back.setVisibility(View.VISIBLE);
        profile.setVisibility(View.GONE);

        notification = getActivityBase().getUi().getImageView(R.id.notification);
        notification.setVisibility(View.GONE);

        back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivityBase().onBackPressed();
                    }
                }
        );

        imagen = getUi().getImageView(R.id.imagen);
        titulo = getUi().getTextView(R.id.titulo);
        descripcion = getUi().getTextView(R.id.descripcion);
        caduca = getUi().getTextView(R.id.caduca);
        tarjeta = getUi().getTextView(R.id.tarjeta);
        shareFacebook = getUi().getImageView(R.id.shareFacebook);
        shareTwitter = getUi().getImageView(R.id.shareTwitter);
        shareEmail = getUi().getImageView(R.id.shareEmail);
        shareWhatsapp = getUi().getImageView(R.id.shareWhatsapp);
        shareMessenger = getUi().getImageView(R.id.shareMessenger);

        shareFacebook.setColorFilter(Memory.getColorPalette().getColorPrimary());
        shareTwitter.setColorFilter(Memory.getColorPalette().getColorPrimary());
        shareEmail.setColorFilter(Memory.getColorPalette().getColorPrimary());
        shareWhatsapp.setColorFilter(Memory.getColorPalette().getColorPrimary());
        shareMessenger.setColorFilter(Memory.getColorPalette().getColorPrimary());

        titulo.setText(getBanner().getTitle());
        descripcion.setText(getBanner().getDescription());

        // When the banner disallows sharing, all five share icons are hidden, so none of the
        // listeners set below can fire.
        if(!banner.getSharing()){
            shareFacebook.setVisibility(View.GONE);
            shareTwitter.setVisibility(View.GONE);
            shareEmail.setVisibility(View.GONE);
            shareWhatsapp.setVisibility(View.GONE);
            shareMessenger.setVisibility(View.GONE);
        }

        tarjeta.setTextColor(Memory.getColorPalette().getColorPrimary());
        // Only the first ten characters of the end date go to Util.convertDate, which turns the -
        // separators into / with the given order constants; an end date shorter than ten
        // characters makes substring throw.
        if(getBanner().getEndDate()!=null) {
            String endDate = Util.convertDate(getBanner().getEndDate().substring(0, 10), "-", "/", Util.DATE_ORDER_RIGHT, Util.DATE_ORDER_LEFT);
            caduca.setText("Fecha de expiración: " + endDate);
        }else{
            caduca.setVisibility(View.GONE);
        }

        // Built from the logged-in membership number and the banner id, so Memory must already
        // hold a login with membership data when the view is ready.
        String urlSignup = "https://www.loyalty-portal.example/signup.php?rfinfo="+Memory.getLogin().getData().getMembership().getMembershipNumber()+"&promID="+getBanner().getPromotionalBannerID()+"&programId=507&brandId=507";


        // Each button passes a fixed share type from 1 to 5, which setShareSocialIntent maps to
        // its target. Before the banner image has loaded the share goes without it.
        shareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String texto = getBanner().getTitle() + "\n\n " + urlSignup;
                shareImageSocial(getBitmap(imagen),getBanner().getTitle(), getBanner().getDescription() , 1);
            }
        });

        shareTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String texto = getBanner().getTitle() + "\n\n " + urlSignup;
                shareImageSocial(getBitmap(imagen), getBanner().getTitle(), getBanner().getDescription(), 2);
            }
        });

        shareEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String texto = getBanner().getTitle() + "\n\n " + urlSignup;
                shareImageSocial(getBitmap(imagen), getBanner().getTitle(), getBanner().getDescription(), 3);
            }
        });

        shareWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String texto = getBanner().getTitle() + "\n\n " + urlSignup;
                shareImageSocial(getBitmap(imagen), getBanner().getTitle(), getBanner().getDescription(), 4);
            }
        });

        shareMessenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String texto = getBanner().getTitle() + "\n\n " + urlSignup;
                shareImageSocial(getBitmap(imagen), getBanner().getTitle(), getBanner().getDescription(), 5);
            }
        });

        tarjeta.setVisibility(View.GONE);

        tarjeta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VirtualCardActivity virtualCardActivity = new VirtualCardActivity();
                virtualCardActivity.startOf( getActivityBase());
            }
        });

        // The image loads asynchronously after Config.toHttps; the share handlers read imagen's
        // bitmap when a button is clicked, not here.
        Glide.with(getActivity()).load(Config.toHttps(getBanner().getUrl())).into(imagen);

    }


    /**
     * Sets the home title again and brings back profile and notification while hiding back, then
     * restarts the gallery of the home fragment if its singleton exists; it returns true in every
     * case.
     */
    @Override
    public boolean onBack() {
        getActivityBase().getUi().getTextView(R.id.toolbar_title).setText(getString(R.string.str_home));
        back.setVisibility(View.GONE);
        profile.setVisibility(View.VISIBLE);
        notification.setVisibility(View.VISIBLE);
        if (InicioPrincipalFragment.getSingleton() != null) {
            InicioPrincipalFragment.getSingleton().startGalery();
        }
        return true;
    }

    /**
     * Shares only once both storage permissions are held: when they are already granted the intent
     * is built at once, otherwise the request callback builds it on success or shows a toast on
     * failure. The check runs for every share type, including the text-only ones that never touch
     * storage.
     */
    public void shareImageSocial(final Bitmap bitmap, final String subject, final String text, final int shareType) {
        final String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (getActivityBase().hasPermissions(permissions)) {
            setShareSocialIntent(bitmap, subject, text, shareType);
        } else {
            getActivityBase().requestPermission(
                    permissions,
                    new OnPermissionResult() {
                        @Override
                        public void onSuccess(List<Permission> list) {
                            setShareSocialIntent(bitmap, subject, text, shareType);
                        }

                        @Override
                        public void onFail(List<Permission> list) {
                            Toast.makeText(getActivityBase(), "No se puede compartir.", Toast.LENGTH_LONG).show();
                        }
                    }
            );
        }
    }

    /**
     * insertImage adds a new gallery entry on every call and returns null on failure, which makes
     * Uri.parse throw. That exception ends up in the toast of setShareSocialIntent. Without a
     * bitmap nothing is attached.
     */
    public Uri getUriFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return Uri.parse(MediaStore.Images.Media.insertImage(getActivityBase().getContentResolver(), bitmap, "image", null));
    }

    /**
     * Handles shareType 1 to 5 inside one try block; any other value starts nothing, and any
     * exception thrown while building or starting an intent is shown as a toast with its message.
     */
    public void setShareSocialIntent(final Bitmap bitmap, final String subject, final String text, final int shareType) {
        try {
            // The shared link goes to the promotion page and carries the membership number and
            // banner id; a missing login or membership throws here and ends in the toast.
            String urlSignup = "https://www.loyalty-portal.example/promotion.php?rfinfo="+Memory.getLogin().getData().getMembership().getMembershipNumber()+"&promID="+getBanner().getPromotionalBannerID()+"&programId=507&brandId=507";
            // texto, the description plus a newline and the link, is sent only by the email type;
            // every other type sends the bare link as its text.
            String texto = text + "\n" + urlSignup;
            Intent shareIntent;
            // Types 1, 4 and 5 send the link as plain text restricted to one fixed app package
            // through setPackage, with no image attached.
            if(shareType == 1){
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, urlSignup);
                shareIntent.setPackage("com.facebook.katana");
                getActivityBase().startActivity(Intent.createChooser(shareIntent, "Compartir Cupon"));
            }else if(shareType == 2){
                // Type 2 attaches the bitmap as a PNG stream next to the link, so each use adds a
                // gallery entry through getUriFromBitmap; with no bitmap the stream extra is null.
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/png");
                shareIntent.putExtra(Intent.EXTRA_STREAM, getUriFromBitmap(bitmap));
                shareIntent.putExtra(Intent.EXTRA_TEXT, urlSignup);
                shareIntent.setPackage("com.twitter.android");
                getActivityBase().startActivity(Intent.createChooser(shareIntent, "Compartir Cupon"));
            }else if(shareType == 3){
                // Type 3 uses a mailto URI with an empty address, so it is offered to apps that
                // handle mailto; the subject is the banner title, the body is texto, and the image
                // goes as a stream as in type 2.
                shareIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
                shareIntent.putExtra(Intent.EXTRA_STREAM, getUriFromBitmap(bitmap));
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                shareIntent.putExtra(Intent.EXTRA_TEXT, texto);
                getActivityBase().startActivity(Intent.createChooser(shareIntent, "Compartir Cupon"));
            }else if(shareType == 4){
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.setPackage("com.whatsapp");
                shareIntent.putExtra(Intent.EXTRA_TEXT, urlSignup);
                getActivityBase().startActivity(Intent.createChooser(shareIntent, "Compartir Cupon"));
            }else if(shareType == 5){
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.setPackage("com.facebook.orca");
                shareIntent.putExtra(Intent.EXTRA_TEXT, urlSignup);
                getActivityBase().startActivity(Intent.createChooser(shareIntent, "Compartir Cupon"));
            }

        } catch (Exception e) {
            Toast.makeText(getActivityBase(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
