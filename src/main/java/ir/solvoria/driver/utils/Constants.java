/*
 * Holds two shared string keys, each equal to its own constant name.
 */
package ir.solvoria.driver.utils;

public class Constants {
    public static final String BOOK_MODEL = "BOOK_MODEL";
    public static final String BOOK_ID = "BOOK_ID";
}
