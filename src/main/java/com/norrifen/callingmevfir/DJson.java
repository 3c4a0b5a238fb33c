package com.norrifen.callingmevfir;

import java.io.Serializable;

/**
 * One lookup result, as the server sends it in "results".
 */
public class DJson implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
