// Reemplazo del Octane SDK de Impinj (no servido por Maven Central), escrito a partir de las llamadas de quavolia.
package com.impinj.octane;

import java.util.ArrayList;
import java.util.List;

public class DirectionConfig {
    DirectionMode mode;
    final List<Short> sectors = new ArrayList<>();
    boolean entryReportEnabled, updateReportEnabled, exitReportEnabled;
    double txPowerinDbm = 30;
    /**
     * Field of view, intervals, population limit and the entry and update flags are stored, but
     * this stub's reader never uses them.
     */
    DirectionFieldOfView fieldOfView;
    short updateIntervalSeconds, tagAgeIntervalSeconds, userTagPopulationLimit;

    public void setMode(DirectionMode mode) {
        this.mode = mode;
    }

    public void enableSector(short sector) {
        sectors.add(sector);
    }

    public void setEntryReportEnabled(boolean enabled) {
        entryReportEnabled = enabled;
    }

    public void setUpdateReportEnabled(boolean enabled) {
        updateReportEnabled = enabled;
    }

    public void setExitReportEnabled(boolean enabled) {
        exitReportEnabled = enabled;
    }

    public void setTxPowerinDbm(double txPowerinDbm) {
        this.txPowerinDbm = txPowerinDbm;
    }

    public void setFieldOfView(DirectionFieldOfView fieldOfView) {
        this.fieldOfView = fieldOfView;
    }

    public void setUpdateIntervalSeconds(short seconds) {
        updateIntervalSeconds = seconds;
    }

    public void setTagAgeIntervalSeconds(short seconds) {
        tagAgeIntervalSeconds = seconds;
    }

    public void setUserTagPopulationLimit(short limit) {
        userTagPopulationLimit = limit;
    }
}
