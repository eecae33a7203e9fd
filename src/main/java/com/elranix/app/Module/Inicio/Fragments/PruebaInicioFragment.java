/*
 * Test screen for a prize wheel driven by RuletaInit. It loads a fixed wheel image, then fetches a
 * rewards list and turns up to getGrades().length rewards into Promo objects, each taking the
 * grade at its own index. Tapping the image starts the spin. Tapping the rewards text stops it at
 * the number typed in the EditText, or at 0 when the text is not a number. When the wheel
 * finishes, the chosen promo's image is logged.
 */
package com.elranix.app.Module.Inicio.Fragments;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elranix.app.Config.Main.MainActivity;
import com.elranix.app.Config.Main.MainFragment;
import com.elranix.app.Config.Memory;
import com.elranix.app.Config.Services.ElranixWS;
import com.elranix.app.Module.Principal.Model.Promo;
import com.elranix.app.Module.Principal.Services.Response.RewardsListResponse;
import com.elranix.app.R;
import com.elranix.app.Util.RuletaInit;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PruebaInicioFragment extends MainFragment {

    private EditText detener = null;
    private TextView premios = null;
    private ImageView imagen = null;
    RuletaInit ruletaInit = null;

    public PruebaInicioFragment(){
        setViewId(R.id.fragmentInicio);
        setLayoutView(R.layout.inicio_fragment_prueba);
    }

    @Override
    public boolean onBack() {
        // Back closes the whole host activity, not just this fragment.
        getActivityBase().finish();
        return true;
    }


    @Override
    public void onViewReady() {

        detener = getUi().getEditText(R.id.detener);
        premios = getUi().getTextView(R.id.premios);
        imagen = getUi().getImageView(R.id.imagen);
        Glide.with(getActivity()).load("http://media.example/media/app/demo/Ruleta/RUL01.png").into(imagen);
        ruletaInit = new RuletaInit(getActivityBase());
        ruletaInit.setImage(imagen);
        // onStart does nothing; onFinish only logs the image of the promo the wheel stopped on.
        ruletaInit.setOnRuleta(new RuletaInit.OnRuleta() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(Promo promo) {
                Log.e("rew",promo.getImage());
            }
        });

        imagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ruletaInit.start();

            }
        });

        premios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty or non-numeric text makes parseInt throw, so the wheel stops at 0 and the
                // handler returns early.
                final String numero = detener.getText().toString();
                final int opcion;
                try {
                    opcion = Integer.parseInt(numero);
                }catch (NumberFormatException e){
                    ruletaInit.stop(0);
                    return;
                }

                ruletaInit.stop(opcion);

            }
        });

        rewards();

    }

    public void rewards(){

        ElranixWS ws = MainActivity.getDefaultServiceInstance();

        getActivityBase().getProgress().showWidget("levelRewards");

        // Both numeric arguments are fixed values passed to the rewards service alongside the
        // stored bearer token.
        ws.getRewards(Memory.getToken().getBearerToken(), 507, 133).enqueue(new Callback<RewardsListResponse>() {
            @Override
            public void onResponse(Call<RewardsListResponse> call, Response<RewardsListResponse> response) {

                getActivityBase().getProgress().dismissWidget("levelRewards");
                if(((MainActivity)getActivityBase()).isValidResponse(response)) {
                    final RewardsListResponse object = response.body();
                    // A null or empty data list leaves the wheel's promos and the text unchanged.
                    if((object.getData() != null) && (object.getData().size() > 0)){
                        int index = 0; String msg = "";
                        final ArrayList<Promo> array = new ArrayList<>();
                        for(RewardsListResponse.Data data : object.getData()){
                            // Rewards past the number of grades are skipped while index keeps
                            // counting; with 10 rewards and 8 grades, rewards 0 to 7 become promos
                            // and 8 and 9 are dropped.
                            if(index < ruletaInit.getGrades().length){
                                 msg += data.getMembershipRewardID() + ", ";
                                 final Promo obj = new Promo(data.getMembershipRewardID(), data.getName(), ruletaInit.getGrades()[index]);
                                 obj.setImage(data.getUrl());
                                 array.add(index, obj);
                            }
                            index ++;
                        }
                        ruletaInit.setPromos(array);
                        // The text lists the accepted reward ids, each followed by ", ", for
                        // example "12, 15, ".
                        premios.setText(msg);
                    }
                }

                call.cancel();

            }

            @Override
            public void onFailure(Call<RewardsListResponse> call, Throwable t) {

                getActivityBase().getProgress().dismissWidget("levelRewards");
                showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));
                call.cancel();

            }
        });

    }

}
