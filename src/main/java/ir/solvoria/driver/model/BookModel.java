/*
 * Carries one offered booking's coordinates, distance, price and place names as public fields;
 * Serializable so it can travel inside a Bundle.
 */
package ir.solvoria.driver.model;

import java.io.Serializable;

public class BookModel implements Serializable {
    public long id;
    public double dlat;
    public double dlng;
    public double lat;
    public double lng;
    public float km;
    public String amount;
    public String pickup_area;
    public String drop_area;
    public String drop2_area;
    public double dlat2, dlng2;
    public String comment;

}
