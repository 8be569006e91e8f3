package ir.solvoria.driver.utils;

/**
 * Constructed and logged by the trip screens; it carries no fields.
 */
public class AllTripFeed {
}
