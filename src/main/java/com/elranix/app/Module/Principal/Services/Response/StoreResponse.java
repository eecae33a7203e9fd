/*
 * Parses the store list. Each Data entry carries ids, name, address, phone, coordinates and a
 * flag. It also holds a region, a neighborhood that leads to the city and state, media and one
 * schedule list. The location sits four levels deep, so a city name is read as
 * getNeighborhood().getMunicipality().getCity().getName(), and the state one level further on. Any
 * link in that path can be null when its key is missing. All nested types are non-static inner
 * classes, so creating one in code needs an enclosing StoreResponse instance.
 */
package com.elranix.app.Module.Principal.Services.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Stores of the program, of every brand. distance and distanceNumeric are filled by the client
 * and never come from JSON.
 */
public class StoreResponse {

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    /**
     * Null when the reply has no data key. Entries keep the order of the JSON array until a caller
     * sorts them.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One store. Its two transient fields are skipped by Gson in both directions and keep their
     * defaults until set.
     */
    public class Data {

        @SerializedName("storeId")
        @Expose
        private int storeId;

        /**
         * Lets callers split the mixed list by brand.
         */
        @SerializedName("brandId")
        @Expose
        private int brandId;

        @SerializedName("originalName")
        @Expose
        private String originalName;

        @SerializedName("address1")
        @Expose
        private String address1;

        @SerializedName("phoneNumber")
        @Expose
        private String phoneNumber;

        /**
         * A float keeps about seven significant digits. Near 19 degrees one float step is about
         * 0.0000019 degrees, roughly 0.2 m of latitude. The value widens to double without loss
         * when passed on.
         */
        @SerializedName("geoLatitude")
        @Expose
        private float geoLatitude;

        @SerializedName("geoLongitude")
        @Expose
        private float geoLongitude;

        /**
         * Plain boolean, false when the key is absent.
         */
        @SerializedName("reportingFlag")
        @Expose
        private boolean reportingFlag;

        /**
         * Only the region id is modelled.
         */
        @SerializedName("storeRegion")
        @Expose
        private StoreRegion storeRegion;

        /**
         * Start of the neighborhood, municipality, city and state path; each level is its own
         * inner type and can be null.
         */
        @SerializedName("neighborhood")
        @Expose
        private Neighborhood neighborhood;

        @SerializedName("media")
        @Expose
        private Media media;

        /**
         * One entry for each day the reply lists; a day the reply leaves out has no hours here.
         */
        @SerializedName("storeSchedule")
        @Expose
        private List<StoreSchedule> storeSchedule;

        /**
         * Client-side: the formatted distance to the device and its numeric value, for sorting.
         */
        private transient String distance;

        /**
         * Starts at 0.0, so a store that never got a distance sorts first when ordered by this
         * value.
         */
        private transient double distanceNumeric;

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public String getOriginalName() {
            return originalName;
        }

        public void setOriginalName(String originalName) {
            this.originalName = originalName;
        }

        public String getAddress1() {
            return address1;
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public float getGeoLatitude() {
            return geoLatitude;
        }

        public void setGeoLatitude(float geoLatitude) {
            this.geoLatitude = geoLatitude;
        }

        public float getGeoLongitude() {
            return geoLongitude;
        }

        public void setGeoLongitude(float geoLongitude) {
            this.geoLongitude = geoLongitude;
        }

        public boolean getReportingFlag() {
            return reportingFlag;
        }

        public void setReportingFlag(boolean reportingFlag) {
            this.reportingFlag = reportingFlag;
        }

        public StoreRegion getStoreRegion() {
            return storeRegion;
        }

        public void setStoreRegion(StoreRegion storeRegion) {
            this.storeRegion = storeRegion;
        }

        public Neighborhood getNeighborhood() {
            return neighborhood;
        }

        public void setNeighborhood(Neighborhood neighborhood) {
            this.neighborhood = neighborhood;
        }

        public Media getMedia() {
            return media;
        }

        public void setMedia(Media media) {
            this.media = media;
        }

        public List<StoreSchedule> getStoreSchedule() {
            return storeSchedule;
        }

        public void setStoreSchedule(List<StoreSchedule> storeSchedule) {
            this.storeSchedule = storeSchedule;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        /**
         * Kept apart from the text form so that ordering compares numbers. Compared as strings,
         * "10 km" would come before "9 km".
         */
        public double getDistanceNumeric() {
            return distanceNumeric;
        }

        public void setDistanceNumeric(double distanceNumeric) {
            this.distanceNumeric = distanceNumeric;
        }
    }

    /**
     * Only storeRegionId is kept; other keys of the region object are ignored.
     */
    public class StoreRegion {

        @SerializedName("storeRegionId")
        @Expose
        private int storeRegionId;

        public int getStoreRegionId() {
            return storeRegionId;
        }

        public void setStoreRegionId(int storeRegionId) {
            this.storeRegionId = storeRegionId;
        }
    }

    /**
     * Link between a store and its municipality; holds nothing else.
     */
    public class Neighborhood {

        @SerializedName("municipality")
        @Expose
        private Municipality municipality;

        public Municipality getMunicipality() {
            return municipality;
        }

        public void setMunicipality(Municipality municipality) {
            this.municipality = municipality;
        }
    }

    public class Municipality {

        @SerializedName("city")
        @Expose
        private City city;

        public City getCity() {
            return city;
        }

        public void setCity(City city) {
            this.city = city;
        }
    }

    /**
     * City name together with its State, the last level of the location path.
     */
    public class City {

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("state")
        @Expose
        private State state;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public State getState() {
            return state;
        }

        public void setState(State state) {
            this.state = state;
        }
    }

    public class State {

        @SerializedName("name")
        @Expose
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Not the same type as RewardResponse.Media, despite the same name and shape, so imports must
     * pick the right one.
     */
    public class Media {

        @SerializedName("url")
        @Expose
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Opening hours of one day; dayOfTheWeek runs from 1 (Monday) to 7 (Sunday) and the times
     * are "HH:mm:ss".
     */
    public class StoreSchedule {

        /**
         * For a Monday-first list of seven day names, the index is dayOfTheWeek - 1: 3 gives index
         * 2, the third day.
         */
        @SerializedName("dayOfTheWeek")
        @Expose
        private int dayOfTheWeek;

        /**
         * Includes seconds. To show "09:00", a caller cuts "09:00:00" with substring(0, 5).
         */
        @SerializedName("openingTime")
        @Expose
        private String openingTime;

        /**
         * Same "HH:mm:ss" text as openingTime; it is compared or shown only as a string here.
         */
        @SerializedName("closingTime")
        @Expose
        private String closingTime;

        public int getDayOfTheWeek() {
            return dayOfTheWeek;
        }

        public void setDayOfTheWeek(int dayOfTheWeek) {
            this.dayOfTheWeek = dayOfTheWeek;
        }

        public String getOpeningTime() {
            return openingTime;
        }

        public void setOpeningTime(String openingTime) {
            this.openingTime = openingTime;
        }

        public String getClosingTime() {
            return closingTime;
        }

        public void setClosingTime(String closingTime) {
            this.closingTime = closingTime;
        }
    }
}
