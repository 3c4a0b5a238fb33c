package com.norrifen.callingmevfir;

/**
 * The callback of a lookup: CallAnother hands it the server's reply, or "no data found".
 */
public interface GetR {
    void onResult(String re);
}
