/* Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: only the members this app calls. */
package com.igexin.sdk.message;

/**
 * A notification message: ids plus the shown title and content.
 */
public class GTNotificationMessage extends GTPushMessage {

    private String taskId;
    private String messageId;
    private String title;
    private String content;

    public String getMessageId() {
        return messageId;
    }

    @Override
    public String toString() {
        return "GTNotificationMessage{taskId=" + taskId + ", messageId=" + messageId + ", title=" + title
                + ", content=" + content + ", clientId=" + getClientId() + "}";
    }
}
