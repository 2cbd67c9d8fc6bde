/*
 * Tests of the daily report screen. InfoTabsMain first asks for yesterday, and it shows no data on
 * a "1002" answer or a failed call. After a day is picked, it shows seven tabs whose pages sort
 * and format the three sample assets. Tapping a row moves the map, adds a marker and opens the
 * bottom sheet with the row's address.
 */
package com.dorvero.xssecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import PojoResponse.AllVehiclesReportH;
import Utils.DateFormate;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import fragments.infoTabs.AdapterItemsExtraInfo;
import fragments.infoTabs.FragmentValues;
import fragments.infoTabs.InfoTabsMain;
import fragments.infoTabs.MyAdapter;
import fragments.infoTabs.VehicleInfo;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class DailyReportTest extends AppTest {
    /**
     * Three assets whose values differ in every sorted field, so each tab has one fixed order.
     * Times use the report form dd-MM-yyyy HH:mm:ss and durations are in seconds.
     */
    static final String REPORT = """
            {"success":"1001","data":[
             {"assetName":"AB","starttime":"10-06-2025 08:15:00","startlat":"18.52","startlong":"73.85","odoStartReading":"10250",
              "endtime":"10-06-2025 19:40:00","endlat":"18.53","endlong":"73.84","odoEndReading":"10392","distance":142.5,
              "speedKPH":86,"maxSpeedTime":"10-06-2025 11:20:00","latitude":"18.60","longitude":"73.76","overspeedCount":"3",
              "idleTime":"1800","idleCount":"4","parkedTime":"36000","parkCount":"2","movedTime":"7200"},
             {"assetName":"CD","starttime":"10-06-2025 06:05:00","startlat":"18.45","startlong":"73.85","odoStartReading":"55100",
              "endtime":"10-06-2025 21:10:00","endlat":"18.50","endlong":"73.92","odoEndReading":"55398","distance":298.2,
              "speedKPH":72,"maxSpeedTime":"10-06-2025 14:02:00","latitude":"18.76","longitude":"73.40","overspeedCount":"0",
              "idleTime":"3600","idleCount":"7","parkedTime":"21600","parkCount":"3","movedTime":"18000"},
             {"assetName":"EF","starttime":"10-06-2025 09:30:00","startlat":"18.62","startlong":"73.79","odoStartReading":"8800",
              "endtime":"10-06-2025 17:05:00","endlat":"18.61","endlong":"73.72","odoEndReading":"8851","distance":51.0,
              "speedKPH":54,"maxSpeedTime":"10-06-2025 12:45:00","latitude":"18.62","longitude":"73.74","overspeedCount":"1",
              "idleTime":"900","idleCount":"2","parkedTime":"43200","parkCount":"1","movedTime":"3000"}]}""";

    /**
     * The text of TextView id within one row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsNoDataForYesterdayThenThePickedDaysTabsAndMap() throws Exception {
        // Any success other than "1001" must leave the screen showing tvnodata.
        answers.put("/getAllAssetsDailyReport", "{\"success\":\"1002\",\"message\":\"No report\"}");
        ActivityController<InfoTabsMain> controller = Robolectric.buildActivity(InfoTabsMain.class).setup();
        InfoTabsMain a = controller.get();
        waitUntil(() -> a.findViewById(R.id.tvnodata).getVisibility() == View.VISIBLE);
        // The first call asks for yesterday, with the signed-in account 1001 and user 501 from
        // signIn and an empty assetID.
        assertEquals("/getAllAssetsDailyReport?date=" + DateFormate.INSTANCE.getYesterdayDateString()
                + "&accountID=1001&userID=501&assetID=", calls.get(0));
        TextView date = a.findViewById(R.id.Tdate);
        assertEquals(DateFormate.INSTANCE.getYesterdayDateStringForDisplay(), date.getText().toString());

        answers.put("/getAllAssetsDailyReport", REPORT);
        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's last day is yesterday: its max date lies within a minute of now less
        // 86400000 ms.
        assertTrue(Math.abs(System.currentTimeMillis() - 86400000 - picker.getDatePicker().getMaxDate()) < 60000);
        // The month is zero-based, so 5 is June; the request then carries 2025-6-10 and the title
        // bar 10-6-2025, with no leading zeros.
        picker.updateDate(2025, 5, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ViewPager pager = a.findViewById(R.id.viewPager);
        // The pager's pages, and not just its visibility, show that the new answer was applied.
        waitUntil(() -> pager.getVisibility() == View.VISIBLE && pager.getChildCount() > 0);
        assertTrue(calls.get(1), calls.get(1).startsWith("/getAllAssetsDailyReport?date=2025-6-10&"));
        assertEquals("10-6-2025", date.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.tvnodata).getVisibility());
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        assertEquals("Start time", tabs.getTabAt(0).getText());
        // Seven pages, the same seven that eachTabSortsAndFormatsItsRows checks.
        assertEquals(7, pager.getAdapter().getCount());

        FragmentValues start = (FragmentValues) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView rv = start.getView().findViewById(R.id.infoRecycleview);
        waitUntil(() -> rv.getChildCount() == 3);
        // Start times ascend: CD at 06:05 comes before AB at 08:15 and EF at 09:30. Its value is
        // that time through formatSimpleServerDate2, and its second line is the start odometer.
        assertEquals("CD", text(rv.getChildAt(0), R.id.tvAssetName));
        assertEquals("10 Jun, 06:05 AM", text(rv.getChildAt(0), R.id.tvAssetValue));
        assertEquals("Odometer- 55100", text(rv.getChildAt(0), R.id.tvmaxSpeedDateTime));

        View sheet = start.getView().findViewById(R.id.viewBottomSheet);
        GoogleMap map = ((SupportMapFragment) start.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
        TextView address = start.getView().findViewById(R.id.txtBTime);
        // Tapping EF and then CD checks that the address follows each tap. The expected text is a
        // start position as "lat, lng", the form getAddressFromLocation gives when it finds no
        // address.
        tap(rv, 2);
        waitUntil(() -> address.getText().toString().equals("18.62, 73.79"));
        tap(rv, 0);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        // For CD, a tap must expand the sheet and centre the map at zoom 15 on the start position
        // 18.45, 73.85. It adds one marker, titled with the start time as HH:mm.
        waitUntil(() -> behavior.getState() == BottomSheetBehavior.STATE_EXPANDED);
        assertEquals(new LatLng(18.45, 73.85), map.getCamera().getTarget());
        assertEquals(15f, map.getCamera().getZoom(), 0f);
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        assertEquals("06:05", marker.getOptions().getTitleText());
        assertEquals(R.drawable.ic_overspeedicon, marker.getOptions().getDescriptor().getResourceId());
        waitUntil(() -> address.getText().toString().equals("18.45, 73.85"));

        // Closing the sheet collapses it with a peek height of 0, so none of it stays on screen.
        start.getView().findViewById(R.id.bottomClose).performClick();
        waitUntil(() -> behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        assertEquals(0, behavior.getPeekHeight());

        // A rotation recreates the screen, and its pages keep their rows.
        controller.recreate();
        // After recreation, the first fragment must still hold the start-time rows, with CD first.
        FragmentValues restored = (FragmentValues) controller.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals("CD", restored.getData().get(0).getAssetName());
    }

    @Test
    public void aFailedRequestShowsNoDataAndStopsTheProgress() throws Exception {
        // With the responder stopped the call fails, yet the screen must still show no data and
        // hide mprogress.
        server.stop(0);
        InfoTabsMain a = Robolectric.buildActivity(InfoTabsMain.class).setup().get();
        waitUntil(() -> a.findViewById(R.id.tvnodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.mprogress).getVisibility());
    }

    @Test
    public void eachTabSortsAndFormatsItsRows() {
        // The activity is built but not set up, so no lifecycle runs and no request goes out; it
        // only lends its fragment manager.
        InfoTabsMain a = Robolectric.buildActivity(InfoTabsMain.class).get();
        MyAdapter adapter = new MyAdapter(a.getSupportFragmentManager(), 7,
                new Gson().fromJson(REPORT, AllVehiclesReportH.class).getData());
        // Orders by tab: 0 start time ascending, 1 distance descending (298.2, 142.5, 51.0), 2 top
        // speed descending (86, 72, 54), 3 idle time descending (3600, 1800, 900), 4 parked time
        // descending (43200, 36000, 21600), 5 moved time descending (18000, 7200, 3000), 6 end
        // time ascending (17:05, 19:40, 21:10).
        String[] order = {"CD AB EF", "CD AB EF", "AB CD EF", "CD AB EF", "EF AB CD", "CD AB EF", "EF AB CD"};
        for (int tab = 0; tab < 7; tab++) {
            List<VehicleInfo> rows = ((FragmentValues) adapter.getItem(tab)).getData();
            assertEquals("tab " + tab, order[tab], rows.stream().map(VehicleInfo::getAssetName).collect(Collectors.joining(" ")));
        }
        // In the distance row, CD's 298.2 km shows as "298 km", with the second line hidden.
        View distance = rows(new AdapterItemsExtraInfo(((FragmentValues) adapter.getItem(1)).getData())).getChildAt(0);
        assertEquals("298 km", text(distance, R.id.tvAssetValue));
        assertEquals(View.GONE, distance.findViewById(R.id.tvmaxSpeedDateTime).getVisibility());
        View speed = rows(new AdapterItemsExtraInfo(((FragmentValues) adapter.getItem(2)).getData())).getChildAt(0);
        assertEquals("86 km/h", text(speed, R.id.tvAssetValue));
        // In the speed row, AB's 86 km/h comes first. Then comes its maxSpeedTime 11:20:00 in
        // 12-hour form, and its overspeed count with a trailing space.
        assertEquals("at 11:20 AM, Overspeed count- 3 ", text(speed, R.id.tvmaxSpeedDateTime));
        View idle = rows(new AdapterItemsExtraInfo(((FragmentValues) adapter.getItem(3)).getData())).getChildAt(0);
        // In the idle row, CD's 3600 s show as 01:00:00, the form of formatMSeconds2, and its idle
        // count as "7 times".
        assertEquals("01:00:00", text(idle, R.id.tvAssetValue));
        assertEquals("7 times", text(idle, R.id.tvmaxSpeedDateTime));
        View moved = rows(new AdapterItemsExtraInfo(((FragmentValues) adapter.getItem(5)).getData())).getChildAt(0);
        // In the moved row, CD's 18000 s give 05:00:00, and this tab has no second line.
        assertEquals("05:00:00", text(moved, R.id.tvAssetValue));
        assertEquals(View.GONE, moved.findViewById(R.id.tvmaxSpeedDateTime).getVisibility());
    }
}
