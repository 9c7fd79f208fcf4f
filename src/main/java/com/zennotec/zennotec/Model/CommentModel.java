package com.zennotec.zennotec.Model;

/**
 * The comment entry of CommentActivity: text, author name and uid, the
 * thought it belongs to (data_id), its id, a millisecond timestamp as text, and whether it is
 * still being sent (loading).
 */
public class CommentModel {
    private String comment_id;
    private String comment_text;
    private String name;
    private String user_id;
    private String data_id;
    private String timestamp;
    private boolean loading;

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment_text() {
        return comment_text;
    }

    public void setComment_text(String comment_text) {
        this.comment_text = comment_text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
