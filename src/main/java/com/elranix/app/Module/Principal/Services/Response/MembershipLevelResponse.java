/*
 * Parses the level reply: a statusCode and a single Data object. Data carries the level number,
 * its name and colour, the description text and the two values that fill it. The two placeholders
 * in description have the same names as two fields of Data, so a caller can substitute both from
 * the one object. The class itself performs no substitution.
 */
package com.elranix.app.Module.Principal.Services.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Current level of a membership. description is a template with the placeholders
 * {{toNextLevelProgress}} and {{nextLevelName}}.
 */
public class MembershipLevelResponse {

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    /**
     * One object, not a list; null when the reply has no data key.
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
     * toNextLevelProgress is the number of points still missing for the next level.
     */
    public class Data {

        /**
         * Level number, kept apart from the level names; it is 0 if the key is absent.
         */
        @SerializedName("level")
        @Expose
        private int level;

        @SerializedName("currentLevelName")
        @Expose
        private String currentLevelName;

        /**
         * Colour as text. It is not parsed here, so a caller turns it into a colour value itself.
         */
        @SerializedName("hexadecimalColor")
        @Expose
        private String hexadecimalColor;

        /**
         * Example: with toNextLevelProgress 250 and nextLevelName "Gold", replacing both
         * placeholders in "{{toNextLevelProgress}} points to {{nextLevelName}}" gives "250 points
         * to Gold".
         */
        @SerializedName("description")
        @Expose
        private String description;

        /**
         * An int, so it has to become a String before it can replace its placeholder in
         * description.
         */
        @SerializedName("toNextLevelProgress")
        @Expose
        private int toNextLevelProgress;

        @SerializedName("nextLevelName")
        @Expose
        private String nextLevelName;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getCurrentLevelName() {
            return currentLevelName;
        }

        public void setCurrentLevelName(String currentLevelName) {
            this.currentLevelName = currentLevelName;
        }

        public String getHexadecimalColor() {
            return hexadecimalColor;
        }

        public void setHexadecimalColor(String hexadecimalColor) {
            this.hexadecimalColor = hexadecimalColor;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getToNextLevelProgress() {
            return toNextLevelProgress;
        }

        public void setToNextLevelProgress(int toNextLevelProgress) {
            this.toNextLevelProgress = toNextLevelProgress;
        }

        public String getNextLevelName() {
            return nextLevelName;
        }

        public void setNextLevelName(String nextLevelName) {
            this.nextLevelName = nextLevelName;
        }
    }
}
