/*
 * Holds one user message as parsed from the server, with every field read only through getters.
 */
package com.telrolin.shop.model;

/**
 * One message of the user; isRead is 1 once its detail was opened.
 */
public class SPMessageList implements SPModel {

    private String recId;
    private String messageTitle;
    private String messageContent;
    /**
     * Read from the singular key send_time_text, although the field name ends in Texts.
     */
    private String sendTimeTexts;
    /**
     * Read from is_read as an int; the class note gives 1 for read, so compare against 1 instead
     * of using it as a boolean.
     */
    private int isRead;

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "recId", "rec_id",
                "messageTitle", "message_title",
                "messageContent", "message_content",
                "sendTimeTexts", "send_time_text",
                "isRead", "is_read"
        };
    }

    public String getRecId() {
        return recId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getSendTimeTexts() {
        return sendTimeTexts;
    }

    public int getIsRead() {
        return isRead;
    }
}
