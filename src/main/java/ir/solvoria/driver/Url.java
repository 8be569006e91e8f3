/*
 * Holds the backend addresses as static finals, computed once when the class loads by appending a
 * path to server. The system properties must therefore be set before first use; a later change
 * does not reach them.
 */
package ir.solvoria.driver;

/**
 * Addresses of the backend. Every HTTP address is built from one server address, read from the
 * system property "solvoria.server" (default http://localhost:8080/); the Socket.IO address is
 * "solvoria.socket" (default http://localhost:8081/). Runs and tests point them at the server they
 * start.
 */
public class Url {
    public static final String server = System.getProperty("solvoria.server", "http://localhost:8080/");
    public static final String socket_url = System.getProperty("solvoria.socket", "http://localhost:8081/");
    /**
     * Read from its own property like the addresses, so a run can supply a value without
     * rebuilding.
     */
    public static final String NodeToken = System.getProperty("solvoria.node_token", "node-token");
    public static final String neshan = System.getProperty("solvoria.neshan_key", "");
    public static final String appversion = "1";
    public static final String update = server + "app";

    /**
     * Fixed values with no property behind them, unlike the addresses.
     */
    public static final double lat = 34.0565659, lng = 49.6141181;

    /**
     * Image bases end with "/" so a file name can be appended, e.g. imageurl + "12.jpg".
     */
    public static final String imageurl = server + "images/driver/";
    public static final String userImageUrl = server + "images/user/";

    public static final String loginUrl = server + "driver/login";
    public static final String subscribeUrl = server + "driver/subscribe";
    public static final String UserHome = server + "driver/home";
    public static final String updateNodeStatus = server + "driver/status";
    public static final String aroundDriversUrl = server + "driver/around";
    public static final String set_driver_location = server + "driver/location";
    public static final String GetTrips = server + "trips/offers";
    public static final String DriverFilterTripUrl = server + "trips/list";
    public static final String DriverAcceptTripUrl = server + "trips/accept";
    public static final String DriverArrivedTripUrl = server + "trips/arrived";
    public static final String DriverOnTripUrl = server + "trips/begin";
    public static final String DriverCompletedTripUrl = server + "trips/finish";
    public static final String DriverTripCancelUrl = server + "trips/cancel";
    public static final String firstpath = server + "book/firstpath";
    public static final String secpath = server + "book/secpath";
    public static final String searchaddress = server + "book/search";
    public static final String bookCabUrl = server + "book/create";
    public static final String messagesUrl = server + "messages/list";
    public static final String sendMessageUrl = server + "messages/send";
    public static final String stationsUrl = server + "stations/list";
    public static final String stationJoinUrl = server + "stations/join";
    public static final String stationLeaveUrl = server + "stations/leave";
    /**
     * ChargeMoneyActivity adds the query parameters to this through Uri.buildUpon.
     */
    public static final String chargeUrl = server + "charge";
}
