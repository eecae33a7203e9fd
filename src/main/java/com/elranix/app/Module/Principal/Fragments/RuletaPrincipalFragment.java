/*
 * Runs a prize-wheel screen for the current brand and member. onViewReady sets up the toolbar and
 * a confirmation dialog, then calls consultaRuletaInfo; when that finds membership rewards, it
 * caches them and calls starRoulette, which loads the wheel images, wires the RuletaInit callbacks
 * and fetches the reward list that fills the wheel. Tapping run shows the dialog, and continuing
 * calls play, which starts the spin. RuletaInit's onStart calls levelAssign, whose answer fixes
 * the stopping reward, and onFinish shows that prize and opens the coupon screen. The fields
 * ruletaInit, price and lpKey carry state across these asynchronous steps.
 */
package com.elranix.app.Module.Principal.Fragments;

import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.elranix.app.Config.Config;
import com.elranix.app.Config.Main.MainActivity;
import com.elranix.app.Config.Main.MainFragment;
import com.elranix.app.Config.Memory;
import com.elranix.app.Config.Services.ElranixWS;
import com.elranix.app.Module.Inicio.Model.ResponseError;
import com.elranix.app.Module.Inicio.Model.RuletaObjeto;
import com.elranix.app.Module.Principal.Model.Promo;
import com.elranix.app.Module.Principal.Services.Response.LRAssignResponse;
import com.elranix.app.Module.Principal.Services.Response.RewardsListResponse;
import com.elranix.app.Module.Principal.Services.Response.VersionMembershipRewardResponse;
import com.elranix.app.R;
import com.elranix.app.Util.RuletaInit;
import com.symelio.init.Core.Object.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RuletaPrincipalFragment extends MainFragment {
  private ImageView back;
  private  ImageView  profile;
  private  ImageView change;
  private  ImageView notification;
  private  ImageView wheel;
  private  ImageView arrow;
  private  ImageView background;
  private  ImageView run;
  private  ImageView  logo;

  /**
   * Holds the first entry of a successful levelAssign response; onFinish later reads its URL and
   * description to show the prize.
   */
  private LRAssignResponse.Data price;
  /**
   * Preference key of the form "LP-" + brandId + "-" + userId (brand 3, user 42 gives "LP-3-42");
   * levelAssign stores the last played day under it, and it is rebuilt when the store changes.
   */
  private String lpKey = "";
  private RelativeLayout wheelContainer;
  private TextView labelNoData;

    /**
     * Registers the container id and the layout resource with the base fragment.
     */
    public RuletaPrincipalFragment() {
      setViewId(R.id.fragmentPrincipal);
      setLayoutView(R.layout.principal_fragment_ruleta);
    }

    /**
     * Shows exactly one of the wheel container and the no-data label; it needs the views bound in
     * onViewReady, so it must not run before that.
     */
    public void  showRouletter( boolean  show ){
      if (show == true) {
        wheelContainer.setVisibility( View.VISIBLE );
        labelNoData.setVisibility( View.GONE);
      }
      else {
        wheelContainer.setVisibility( View.GONE );
        labelNoData.setVisibility( View.VISIBLE);
      }


    }

    /**
     * Called from the info response, from a store change and from onFinish; each call replaces the
     * OnRuleta listener and requests the reward list again.
     */
    public  void  starRoulette(){

      String savedDate = getActivityBase().getPreference(lpKey,"" );
      String currentDate = Util.getDate(System.currentTimeMillis(),"yyyy-MM-dd");

      RuletaObjeto ruletasImage = Memory.getRuletas().get( Memory.getBrandId()+"" );

      //VERSION + FECHA

      String sigKey =Memory.getLogin().getData().getVersion().getVersionNumber();
      Log.e( "sigKey", String.valueOf( sigKey ) );
      // A null or empty version number falls back to the current millisecond timestamp; otherwise
      // the version gets "_" and the day appended, so version "12" becomes "12_" followed by the
      // yyyy-MM-dd date.
      if ( sigKey == null  || ( sigKey != null && sigKey.isEmpty()) ){
        sigKey =""+System.currentTimeMillis() ;
      }
      else {
        sigKey = sigKey+"_"+currentDate;
      }

      // These logs sit in a catch so that a brand with no RuletaObjeto entry, or a null image URL,
      // does not stop the setup.
      try {

        Log.e("fondo", ruletasImage.getFondo() );
        Log.e("boton", ruletasImage.getBoton() );
        Log.e("ruleta", ruletasImage.getRuleta() );
        Log.e("flecha", ruletasImage.getFlecha() );
      }catch(  NullPointerException e  ){

      }
      // Each Glide load has its own catch, so one failed image does not block the other loads or
      // the listener wiring below.
      try {
        Glide.with(getActivityBase()).load(ruletasImage.getFlecha()).into(arrow);
      }catch ( Exception e ){}
      try { Glide.with(getActivityBase()).load(ruletasImage.getBoton()).into(run); }catch ( Exception e ){}
      try {Glide.with(getActivityBase()).load(ruletasImage.getRuleta()).into(wheel);  }catch ( Exception e ){}

      ruletaInit.setOnRuleta(new RuletaInit.OnRuleta() {
        @Override
        public void onFinish(Promo promo) {

          // The prize image URL is converted with Config.toHttps before it is shown.
          String url = Config.toHttps(price.getUrl());

          // Clearing the cached reward and the active flag, then calling starRoulette, resets the
          // wheel before the prize alert appears.
          Memory.setVersionMembershipReward(null);
          Memory.getLogin().getData().setRouletteActive( false );
          starRoulette();

          showAppAlertImage( getString( R.string.str_roulette_title_price ) , price.getRewardDescription(),url,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Tapping the prize hides the wheel and opens the coupon fragment marked as coming
              // from the roulette.
              showRouletter( false );
              change.setVisibility( View.GONE );
              CuponPrincipalFragment cuponPrincipalFragment = new CuponPrincipalFragment();
              cuponPrincipalFragment.setFromRoulette(true);
              cuponPrincipalFragment.transaction(getSelf(),true);
            }
          }  );

        }

        // Fires when the spin begins; the server picks the prize through levelAssign while the
        // wheel turns.
        @Override
        public void onStart() {


          levelAssign();

        }
      } );

      // The wheel view is set before rewards() so that the promos it loads belong to the bound
      // image.
      ruletaInit.setImage( wheel );
      rewards();

    }

    /**
     * Stays null until onViewReady creates it; onBack and the dialog handler read it.
     */
    RuletaInit ruletaInit = null;

    @Override
    public void onViewReady() {



      // The active flag is reset, then set to true only when the cached reward response has a
      // non-empty membershipRewards list.
      Memory.getLogin().getData().setRouletteActive( false );

      ruletaInit = new RuletaInit(getActivityBase());
      if( Memory.getVersionMembershipReward ()!=null &&
          Memory.getVersionMembershipReward ().getData ()!=null &&
          Memory.getVersionMembershipReward ().getData ().getMembershipRewards ()!=null &&
          Memory.getVersionMembershipReward ().getData ().getMembershipRewards ().size ()>0
      ) {
        Memory.getLogin().getData().setRouletteActive( true );
      }



      // These progress and dialog widgets are registered by key; rewards and consultaRuletaInfo
      // show and dismiss them by the same keys, so they must exist before those calls run.
      getActivityBase().getProgress().addWidget("levelRewards","",getString( R.string.str_loading ) );
      getActivityBase().getDialog().addWidget("infoRewards","","" );
      getActivityBase().getProgress().addWidget("ruleta_info","", getString(R.string.str_loading));

      lpKey = "LP-"+Memory.getBrandId()+"-"+Memory.getLogin().getData().getUser().getUserId();

      // These toolbar views come from the activity and are shared with other screens, which is why
      // onBack restores their visibility.
      change = getActivityBase().getUi().getImageView( R.id.change );
      back = getActivityBase().getUi().getImageView( R.id.back );
      profile =getActivityBase().getUi().getImageView( R.id.profile  );
      notification = getActivityBase().getUi().getImageView( R.id.notification );
      wheelContainer = getUi().getRelativeLayout( R.id.wheelContainer );
      labelNoData = getUi().getTextView(R.id.labelNoData );

      TextView title = getActivityBase().getUi().getTextView( R.id.toolbar_title );
      title.setText( getString( R.string.str_roulette ) );
      getActivityBase().menuActivated( false );

      back.setVisibility(View.VISIBLE);
      profile.setVisibility(View.GONE);
      change.setVisibility( View.GONE );
      notification.setVisibility(View.GONE);

      back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getActivityBase().onBackPressed();
        }
      });

      logo = getUi().getImageView( R.id.logo );
      wheel = getUi().getImageView( R.id.wheel );
      run = getUi().getImageView( R.id.run );
      background = getUi().getImageView( R.id.background );
      arrow = getUi().getImageView( R.id.arrow );


      // After a store change, lpKey is rebuilt for the new brand id and the roulette reloads for
      // that brand.
      change.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {


          MainActivity mainActivity = ( MainActivity ) getActivityBase();
          mainActivity.showStores(new MainActivity.OnChangeStore() {
            @Override
            public void onChange(int  position) {
              lpKey = "LP-"+Memory.getBrandId()+"-"+Memory.getLogin().getData().getUser().getUserId();
              starRoulette();
            }
          }, false);


        }
      });



      // The dialog is built once. Continuing spins only when RuletaInit already holds promos;
      // otherwise it shows a toast that there are no prizes.
      final AlertDialog dialog = getActivityBase().getDialog().addWidget("confirmarCupon", "Mensaje", "Si tienes un cupón vigente de la Ruleta y continúas, se reemplazará tu cupón existente", "Continuar", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

          getActivityBase().getDialog().dismissWidget( "confirmarCupon" );

          if (ruletaInit != null && ruletaInit.getPromos().size() > 0) {
            play();
          } else {
            getActivityBase().toast( "¡No hay premios!", Toast.LENGTH_LONG);
          }

        }
      }, "Cancelar", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          getActivityBase().getDialog().dismissWidget( "confirmarCupon" );
        }
      }) ;

      run.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

          // The dialog is shown first, and then its message and title are centred, because those
          // views are looked up on the live dialog.
          getActivityBase().getDialog().showWidget( "confirmarCupon" );
          if (dialog != null) {
            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
            TextView title = dialog.findViewById(android.R.id.title);
            if (messageText != null) {
              messageText.setGravity(Gravity.CENTER);
            }
            if ( title != null){
              title.setGravity( Gravity.CENTER );
              title.setTextAlignment( View.TEXT_ALIGNMENT_CENTER );
            }


          }



        }
      });

      // Starts the chain: the wheel appears only if this request finds rewards.
      consultaRuletaInfo();

    }

    /**
     * Starts the spin; RuletaInit then calls onStart, which triggers levelAssign.
     */
    public void play(){

      String savedDate = getActivityBase().getPreference(lpKey,"" );
      String currentDate = Util.getDate( System.currentTimeMillis() , "yyyy-MM-dd"  );

      currentDate.contentEquals( savedDate );
      ruletaInit.start();
    }

    /**
     * Returns true only when the wheel is not rotating. In that case it first restores the home
     * toolbar and restarts the home gallery if its singleton exists; while spinning it returns
     * false and changes nothing.
     */
    @Override
    public boolean onBack() {
      if( !ruletaInit.isRotate() ){
        getActivityBase().getUi().getTextView( R.id.toolbar_title ).setText( getString( R.string.str_home ) );
        back.setVisibility(View.GONE);
        profile.setVisibility(View.VISIBLE);
        change.setVisibility( View.GONE );
        notification.setVisibility(View.VISIBLE);
        InicioPrincipalFragment singleton = InicioPrincipalFragment.getSingleton();

        if( singleton != null  ){
          singleton.startGalery();
        }
      }

      return ( !ruletaInit.isRotate() );
    }

  /**
   * Requests the reward assignment for the member and brand, with a loading widget shown until a
   * response or failure arrives.
   */
  public void levelAssign(){



    ElranixWS ws =  MainActivity.getDefaultServiceInstance();

    getActivityBase().getProgress().addWidget("levelAssign","",getString( R.string.str_loading ));
    getActivityBase().getProgress().showWidget("levelAssign");

    ws.levelAssign(Memory.getToken().getBearerToken() , Memory.getLogin().getData().getMembership().getMembershipNumber() ,
        "507" , Memory.getBrandId()+""  ).enqueue(new Callback<LRAssignResponse>() {
      @Override
      public void onResponse(Call<LRAssignResponse> call, Response<LRAssignResponse> response) {

        getActivityBase().getProgress().dismissWidget("levelAssign");

        MainActivity mainActivity = ( MainActivity )getActivityBase();
        if( mainActivity.isValidResponse( response ) ){
          LRAssignResponse data = response.body();
          // A body status of 200 with data takes the first item as the prize. Its lastTimePlayed
          // keeps its first 10 characters (a 19-character timestamp keeps the date part); when
          // null or shorter, today's yyyy-MM-dd is used. The result is saved under lpKey, and the
          // wheel stops on the prize's reward id.
          if( data.getStatusCode() == 200 ){

            if( data.getData() !=null && data.getData().size()>0 ){
              price = data.getData().get( 0 );

              String savedDate = price.getLasTimePlayed();
              String currentDate;
              if ( savedDate == null ){
                currentDate = Util.getDate(System.currentTimeMillis(),"yyyy-MM-dd");
              }
              else{
                if ( savedDate.length()>=10 ){
                  currentDate = savedDate.substring( 0, 10 );
                }
                else{
                  currentDate = Util.getDate(System.currentTimeMillis(),"yyyy-MM-dd");
                }
              }

              getActivityBase().savePreference( lpKey, currentDate );
              Log.e("okh-lpKey",currentDate );
              ruletaInit.stop(  price.getMembershipRewardID()   );


            }else{
              // A status of 200 with an empty list still stops the wheel, using id 0.
              ruletaInit.stop( 0  );
              Log.e("okhttp","this02" );
            }

          }else{
            // A non-200 body status is reported as already played today, and the rotation flag is
            // cleared.
            showAppAlert( "Error" ,"¡Ya jugaste por hoy!" );
            ruletaInit.setRotate( false );
          }
        }else {
          ResponseError error = getRawError(response);
          int statRaw = error.getStatusCode();

          // For a rejected response, status 409 means already played today; any other status shows
          // the server's error message.
          if (statRaw == 409) {
            showAppAlert("Error" , "¡Ya jugaste por hoy!");
          }
          else {
            showAppAlert("Error" , error.getErrorMessage() );
          }
          ruletaInit.setRotate( false );
        }
        call.cancel();
      }

      @Override
      public void onFailure(Call<LRAssignResponse> call, Throwable t) {

        getActivityBase().getProgress().dismissWidget("levelAssign");
        // On a network failure the loading widget is dismissed and the wheel is stopped with id 0.
        ruletaInit.stop( 0  );
        call.cancel();
      }
    });

  }


  /**
   * Builds one Promo per reward, paired with the grade at the same index. Rewards past the end of
   * getGrades are skipped, so 8 grades and 10 rewards give 8 promos.
   */
  public void rewards(){


    ElranixWS ws =  MainActivity.getDefaultServiceInstance();

   getActivityBase().getProgress().showWidget("levelRewards");
   ws.getRewards( Memory.getToken().getBearerToken() , 507
       , Memory.getBrandId()   ).enqueue(new Callback<RewardsListResponse>() {
     @Override
     public void onResponse(Call<RewardsListResponse> call, Response<RewardsListResponse> response) {

       getActivityBase().getProgress().dismissWidget("levelRewards");

       MainActivity mainActivity = ( MainActivity )getActivityBase();
       if( mainActivity.isValidResponse( response ) ){

         RewardsListResponse rewards = response.body();
         if( rewards.getData() !=null && rewards.getData().size()>0 ) {

           int counter = 0;
           ArrayList<Promo> entries = new ArrayList<>();
           for( RewardsListResponse.Data data: rewards.getData() ){

             if( counter < ruletaInit.getGrades().length ) {
               Promo promo = new Promo( data.getMembershipRewardID() , data.getName(), ruletaInit.getGrades()[ counter ] );
               promo.setImage( data.getUrl() );
               entries.add( counter , promo );
             }
             counter += 1;
           }

           // Promos are replaced only when the list is non-empty; an empty or rejected response
           // leaves the earlier promos in RuletaInit.
           ruletaInit.setPromos( entries );

         }
       }
       call.cancel();
     }

     @Override
     public void onFailure(Call<RewardsListResponse> call, Throwable t) {

       getActivityBase().getProgress().dismissWidget("levelRewards");
       call.cancel();
     }
   });

  }


  /**
   * Decides whether the wheel is shown at all, based on the member's version reward data.
   */
  public void consultaRuletaInfo(){

      ElranixWS ws = MainActivity.getDefaultServiceInstance();

      getActivityBase().getProgress().showWidget("ruleta_info");

      String membershipNumber = Memory.getLogin().getData().getMembership().getMembershipNumber();

      ws.versionMembershipReward(
          Memory.getToken().getBearerToken(),
          "507",
          "507",
          "APP",
          membershipNumber
      ).enqueue(new Callback<VersionMembershipRewardResponse>() {
        @Override
        public void onResponse(Call<VersionMembershipRewardResponse> call, Response<VersionMembershipRewardResponse> response) {

          getActivityBase().getProgress().dismissWidget("ruleta_info");

          MainActivity mainActivity = (MainActivity) getActivityBase();

          if( mainActivity.isValidResponse( response ) ){

            VersionMembershipRewardResponse data = response.body();

            if( data.getStatusCode() == 200 ){

              //Tendrá la famosa ratouleta?
              if ( data.getData() != null && data.getData().getMembershipRewards() != null && data.getData().getMembershipRewards().size()>0 ){

                Memory.setVersionMembershipReward( data );
                parseRouletteData( data );
                starRoulette();
                showRouletter( true );
              }
              else {
                showRouletter( false );
              }
            }
            else{
              showRouletter( false );
            }
          }
          else{
            // A rejected response hides the wheel and shows the error message from the raw error
            // body.
            showRouletter( false );
            ResponseError error = getRawError( response );
            showAppAlert(getString( R.string.str_notice ), error.getErrorMessage() );
          }


        }

        @Override
        public void onFailure(Call<VersionMembershipRewardResponse> call, Throwable t) {

          // A network failure hides the wheel and dismisses the loading widget without an alert.
          showRouletter( false );
          getActivityBase().getProgress().dismissWidget("ruleta_info");
          call.cancel();

        }
      });

  }





}
