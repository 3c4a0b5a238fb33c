package com.norrifen.callingmevfir;

/**
 * A name and the number it was found under, as Cws sends them.
 */
public class CustomerContact {
    private String name;
    private String phone;

    public CustomerContact(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
