/* Stand-in for the eID card reader SDK's read result: the id of the cloud reading request that holds the card's data. */
package com.veltefen.idocr.sdk.bean;

public class VeltefenResult {
    public String reqId;
}
