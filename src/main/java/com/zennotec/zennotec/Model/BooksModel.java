/*
 * Plain holder for one book or article row, with a getter and setter per field. There is no check
 * or default, so each field is null until its setter runs. Every field, numbers included, is kept
 * as a String.
 */
package com.zennotec.zennotec.Model;

/**
 * The book/article entry shown by BooksAdapter: name, author, cover image
 * (a web address), rating texts, a message and the two shop links (.in and .com).
 */
public class BooksModel {
    private String booksName;
    private String author;
    /**
     * A web address of the cover image, not a resource id.
     */
    private String image_url;
    /**
     * Kept as text exactly as supplied. Nothing here parses it, so a consumer must do that itself.
     */
    private String ratings;
    private String message;
    /**
     * Text as well, separate from ratings.
     */
    private String total_ratings;
    /**
     * The two shop links are independent; either may be null while the other is set.
     */
    private String dot_in;
    private String dot_om;

    public String getBooksName() {
        return booksName;
    }

    public void setBooksName(String booksName) {
        this.booksName = booksName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getRatings() {
        return ratings;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTotal_ratings() {
        return total_ratings;
    }

    public void setTotal_ratings(String total_ratings) {
        this.total_ratings = total_ratings;
    }

    public String getDot_in() {
        return dot_in;
    }

    public void setDot_in(String dot_in) {
        this.dot_in = dot_in;
    }

    public String getDot_om() {
        return dot_om;
    }

    public void setDot_om(String dot_om) {
        this.dot_om = dot_om;
    }
}
