/*
 * Maps a JSON membership reply onto plain Java objects through Gson, with each field bound to the
 * JSON key named in its @SerializedName. The tree is read from the top: statusCode sits beside
 * data, data holds one membership, and that membership carries its type, a balance summary and a
 * list of accounts, each nesting its own account type. Nothing is computed here; every getter
 * returns whatever Gson or a setter last stored, so a key absent from the JSON leaves the field at
 * 0, false or null. The nested types are inner (non-static) classes, so creating one by hand in
 * Java needs an enclosing MembershipResponse instance.
 */
package com.elranix.app.Module.Perfil.Services.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level envelope. Callers reach the payload through getData().getMembership(), and either step
 * returns null when the reply lacks that key, so each link needs a null check before chaining.
 */
public class MembershipResponse {

    /**
     * Read from the JSON body, not from the HTTP layer; an absent key reads as 0.
     */
    @SerializedName("statusCode")
    @Expose
    private int statusCode;
    @SerializedName("data")
    @Expose
    private Data data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Each instance describes one element of the membership's "accounts" array.
     */
    public class Accounts {

        @SerializedName("accountId")
        @Expose
        private int accountId;
        /**
         * This id is bound separately from the one inside accountType, and no code here keeps the
         * two equal.
         */
        @SerializedName("accountTypeId")
        @Expose
        private int accountTypeId;
        @SerializedName("accountNumber")
        @Expose
        private String accountNumber;
        /**
         * Declared int, so Gson needs a whole JSON number or a numeric string here; any leading
         * zeros the server sends are not kept.
         */
        @SerializedName("verificationDigitSuffix")
        @Expose
        private int verificationDigitSuffix;
        @SerializedName("iin")
        @Expose
        private String iin;
        @SerializedName("magneticStripeHash")
        @Expose
        private String magneticStripeHash;
        @SerializedName("isMasterAccount")
        @Expose
        private boolean isMasterAccount;
        @SerializedName("isActive")
        @Expose
        private boolean isActive;
        @SerializedName("accountCode")
        @Expose
        private String accountCode;
        /**
         * initialBalance and finalBalance are ints. A fractional JSON value such as 12.5 makes
         * Gson throw and abort the whole parse instead of rounding to 12.
         */
        @SerializedName("initialBalance")
        @Expose
        private int initialBalance;
        @SerializedName("finalBalance")
        @Expose
        private int finalBalance;
        @SerializedName("isUpdated")
        @Expose
        private boolean isUpdated;
        /**
         * Kept as a String, so a value such as "0042" keeps its leading zeros, which an int field
         * would drop.
         */
        @SerializedName("pin")
        @Expose
        private String pin;
        /**
         * Stored as a number rather than a boolean, so callers compare against values and not
         * true/false.
         */
        @SerializedName("accountSuspended")
        @Expose
        private int accountSuspended;
        @SerializedName("programId")
        @Expose
        private String programId;
        @SerializedName("brandId")
        @Expose
        private String brandId;
        /**
         * Held as raw text with no date parsing here; its format is whatever the server sends.
         */
        @SerializedName("activationDate")
        @Expose
        private String activationDate;
        /**
         * Nested object. It is null when the key is missing, so getAccountType().getName() needs a
         * guard.
         */
        @SerializedName("accountType")
        @Expose
        private AccountType accountType;

        public AccountType getAccountType() {
            return this.accountType;
        }

        public void setAccountType(AccountType accountType) {
            this.accountType = accountType;
        }

