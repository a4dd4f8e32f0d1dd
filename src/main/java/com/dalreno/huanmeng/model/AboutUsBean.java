/*
 * Read-only holder filled by reflection from JSON keys that match the field names; there are no
 * setters or constructors.
 */
package com.dalreno.huanmeng.model;

/**
 * Body of the aboutUs/list reply. The two protocol fields are page URLs.
 */
public class AboutUsBean {

    private String website;
    private String email;
    private String company;
    /**
     * Keeps the underscore spelling of its JSON key; renaming it would leave it null.
     */
    private String user_protocol;
    private String privacy_protocol;

    public String getWebsite() {
        return website;
    }

    public String getEmail() {
        return email;
    }

    public String getCompany() {
        return company;
    }

    public String getUser_protocol() {
        return user_protocol;
    }

    public String getPrivacy_protocol() {
        return privacy_protocol;
    }
}
