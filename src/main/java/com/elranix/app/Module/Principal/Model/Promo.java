package com.elranix.app.Module.Principal.Model;

/**
 * A prize on the roulette wheel: its membership reward id, name, image URL and the wheel segment
 * it occupies.
 */
public class Promo {

    private int membershipRewardId;
    private String name;
    private Degrees grade;
    private String image;

    public Promo(int membershipRewardId, String name, Degrees grade){
        this.membershipRewardId = membershipRewardId;
        this.name = name;
        this.grade = grade;
    }

    public int getMembershipRewardId() {
        return membershipRewardId;
    }

    public String getName() {
        return name;
    }

    public Degrees getGrade() {
        return grade;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
