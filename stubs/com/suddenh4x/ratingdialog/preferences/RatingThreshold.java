// Stand-in for awesome-app-rating's RatingThreshold: the lowest star rating sent to the store.
package com.suddenh4x.ratingdialog.preferences;

public enum RatingThreshold {
    ONE(1f), TWO(2f), THREE(3f), FOUR(4f), FIVE(5f);

    private final float stars;

    RatingThreshold(float stars) {
        this.stars = stars;
    }

    public float getStars() {
        return stars;
    }
}