        public int getAccountId() {
            return this.accountId;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public int getAccountTypeId() {
            return this.accountTypeId;
        }

        public void setAccountTypeId(int accountTypeId) {
            this.accountTypeId = accountTypeId;
        }

        public String getAccountNumber() {
            return this.accountNumber;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        public int getVerificationDigitSuffix() {
            return this.verificationDigitSuffix;
        }

        public void setVerificationDigitSuffix(int verificationDigitSuffix) {
            this.verificationDigitSuffix = verificationDigitSuffix;
        }

        public String getIin() {
            return this.iin;
        }

        public void setIin(String iin) {
            this.iin = iin;
        }

        public String getMagneticStripeHash() {
            return this.magneticStripeHash;
        }

        public void setMagneticStripeHash(String magneticStripeHash) {
            this.magneticStripeHash = magneticStripeHash;
        }

        public boolean getIsMasterAccount() {
            return this.isMasterAccount;
        }

        public void setIsMasterAccount(boolean isMasterAccount) {
            this.isMasterAccount = isMasterAccount;
        }

        public boolean getIsActive() {
            return this.isActive;
        }

        public void setIsActive(boolean isActive) {
            this.isActive = isActive;
        }

        public String getAccountCode() {
            return this.accountCode;
        }

        public void setAccountCode(String accountCode) {
            this.accountCode = accountCode;
        }

        public int getInitialBalance() {
            return this.initialBalance;
        }

        public void setInitialBalance(int initialBalance) {
            this.initialBalance = initialBalance;
        }

        public int getFinalBalance() {
            return this.finalBalance;
        }

        public void setFinalBalance(int finalBalance) {
            this.finalBalance = finalBalance;
        }

        public boolean getIsUpdated() {
            return this.isUpdated;
        }

        public void setIsUpdated(boolean isUpdated) {
            this.isUpdated = isUpdated;
        }

        public String getPin() {
            return this.pin;
        }

        public void setPin(String pin) {
            this.pin = pin;
        }

        public int getAccountSuspended() {
            return this.accountSuspended;
        }

        public void setAccountSuspended(int accountSuspended) {
            this.accountSuspended = accountSuspended;
        }

        public String getProgramId() {
            return this.programId;
        }

        public void setProgramId(String programId) {
            this.programId = programId;
        }

        public String getBrandId() {
            return this.brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getActivationDate() {
            return this.activationDate;
        }

        public void setActivationDate(String activationDate) {
            this.activationDate = activationDate;
        }

    }

    /**
     * Small id/name pair, used both for an account's type and nowhere else in this response.
     */
    public class AccountType {

        @SerializedName("accountTypeId")
        @Expose
        private int accountTypeId;
        @SerializedName("name")
        @Expose
        private String name;

        public int getAccountTypeId() {
            return this.accountTypeId;
        }

        public void setAccountTypeId(int accountTypeId) {
            this.accountTypeId = accountTypeId;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Wrapper whose only key is "membership"; it exists because the JSON nests the membership one
     * level under "data".
     */
    public class Data {

        @SerializedName("membership")
        @Expose
        private Membership membership;

        public Membership getMembership() {
            return this.membership;
        }

        public void setMembership(Membership membership) {
            this.membership = membership;
        }

    }

    /**
     * Core record of the reply. It links the membership's identity and dates to its type, its
     * totals and its accounts.
     */
    public class Membership {

        @SerializedName("membershipId")
        @Expose
        private int membershipId;
        @SerializedName("membershipNumber")
        @Expose
        private String membershipNumber;
        @SerializedName("customerId")
        @Expose
        private String customerId;
        /**
         * Unparsed date text; any comparison against the current date is left to the caller.
         */
        @SerializedName("expirationDate")
        @Expose
        private String expirationDate;
        /**
         * Bound to the same JSON key name as Accounts.isActive, but at membership level; the two
         * flags are independent.
         */
        @SerializedName("isActive")
        @Expose
        private boolean isActive;
        @SerializedName("membershipType")
        @Expose
        private MembershipType membershipType;
        @SerializedName("summary")
        @Expose
        private Summary summary;
        /**
         * Initialised to null rather than an empty list. When "accounts" is missing or null,
         * getAccounts() returns null and loops over it fail, while an empty JSON array yields an
         * empty list.
         */
        @SerializedName("accounts")
        @Expose
        private List<Accounts> accounts = null;

        public int getMembershipId() {
            return this.membershipId;
        }

        public void setMembershipId(int membershipId) {
            this.membershipId = membershipId;
        }

        public String getMembershipNumber() {
            return this.membershipNumber;
        }

        public void setMembershipNumber(String membershipNumber) {
            this.membershipNumber = membershipNumber;
        }

        public String getCustomerId() {
            return this.customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getExpirationDate() {
            return this.expirationDate;
        }

        public void setExpirationDate(String expirationDate) {
            this.expirationDate = expirationDate;
        }

        public boolean getIsActive() {
            return this.isActive;
        }

        public void setIsActive(boolean isActive) {
            this.isActive = isActive;
        }

        public MembershipType getMembershipType() {
            return this.membershipType;
        }

        public void setMembershipType(MembershipType membershipType) {
            this.membershipType = membershipType;
        }

        public Summary getSummary() {
            return this.summary;
        }

        public void setSummary(Summary summary) {
            this.summary = summary;
        }

        public List<Accounts> getAccounts() {
            return this.accounts;
        }

        /**
         * Stores the caller's list reference as is, so later changes to that list show through
         * getAccounts().
         */
        public void setAccounts(List<Accounts> accounts) {
            this.accounts = accounts;
        }

    }

    public class MembershipType {

        @SerializedName("membershipTypeId")
        @Expose
        private int membershipTypeId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("description")
        @Expose
        private String description;

        public int getMembershipTypeId() {
            return this.membershipTypeId;
        }

        public void setMembershipTypeId(int membershipTypeId) {
            this.membershipTypeId = membershipTypeId;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return this.description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

    }

    /**
     * Numeric totals are split across types. currentBalance, totalAccruals and totalRedemptions
     * are floats ready for arithmetic, while posCurrentBalance, previousBalance and the other
     * totals stay Strings that a caller must parse first.
     */
    public class Summary {

        @SerializedName("posCurrentBalance")
        @Expose
        private String posCurrentBalance;
        /**
         * A float holds about seven significant digits. For example, 16777217 is stored as
         * 16777216, so large balances can lose their last unit.
         */
        @SerializedName("currentBalance")
        @Expose
        private float currentBalance;
        @SerializedName("previousBalance")
        @Expose
        private String previousBalance;
        @SerializedName("registrationDate")
        @Expose
        private String registrationDate;
        @SerializedName("totalAccruals")
        @Expose
        private float totalAccruals;
        /**
         * Text, not a number. Summing it with totalAccruals requires parsing, and that parse fails
         * on any non-numeric content the server sends.
         */
        @SerializedName("totalAdjustments")
        @Expose
        private String totalAdjustments;
        @SerializedName("totalExpired")
        @Expose
        private String totalExpired;
        @SerializedName("totalExpiring")
        @Expose
        private String totalExpiring;
        @SerializedName("totalPromotions")
        @Expose
        private String totalPromotions;
        @SerializedName("totalRedemptions")
        @Expose
        private float totalRedemptions;
        @SerializedName("totalTransactions")
        @Expose
        private int totalTransactions;
        @SerializedName("totalRevertedAccruals")
        @Expose
        private String totalRevertedAccruals;
        @SerializedName("totalRevertedRedemptions")
        @Expose
        private String totalRevertedRedemptions;
        /**
         * Whole-number counter; like the other ints here, a fractional JSON value makes
         * deserialization fail.
         */
        @SerializedName("globalTransactionIndex")
        @Expose
        private int globalTransactionIndex;
        /**
         * Kept as text, so identifiers of any length or format pass through unchanged.
         */
        @SerializedName("lastTransactionId")
        @Expose
        private String lastTransactionId;

        public String getPosCurrentBalance() {
            return this.posCurrentBalance;
        }

        public void setPosCurrentBalance(String posCurrentBalance) {
            this.posCurrentBalance = posCurrentBalance;
        }

        /**
         * Returns the float bound from JSON; when the key is absent it returns 0.0f, which looks
         * the same as a real zero balance.
         */
        public float getCurrentBalance() {
            return this.currentBalance;
        }

        public void setCurrentBalance(float currentBalance) {
            this.currentBalance = currentBalance;
        }

        public String getPreviousBalance() {
            return this.previousBalance;
        }

        public void setPreviousBalance(String previousBalance) {
            this.previousBalance = previousBalance;
        }

        public String getRegistrationDate() {
            return this.registrationDate;
        }

        public void setRegistrationDate(String registrationDate) {
            this.registrationDate = registrationDate;
        }

        public float getTotalAccruals() {
            return this.totalAccruals;
        }

        public void setTotalAccruals(float totalAccruals) {
            this.totalAccruals = totalAccruals;
        }

        public String getTotalAdjustments() {
            return this.totalAdjustments;
        }

        public void setTotalAdjustments(String totalAdjustments) {
            this.totalAdjustments = totalAdjustments;
        }

        public String getTotalExpired() {
            return this.totalExpired;
        }

        public void setTotalExpired(String totalExpired) {
            this.totalExpired = totalExpired;
        }

        public String getTotalExpiring() {
            return this.totalExpiring;
        }

        public void setTotalExpiring(String totalExpiring) {
            this.totalExpiring = totalExpiring;
        }

        public String getTotalPromotions() {
            return this.totalPromotions;
        }

        public void setTotalPromotions(String totalPromotions) {
            this.totalPromotions = totalPromotions;
        }

        public float getTotalRedemptions() {
            return this.totalRedemptions;
        }

        public void setTotalRedemptions(float totalRedemptions) {
            this.totalRedemptions = totalRedemptions;
        }

        public int getTotalTransactions() {
            return this.totalTransactions;
        }

        public void setTotalTransactions(int totalTransactions) {
            this.totalTransactions = totalTransactions;
        }

        public String getTotalRevertedAccruals() {
            return this.totalRevertedAccruals;
        }

        public void setTotalRevertedAccruals(String totalRevertedAccruals) {
            this.totalRevertedAccruals = totalRevertedAccruals;
        }

        public String getTotalRevertedRedemptions() {
            return this.totalRevertedRedemptions;
        }

        public void setTotalRevertedRedemptions(String totalRevertedRedemptions) {
            this.totalRevertedRedemptions = totalRevertedRedemptions;
        }

        public int getGlobalTransactionIndex() {
            return this.globalTransactionIndex;
        }

        public void setGlobalTransactionIndex(int globalTransactionIndex) {
            this.globalTransactionIndex = globalTransactionIndex;
        }

        public String getLastTransactionId() {
            return this.lastTransactionId;
        }

        public void setLastTransactionId(String lastTransactionId) {
            this.lastTransactionId = lastTransactionId;
        }

    }

}
