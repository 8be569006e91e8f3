/*
 * Holds one trip row as plain strings, set one by one and read back by the trip screens. There is
 * no parsing, validation or value constructor, so every field stays null until its setter runs.
 */
package ir.solvoria.driver.utils;

/**
 * One trip row of the server's trip lists, every field kept as the string the server sent.
 */
public class DriverAllTripFeed {
    /**
     * All fields are Strings, so numbers such as amount, km and the coordinates keep the server's
     * text exactly; km "2.5" stays "2.5", and any arithmetic or formatting is the reader's job.
     */
    private String id, driverFlag, dropArea, pickupArea, carType, pickupDateTime, amount, carIcon, km, userDetail, status, startTime, endTime, serverTime, approxTime, perMinuteRate, pickupLat, pickupLongs, comment, dropLat, dropLongs, paymentType, dropLat2, dropLng2, dropArea2, paymentStatus, startRideTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDriverFlag() {
        return driverFlag;
    }

    public void setDriverFlag(String driverFlag) {
        this.driverFlag = driverFlag;
    }

    public String getDropArea() {
        return dropArea;
    }

    public void setDropArea(String dropArea) {
        this.dropArea = dropArea;
    }

    public String getPickupArea() {
        return pickupArea;
    }

    /**
     * Setters store the reference as passed, so a null clears the field and nothing is trimmed.
     */
    public void setPickupArea(String pickupArea) {
        this.pickupArea = pickupArea;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getPickupDateTime() {
        return pickupDateTime;
    }

    public void setPickupDateTime(String pickupDateTime) {
        this.pickupDateTime = pickupDateTime;
    }

    /**
     * Returned unformatted; a reader that shows it as money must format it, as
     * UserInformationActivity does with the balance through Common.splitPrice.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getuserDetail() {
        return userDetail;
    }

    public void setUserDetail(String userDetail) {
        this.userDetail = userDetail;
    }

    /**
     * Returned exactly as sent. Nothing here maps it to a fixed set, so checks are string
     * comparisons, for example with equals.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getApproxTime() {
        return approxTime;
    }

    public void setApproxTime(String approxTime) {
        this.approxTime = approxTime;
    }

    public void setPerMinuteRate(String perMinuteRate) {
        this.perMinuteRate = perMinuteRate;
    }

    /**
     * Text, not a number, so a reader parses it; Double.parseDouble("35.7") gives 35.7, while a
     * null value throws NullPointerException.
     */
    public String getPickupLat() {
        return pickupLat;
    }

    public void setPickupLat(String pickupLat) {
        this.pickupLat = pickupLat;
    }

    public String getPickupLongs() {
        return pickupLongs;
    }

    public void setPickupLongs(String pickupLongs) {
        this.pickupLongs = pickupLongs;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDropLat() {
        return dropLat;
    }

    public void setDropLat(String dropLat) {
        this.dropLat = dropLat;
    }

    public String getDropLongs() {
        return dropLongs;
    }

    public void setDropLongs(String dropLongs) {
        this.dropLongs = dropLongs;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Kept apart from dropLat and dropLongs. When no value was set it stays null, so readers check
     * it before parsing.
     */
    public String getDropLat2() {
        return dropLat2;
    }

    public void setDropLat2(String dropLat2) {
        this.dropLat2 = dropLat2;
    }

    public String getDropLng2() {
        return dropLng2;
    }

    public void setDropLng2(String dropLng2) {
        this.dropLng2 = dropLng2;
    }

    public String getDropArea2() {
        return dropArea2;
    }

    public void setDropArea2(String dropArea2) {
        this.dropArea2 = dropArea2;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setStartRideTime(String startRideTime) {
        this.startRideTime = startRideTime;
    }
}
