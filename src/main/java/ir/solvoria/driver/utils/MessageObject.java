/*
 * Holds one message's text in a public field, which the constructor sets as given, null included.
 */
package ir.solvoria.driver.utils;

/**
 * One message of the driver's conversation, as MessagesAdapter shows it.
 */
public class MessageObject {
    public String content;

    public MessageObject(String content) {
        this.content = content;
    }
}
