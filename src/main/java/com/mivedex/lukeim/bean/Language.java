package com.mivedex.lukeim.bean;

/**
 * A language of the app: its full name and its abbreviation (e.g. zh, en).
 */
public class Language {
    private String fullName;
    private String abbreviation;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }
}
