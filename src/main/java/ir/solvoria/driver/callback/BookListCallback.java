/*
 * Gson fills status and books from the reply, and isSuccess tells whether books can be read.
 */
package ir.solvoria.driver.callback;

import ir.solvoria.driver.model.BookModel;

import java.util.List;

/**
 * Gson shape of the GetTrips reply. Status "1" carries offers in books, "0" means no offer, any
 * other value is a refusal.
 */
public class BookListCallback {
    public String status;
    public List<BookModel> books;

    /**
     * A status of "1" with a missing books list still counts as failure.
     */
    public boolean isSuccess() {
        return "1".equals(status) && books != null;
    }
}
