/*
 * Builds each backend endpoint by appending a script name to one base address, so editing Base_url
 * moves every endpoint and the image folder together.
 */
package com.zennotec.zennotec.Utils;

public class EndApi {
    public static final String Base_url = "https://backend.example/app_user/";
    public static final String SOCIAL_LOGIN = Base_url+"login_challenge_user.php";
    public static final String SHARE_YOUR_THOUGHT = Base_url+"home_page_data.php";
    public static final String INSERT_COMMENT = Base_url+"insert_share_thought.php";
    public static final String Image_url = Base_url+"share_thought_image/";
}
