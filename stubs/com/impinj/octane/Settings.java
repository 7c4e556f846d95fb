// Reemplazo del Octane SDK de Impinj (no servido por Maven Central), escrito a partir de las llamadas de quavolia.
package com.impinj.octane;

public class Settings {
    private final AntennaConfigGroup antennas = new AntennaConfigGroup();
    private final ReportConfig report = new ReportConfig();
    private final FilterSettings filters = new FilterSettings();
    private final SpatialConfig spatialConfig = new SpatialConfig();
    private int rfMode;
    private SearchMode searchMode = SearchMode.DualTarget;
    private int session;

    public AntennaConfigGroup getAntennas() {
        return antennas;
    }

    public ReportConfig getReport() {
        return report;
    }

    public FilterSettings getFilters() {
        return filters;
    }

    public SpatialConfig getSpatialConfig() {
        return spatialConfig;
    }

    public int getRfMode() {
        return rfMode;
    }

    public void setRfMode(int rfMode) {
        this.rfMode = rfMode;
    }

    public SearchMode getSearchMode() {
        return searchMode;
    }

    public void setSearchMode(SearchMode searchMode) {
        this.searchMode = searchMode;
    }

    public int getSession() {
        return session;
    }

    public void setSession(int session) {
        this.session = session;
    }
}
