/*
 * Carries one support message as three strings, which Gson writes under the keys From, Subject and
 * Text. They are filled only through the setters, and nothing in this class checks them.
 */
package com.elranix.app.Module.Principal.Services.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a support message: sender email, subject and text.
 */
public class SupportRequest {

    @SerializedName("From")
    @Expose
    private String from;

    @SerializedName("Subject")
    @Expose
    private String subject;

    @SerializedName("Text")
    @Expose
    private String text;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
