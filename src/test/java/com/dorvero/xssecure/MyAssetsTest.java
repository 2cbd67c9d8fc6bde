/*
 * Exercises the all-assets screen against the local responder: answers sets the JSON returned for
 * a request path, and calls holds each request the screen made, in order. The first test loads one
 * valid and one expired asset, then checks how each row is drawn, which screen each row and button
 * opens, and that the spinner refetches by type. The second test stops the server to raise the
 * error card, then restarts it and retries.
 */
package com.dorvero.xssecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import PojoResponse.DAllAssetsValidTill;
import Utils.Constants;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvero.xssecure.AddDevice.ScanBarCodeActivity;
import fragments.assetinfo.ChangeAssetIconActivity;
import fragments.assetinfo.driver.associate.AssociatedDriverListActivity;
import fragments.assetinfo.driver.manage.DriverListActivity;
import fragments.assetinfo.validtill.AllAssetsActivity;
import fragments.assetinfo.validtill.SelectAssetsActivity;
import android.content.Intent;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MyAssetsTest extends AppTest {
    /**
     * A1 is valid until 2099 and A2 expired in 2021, so both row styles are covered.
     */
    static final String ASSETS = """
            {"code":1001,"data":[
             {"assetID":"A1","assetName":"MH12 AB 1234","assetSubType":"Car","assetIcon":"i.png","subscriptionTill":"2099-03-31 23:59:59"},
             {"assetID":"A2","assetName":"MH12 CD 5678","assetSubType":"Truck","assetIcon":"i.png","subscriptionTill":"2021-01-15 23:59:59"}]}""";

    private AllAssetsActivity open() {
        return Robolectric.buildActivity(AllAssetsActivity.class).setup().get();
    }

    /**
     * Asks the layout manager for the row at a position. It is null until that row has been laid
     * out, which is what the waits poll for.
     */
    private static View row(AllAssetsActivity a, int position) {
        return ((RecyclerView) a.findViewById(R.id.rvAllAssets)).getLayoutManager().findViewByPosition(position);
    }

    /**
     * Takes and consumes the next started activity, so each click is checked against its own
     * intent.
     */
    private static String opened(AllAssetsActivity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listsAssetsFiltersAndOpensTheScreensOfEachRow() throws Exception {
        answers.put("/getAllAssetsWithValidity", ASSETS);
        AllAssetsActivity a = open();
        // Waiting for row 1 ensures both rows exist before either is read.
        waitUntil(() -> row(a, 1) != null);
        assertTrue(calls.get(0), calls.get(0).contains("accountID=1001") && calls.get(0).endsWith("type=ALL"));

        View active = row(a, 0), expired = row(a, 1);
        assertEquals("MH12 AB 1234", ((TextView) active.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Valid till - 31 Mar 2099", ((TextView) active.findViewById(R.id.tvValidity)).getText().toString());
        assertEquals(View.GONE, active.findViewById(R.id.tvExpired).getVisibility());
        assertEquals(Color.BLACK, ((TextView) active.findViewById(R.id.tvName)).getCurrentTextColor());
        assertEquals("Expired", ((TextView) expired.findViewById(R.id.tvExpired)).getText().toString());
        assertEquals(View.VISIBLE, expired.findViewById(R.id.viewValidTill).getVisibility());
        assertEquals(a.getColor(R.color.red), ((TextView) expired.findViewById(R.id.tvName)).getCurrentTextColor());

        // Drops activities started during setup so that the next intent read belongs to the row
        // click.
        shadowOf(a).clearNextStartedActivities();
        // An expired row opens the renewal selection with that asset serialized in the data
        // bundle. A valid row opens the icon changer instead.
        expired.findViewById(R.id.layoutItem).performClick();
        Intent select = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectAssetsActivity.class.getName(), select.getComponent().getClassName());
        assertEquals("A2", ((DAllAssetsValidTill) select.getBundleExtra("data").getSerializable("data")).assetID);
        active.findViewById(R.id.layoutItem).performClick();
        assertEquals(ChangeAssetIconActivity.class.getName(), opened(a));

        a.findViewById(R.id.fab_managedriver).performClick();
        assertEquals(DriverListActivity.class.getName(), opened(a));
        a.findViewById(R.id.fab_assodriver).performClick();
        assertEquals(AssociatedDriverListActivity.class.getName(), opened(a));
        a.findViewById(R.id.fab_adddevice).performClick();
        assertEquals(ScanBarCodeActivity.class.getName(), opened(a));

        // Clears the log so the wait sees only the request made by choosing the second spinner
        // entry, which asks for type EXPIRED.
        calls.clear();
        ((AppCompatSpinner) a.findViewById(R.id.spinner)).setSelection(1);
        waitUntil(() -> calls.stream().anyMatch(c -> c.endsWith("type=EXPIRED")));
    }

    @Test
    public void failedCallShowsErrorCardWhoseRetryReloadsAndExitCloses() throws Exception {
        // With the server stopped the first fetch fails, and the card shows the no-internet
        // message.
        server.stop(0);
        AllAssetsActivity a = open();
        View card = a.findViewById(R.id.errorLayout);
        waitUntil(() -> card.getVisibility() == View.VISIBLE);
        assertEquals(Constants.KEY_NOINERNET, ((TextView) a.findViewById(R.id.errorMessage)).getText().toString());

        startResponder();
        answers.put("/getAllAssetsWithValidity", ASSETS);
        a.findViewById(R.id.errorTryAgain).performClick();
        // The card hides at once on retry, before any new reply arrives.
        assertEquals(View.GONE, card.getVisibility());
        waitUntil(() -> row(a, 1) != null);

        a.findViewById(R.id.errorExit).performClick();
        assertTrue(a.isFinishing());
    }
}
