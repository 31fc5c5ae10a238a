/* Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: only the members this app calls. */
package com.igexin.sdk.message;

import java.io.Serializable;

/**
 * Fields common to all push messages.
 */
public class GTPushMessage implements Serializable {

    private String clientId;

    public String getClientId() {
        return clientId;
    }
}
