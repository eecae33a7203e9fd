/*
 * Lists the logged-in member's loyalty cards and offers a dialog for adding one. onViewReady takes
 * over the host activity's toolbar by hiding its action view and retitling it, binds an empty
 * CardsAdapter to the list, then calls consultaCard with the member id stored in Memory.
 * consultaCard shows a keyed progress widget, requests the membership asynchronously, dismisses
 * the widget in both callbacks, then either fills the adapter or shows an alert. onBack undoes the
 * toolbar changes, so it depends on onViewReady having already stored the action view.
 */
package com.elranix.app.Module.Perfil.Fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elranix.app.Config.Main.MainActivity;
import com.elranix.app.Config.Main.MainFragment;
import com.elranix.app.Config.Memory;
import com.elranix.app.Config.Services.ElranixWS;
import com.elranix.app.Module.Inicio.Model.ResponseError;
import com.elranix.app.Module.Perfil.Adapters.CardsAdapter;
import com.elranix.app.Module.Perfil.Services.Response.MembershipResponse;
import com.elranix.app.R;
import com.elranix.app.Util.Ui.DialogService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardPerfilFragment extends MainFragment {

    private ImageView profile, back;
    /**
     * Holds the activity's toolbar view, not a view from this fragment's layout, so hiding it here
     * affects the whole screen until onBack shows it again.
     */
    TextView action;
    private Button add;
    private RecyclerView cards;
    private CardsAdapter cardsAdapter;

    public CardPerfilFragment() {
        setViewId(R.id.fragmentPerfil);
        setLayoutView(R.layout.perfil_fragment_card);
    }

    @Override
    public boolean onBack() {
        // Restores the same title string that PerfilActivity sets, so the toolbar matches the
        // screen being returned to.
        getActivityBase().getUi().getTextView(R.id.toolbar_title).setText(getString(R.string.action_settings));
        action.setVisibility(View.VISIBLE);
        return true;
    }


    @Override public void onViewReady() {

        action=getActivityBase().getUi().getTextView(R.id.action);
        action.setVisibility(View.GONE);
        getActivityBase().getUi().getTextView(R.id.toolbar_title).setText(getString(R.string.str_loyatly_cards));

        add = getUi().getButton(R.id.add);
        cards=getUi().getRecyclerView(R.id.cards);
        // The adapter starts empty and receives items only when consultaCard's response arrives.
        cardsAdapter=new CardsAdapter();
        cards.setHasFixedSize(true);
        cards.setLayoutManager(getActivityBase().getLinearLayoutManagerVertical());
        cards.setAdapter(cardsAdapter);


        buttonSecondary(add,getUi());

        // This chain assumes a stored login with member data, so it only works after sign-in.
        consultaCard(Memory.getLogin().getData().getMember().getMemberId());

        add.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                addCard();
            }
        });

    }

    public void consultaCard(int memberId) {

        ElranixWS ws = MainActivity.getDefaultServiceInstance();
        // The "cards" key links this widget to the dismissWidget calls in both callbacks, so the
        // spinner is removed on success, on an error body and on failure alike.
        getActivityBase().getProgress().addWidget("cards", "", getString(R.string.str_loading));
        getActivityBase().getProgress().showWidget("cards");

        ws.membership(Memory.getToken().getBearerToken(), memberId).enqueue(new Callback<MembershipResponse>() {
            @Override
            public void onResponse(Call<MembershipResponse> call, Response<MembershipResponse> response) {
                getActivityBase().getProgress().dismissWidget("cards");
                // isValidResponse chooses between reading the parsed body and decoding the raw
                // error body through getRawError.
                if (((MainActivity) getActivityBase()).isValidResponse(response)) {
                    MembershipResponse membershipResponse = response.body();
                    // The status code inside the body is checked separately from the HTTP result,
                    // and any value other than 200 falls back to the generic error alert.
                    if (membershipResponse.getStatusCode()==200) {
                        // A null or empty accounts list skips setItems, so the list stays blank
                        // with no message. For example, a response with zero accounts leaves the
                        // adapter as it was created.
                        if(membershipResponse.getData().getMembership().getAccounts()!=null && membershipResponse.getData().getMembership().getAccounts().size()>0){
                                cardsAdapter.setItems(membershipResponse.getData().getMembership().getAccounts());
                        }
                    } else {
                        showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));
                    }
                } else {
                    ResponseError error = getRawError(response);
                    showAppAlert(getString(R.string.str_notice), error.getErrorMessage());
                }
            }

            // On network failure the spinner is dismissed and the generic error alert is shown.
            @Override public void onFailure(Call<MembershipResponse> call, Throwable t) {
                getActivityBase().getProgress().dismissWidget("cards");
                showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));
                call.cancel();
            }
        });
    }


    /**
     * Builds a themed dialog titled with the programs string. The palette is set first, then the
     * dialog is built from custom_dialog_card, then it is shown.
     */
    public void addCard() {
        DialogService dialogService = new DialogService(getActivityBase(), getString(R.string.str_programs_title), new DialogService.DialogServiceListener() {
            // onLoad receives the built Dialog, so the accept button can be looked up and wired
            // only inside this callback.
            @Override public void onLoad(final Dialog dialog) {
                ((Button) dialog.findViewById(R.id.accept)).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        EditText et_dialog_card=(EditText) dialog.findViewById(R.id.et_dialog_card);
                        showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));
                    }
                });
            }

            @Override public void onClose() {
            }
        });
        dialogService.setColorPalette(Memory.getColorPalette());

        dialogService.build(R.layout.custom_dialog_card);

        dialogService.show();

    }


}
