package com.miritro.javafile;

/**
 * One sound of the list: its raw resource id and its title.
 */
public class RingtoneDetails {

    /**
     * Raw resource id that MainActivity hands to each row's button listener.
     */
    private int ringtoneid;
    /**
     * Shown as the row's text.
     */
    private String title;

    public int getRingtoneid() {
        return ringtoneid;
    }

    public void setRingtoneid(int ringtoneid) {
        this.ringtoneid = ringtoneid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
