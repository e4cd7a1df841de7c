package com.miritro.javafile;

/**
 * Receives the sounds that LoadRingtonThread publishes, on the UI thread.
 */
public interface ResultLoadListner {

    /**
     * Varargs, so one publish can carry any number of sounds; an empty call adds nothing.
     */
    void onResultLoad(RingtoneDetails... values);

}
