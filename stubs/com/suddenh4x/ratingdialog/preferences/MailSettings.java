// Stand-in for awesome-app-rating's MailSettings: the feedback mail offered for low ratings.
package com.suddenh4x.ratingdialog.preferences;

public class MailSettings {

    private final String mailAddress;
    private final String subject;
    private final String text;
    private final String errorToastText;

    public MailSettings(String mailAddress, String subject, String text, String errorToastText) {
        this.mailAddress = mailAddress;
        this.subject = subject;
        this.text = text;
        this.errorToastText = errorToastText;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public String getSubject() {
        return subject;
    }

    public String getText() {
        return text;
    }

    public String getErrorToastText() {
        return errorToastText;
    }
}
