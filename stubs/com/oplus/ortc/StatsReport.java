// Stand-in for the RTC engine's statistics report of a session.
package com.oplus.ortc;

public class StatsReport {
    public StatsReport() {
    }
}
