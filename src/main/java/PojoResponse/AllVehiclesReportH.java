package PojoResponse;

import java.util.List;

/** The answer to getAllAssetsDailyReport: success "1001" with one report per asset. */
public class AllVehiclesReportH {
    public String success;
    public String message;
    private List<AllVehiclesReportD> data;

    public List<AllVehiclesReportD> getData() { return data; }
}
