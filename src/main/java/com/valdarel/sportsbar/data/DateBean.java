/*
 * Holds one time slot's start and stop strings, a duration and a price, and prints all four
 * through toString.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;

public class DateBean  implements Serializable{
    /**
     * No serialVersionUID is declared, so the runtime computes one from the class's shape, and any
     * field change makes older serialized copies unreadable.
     */
    private String startTime;
    private String stopTime;
    /**
     * The duration starts at 1 until it is set and is not computed from the start and stop times.
     */
    private int duration=1;
    /**
     * The price is a boxed Float, so it is null until set, and unboxing it then throws a
     * NullPointerException.
     */
    private Float price;

    public int getDuration() {
        return duration;
    }

    public Float getPrice() {
        return price;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    @Override
    public String toString() {
        String sb = "DateBean{" +
                "startTime='" + startTime + '\'' +
                ", stopTime='" + stopTime + '\'' +
                ", duration=" + duration +
                ", price=" + price +
                '}';
        return sb;
    }
}
