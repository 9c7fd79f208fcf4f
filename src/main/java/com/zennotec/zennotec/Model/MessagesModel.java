/*
 * Maps one message record read from or written to the Firebase Realtime Database. It pairs the
 * message text with the sender's name, profile picture URL, coin count and uid, all kept as
 * strings.
 */
package com.zennotec.zennotec.Model;

import com.google.firebase.database.PropertyName;

public class MessagesModel {
    @PropertyName("messagesText")
    private String messagesText;

    @PropertyName("user_name")
    private String user_name;
    @PropertyName("profile_pic_url")
    private String profile_pic_url;
    @PropertyName("coin_count")
    private String coin_count;

    @PropertyName("uid")
    private String uid;





    public String getProfile_pic_url() {
        return profile_pic_url;
    }

    public void setProfile_pic_url(String profile_pic_url) {
        this.profile_pic_url = profile_pic_url;
    }

    public String getCoin_count() {
        return coin_count;
    }

    public void setCoin_count(String coin_count) {
        this.coin_count = coin_count;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    public String getMessagesText() {
        return messagesText;
    }

    public void setMessagesText(String messagesText) {
        this.messagesText = messagesText;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
