package com.norrifen.callingmevfir;

/**
 * The sender of the contacts that Cws sends.
 */
public class Customer {
    private String customer_skype;
    private String customer_facebook;
    private String customer_gmail;

    public String getCustomer_skype() {
        return customer_skype;
    }

    public void setCustomer_skype(String customer_skype) {
        this.customer_skype = customer_skype;
    }

    public String getCustomer_facebook() {
        return customer_facebook;
    }

    public void setCustomer_facebook(String customer_facebook) {
        this.customer_facebook = customer_facebook;
    }

    public String getCustomer_gmail() {
        return customer_gmail;
    }

    public void setCustomer_gmail(String customer_gmail) {
        this.customer_gmail = customer_gmail;
    }
}
