/*
 * Plain data holder with a CPU usage string and two int fields named vss and pss.
 */
package com.tellevio.phonelive.utils;

public class QosObject {
    public String cpuUsage;
    public int vss;
    public int pss;
}
