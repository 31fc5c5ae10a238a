/* Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: only the members this app calls. */
package com.igexin.sdk.message;

/**
 * The result of a command sent to the push service; action says which command.
 */
public class GTCmdMessage extends GTPushMessage {

    private int action;

    public GTCmdMessage() {
    }

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + ", clientId=" + getClientId() + "}";
    }
}
