/*
 * Request body for Gson that mixes int ids with String numbers, each written under the capitalised
 * key in its @SerializedName; callers fill it through the setters before it is serialised.
 */
package com.elranix.app.Module.Principal.Services.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AvailableRewardRequest {

    @SerializedName("ProgramID")
    @Expose
    private int programId;

    @SerializedName("BrandID")
    @Expose
    private int brandId;

    /**
     * The String fields start as null, and by default Gson leaves null fields out of the JSON, so
     * an unset IIN sends no IIN key at all.
     */
    @SerializedName("IIN")
    @Expose
    private String iin;

    @SerializedName("RewardNumber")
    @Expose
    private String rewardNumber;

    @SerializedName("MembershipNumber")
    @Expose
    private String membershipNumber;

    /**
     * The int fields cannot be null, so an unset MembershipRewardID or Type is still sent, as 0;
     * for example, a request with only ProgramID set to 5 serialises as ProgramID 5, BrandID 0,
     * MembershipRewardID 0, Type 0.
     */
    @SerializedName("MembershipRewardID")
    @Expose
    private int membershipRewardID;

    @SerializedName("Type")
    @Expose
    private int type;

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getMembershipNumber() {
        return membershipNumber;
    }

    public void setMembershipNumber(String membershipNumber) {
        this.membershipNumber = membershipNumber;
    }

    public String getRewardNumber() {
        return rewardNumber;
    }

    public void setRewardNumber(String rewardNumber) {
        this.rewardNumber = rewardNumber;
    }

    public String getIin() {
        return iin;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    public int getMembershipRewardID() {
        return membershipRewardID;
    }

    public void setMembershipRewardID(int membershipRewardID) {
        this.membershipRewardID = membershipRewardID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
