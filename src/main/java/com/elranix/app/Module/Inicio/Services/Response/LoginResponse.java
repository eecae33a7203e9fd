/*
 * Gson reads the envelope of statusCode and data, and data nests the user, member, membership and
 * version objects, each a non-static inner class of this type. Any nested object or list is null
 * when its key is missing, so a chain such as getData().getMembership().getAccounts().get(0) needs
 * a check at each step. Memory.setLogin stores the whole reply and the getters hand out the live
 * objects. A setter called on them, such as setRouletteActive, therefore changes what every other
 * reader of Memory.getLogin() sees.
 */
package com.elranix.app.Module.Inicio.Services.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the login: the signed-in user, the member and the membership, the app version the
 * server expects and the member's phone country code.
 */
public class LoginResponse {

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    /**
     * Null when the body has no data key.
     */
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
     * rouletteActive tells whether the member may spin the roulette today; the roulette screen
     * also updates it.
     */
    public class Data {

        @SerializedName("user")
        @Expose
        private User user;

        @SerializedName("member")
        @Expose
        private Member member;

        @SerializedName("membership")
        @Expose
        private Membership membership;

        /**
         * The version the server reports, kept apart from the version name of the installed app.
         */
        @SerializedName("version")
        @Expose
        private Version version;

        /**
         * An int, like Register2Request.countryCode, so the value passes between them unchanged.
         * If the key is missing, it reads as 0.
         */
        @SerializedName("countryCode")
        @Expose
        private int countryCode;

        /**
         * A primitive, so a reply without this key reads as false, the same as a server that says
         * no.
         */
        @SerializedName("rouletteActive")
        @Expose
        private boolean rouletteActive;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public Member getMember() {
            return member;
        }

        public void setMember(Member member) {
            this.member = member;
        }

        public Membership getMembership() {
            return membership;
        }

        public void setMembership(Membership membership) {
            this.membership = membership;
        }

        public Version getVersion() {
            return version;
        }

        public void setVersion(Version version) {
            this.version = version;
        }

        public int getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(int countryCode) {
            this.countryCode = countryCode;
        }

        public boolean getRouletteActive() {
            return rouletteActive;
        }

        /**
         * Called on the object held in Memory, this changes the flag for the rest of the session
         * without another login call.
         */
        public void setRouletteActive(boolean rouletteActive) {
            this.rouletteActive = rouletteActive;
        }
    }

    public class User {

        /**
         * userId identifies the login account. Member.memberId and Membership.membershipId are
         * separate ids for the member and the membership.
         */
        @SerializedName("userId")
        @Expose
        private int userId;

        @SerializedName("username")
        @Expose
        private String username;

        @SerializedName("email")
        @Expose
        private String email;

        @SerializedName("phoneNumber")
        @Expose
        private String phoneNumber;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }

    /**
     * dateOfBirth is an ISO date time such as "1985-12-23T00:00:00".
     */
    public class Member {

        @SerializedName("memberId")
        @Expose
        private int memberId;

        @SerializedName("firstName")
        @Expose
        private String firstName;

        @SerializedName("lastNamePaternal")
        @Expose
        private String lastNamePaternal;

        @SerializedName("dateOfBirth")
        @Expose
        private String dateOfBirth;

        /**
         * The key here is "nationalIdNumber", while Register2Request sends "NationalNumberId";
         * both spellings must be kept when copying the value across.
         */
        @SerializedName("nationalIdNumber")
        @Expose
        private String nationalIdNumber;

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastNamePaternal() {
            return lastNamePaternal;
        }

        public void setLastNamePaternal(String lastNamePaternal) {
            this.lastNamePaternal = lastNamePaternal;
        }

        public String getDateOfBirth() {
            return dateOfBirth;
        }

        public void setDateOfBirth(String dateOfBirth) {
            this.dateOfBirth = dateOfBirth;
        }

        public String getNationalIdNumber() {
            return nationalIdNumber;
        }

        public void setNationalIdNumber(String nationalIdNumber) {
            this.nationalIdNumber = nationalIdNumber;
        }
    }

    /**
     * Same shape as MembershipResponse.Membership, reduced to what the screens read.
     */
    public class Membership {

        @SerializedName("membershipId")
        @Expose
        private int membershipId;

        /**
         * Held as text, so any leading zeros are kept.
         */
        @SerializedName("membershipNumber")
        @Expose
        private String membershipNumber;

        @SerializedName("summary")
        @Expose
        private Summary summary;

        /**
         * Can be null or empty, so both cases have to be checked before reading the first card's
         * accountCode.
         */
        @SerializedName("accounts")
        @Expose
        private List<Accounts> accounts;

        public int getMembershipId() {
            return membershipId;
        }

        public void setMembershipId(int membershipId) {
            this.membershipId = membershipId;
        }

        public String getMembershipNumber() {
            return membershipNumber;
        }

        public void setMembershipNumber(String membershipNumber) {
            this.membershipNumber = membershipNumber;
        }

        public Summary getSummary() {
            return summary;
        }

        public void setSummary(Summary summary) {
            this.summary = summary;
        }

        public List<Accounts> getAccounts() {
            return accounts;
        }

        public void setAccounts(List<Accounts> accounts) {
            this.accounts = accounts;
        }
    }

    /**
     * One card of the membership; accountCode is printed under the QR code.
     */
    public class Accounts {

        @SerializedName("accountCode")
        @Expose
        private String accountCode;

        public String getAccountCode() {
            return accountCode;
        }

        public void setAccountCode(String accountCode) {
            this.accountCode = accountCode;
        }
    }

    public class Summary {

        /**
         * A float, so a balance of 1234.56 is held as the nearest float, 1234.56005859375. Show it
         * with a fixed number of decimals.
         */
        @SerializedName("currentBalance")
        @Expose
        private float currentBalance;

        public float getCurrentBalance() {
            return currentBalance;
        }

        public void setCurrentBalance(float currentBalance) {
            this.currentBalance = currentBalance;
        }
    }

    /**
     * appVersion is the newest app version, such as "1.3"; an older installed app offers an
     * update.
     */
    public class Version {

        /**
         * Both values are text, and text order puts "1.10" before "1.3". A version check therefore
         * has to compare the dot-separated parts as numbers.
         */
        @SerializedName("versionNumber")
        @Expose
        private String versionNumber;

        @SerializedName("appVersion")
        @Expose
        private String appVersion;

        public String getVersionNumber() {
            return versionNumber;
        }

        public void setVersionNumber(String versionNumber) {
            this.versionNumber = versionNumber;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }
    }
}
