/* Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: only the members this app calls. */
package com.igexin.sdk.message;

/**
 * The result of a command sent to the push service; action says which command.
 */
public class GTCmdMessage extends GTPushMessage {

    private int action;

    public int getAction() {
        return action;
    }
}
