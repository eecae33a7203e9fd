/*
 * Carries a membership id and a store id that Gson writes under the JSON keys MembershipId and
 * StoreId; the @SerializedName values set those keys, not the field names.
 */
package com.elranix.app.Module.Principal.Services.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddFavoriteStoreRequest {

    @SerializedName("MembershipId")
    @Expose
    private int MembershipId;

    @SerializedName("StoreId")
    @Expose
    private int StoreId;

    public int getMembershipId() {
        return MembershipId;
    }

    public void setMembershipId(int membershipId) {
        this.MembershipId = membershipId;
    }

    public int getStoreId() {
        return StoreId;
    }

    public void setStoreId(int storeId) {
        this.StoreId = storeId;
    }
}
