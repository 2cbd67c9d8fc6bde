/*
 * Follows renewal from choosing expired assets to paying for a package and checking the result.
 * SelectAssetsActivity opens with the tapped asset in its data bundle and lists the other expired
 * assets. It passes a count and comma-joined asset IDs to PackagesActivity, which lists packages,
 * prices the order, places it and opens the payment page in WebBill. Resuming PackagesActivity
 * after an order queries the transaction status. Only SUCCESS is expected to delete the vehicle
 * database and return to MainActivity. Replies are set in answers per path, and requests are read
 * back from calls in order.
 */
package com.dorvero.xssecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import PojoResponse.DAllAssetsValidTill;
import Utils.Constants;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvero.xssecure.MyAccountPack.WebBill;
import fragments.HomeVehicle.VehicleDatabase;
import fragments.assetinfo.validtill.PackagesActivity;
import fragments.assetinfo.validtill.SelectAssetsActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RenewalTest extends AppTest {
    /**
     * The 365-day package at 499 should show as "1 Years" and "₹ 499". The 90-day package at 0
     * should show as "3 months" and "Free".
     */
    static final String PACKAGES = """
            {"code":1001,"data":[
             {"packageID":"P1","packageName":"Yearly","billingCycle":"365","rate":"499"},
             {"packageID":"P3","packageName":"Trial","billingCycle":"90","rate":"0"}]}""";

    /**
     * The reply holds the tapped A2 plus A3 and A4. Waiting for two children expects the list to
     * leave out the tapped asset, which has its own header.
     */
    private SelectAssetsActivity selectAssets() throws Exception {
        answers.put("/getAllAssetsWithValidity", """
                {"code":1001,"data":[
                 {"assetID":"A2","assetName":"MH12 CD 5678","assetIcon":"i.png","subscriptionTill":"2021-01-15 23:59:59"},
                 {"assetID":"A3","assetName":"MH14 EF 9012","assetIcon":"i.png","subscriptionTill":"2022-06-30 23:59:59"},
                 {"assetID":"A4","assetName":"MH14 GH 3456","assetIcon":"i.png","subscriptionTill":"2020-11-01 10:00:00"}]}""");
        SelectAssetsActivity a = openSelectAssets();
        RecyclerView rv = a.findViewById(R.id.rvSelectAssets);
        waitUntil(() -> rv.getChildCount() == 2);
        return a;
    }

    /**
     * Builds the intent the way the all-assets screen does: the tapped asset serialized under data
     * and "from" set to ALLASSETSACTIVITY, both inside a bundle that is itself the data extra.
     */
    private static SelectAssetsActivity openSelectAssets() {
        DAllAssetsValidTill tapped = new DAllAssetsValidTill();
        tapped.assetID = "A2";
        tapped.assetName = "MH12 CD 5678";
        tapped.assetIcon = "i.png";
        tapped.subscriptionTill = "2021-01-15 23:59:59";
        Bundle data = new Bundle();
        data.putSerializable("data", tapped);
        data.putString("from", "ALLASSETSACTIVITY");
        return Robolectric.buildActivity(SelectAssetsActivity.class, new Intent().putExtra("data", data)).setup().get();
    }

    /**
     * Clicks the select-package text and returns the bundle handed to PackagesActivity. It fails
     * if any other screen was started.
     */
    private static Bundle choosePackage(SelectAssetsActivity a) {
        a.findViewById(R.id.tvSelectPkg).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PackagesActivity.class.getName(), next.getComponent().getClassName());
        return next.getBundleExtra("data");
    }

    /**
     * Reads the drawable resource the row's checkbox image was created from, so ic_checked and
     * ic_unchecked can be compared by id.
     */
    private static int check(RecyclerView rv, int position) {
        ImageView box = rv.getLayoutManager().findViewByPosition(position).findViewById(R.id.imgCheckbox);
        return shadowOf(box.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void selectsAssetsAndPaysForAPackage() throws Exception {
        SelectAssetsActivity select = selectAssets();
        // The list request carries an empty assetID and asks for EXPIRED assets only.
        assertTrue(calls.get(0), calls.get(0).contains("assetID=&") && calls.get(0).endsWith("type=EXPIRED"));
        assertEquals("MH12 CD 5678", ((TextView) select.findViewById(R.id.tvName)).getText().toString());
        RecyclerView rv = select.findViewById(R.id.rvSelectAssets);
        assertEquals("MH14 EF 9012", ((TextView) rv.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        ((android.widget.CheckBox) select.findViewById(R.id.checkboxSelectAll)).setChecked(true);
        waitUntil(() -> check(rv, 0) == R.drawable.ic_checked && check(rv, 1) == R.drawable.ic_checked);
        Bundle chosen = choosePackage(select);
        assertEquals("3", chosen.getString("count"));
        assertEquals("A2, A3, A4", chosen.getString("assetIDs"));

        answers.put("/getPackages", PACKAGES);
        ActivityController<PackagesActivity> controller = Robolectric.buildActivity(PackagesActivity.class,
                new Intent().putExtra("data", chosen)).setup();
        PackagesActivity pay = controller.get();
        RecyclerView pkgs = pay.findViewById(R.id.rvPkgs);
        waitUntil(() -> pkgs.getChildCount() == 2);
        assertTrue(calls.get(1), calls.get(1).contains("accountID=1001&userID=501&parentID=1&assetType=TRACKER&orderType=ADD"));
        assertEquals("3 Assets", ((TextView) pay.findViewById(R.id.TRightText)).getText().toString());
        assertEquals("1 Years", ((TextView) pkgs.getChildAt(0).findViewById(R.id.pkgValidity)).getText().toString());
        assertEquals("₹ 499", ((TextView) pkgs.getChildAt(0).findViewById(R.id.pkgPrice)).getText().toString());
        assertEquals("3 months", ((TextView) pkgs.getChildAt(1).findViewById(R.id.pkgValidity)).getText().toString());
        assertEquals("Free", ((TextView) pkgs.getChildAt(1).findViewById(R.id.pkgPrice)).getText().toString());

        TextView payButton = pay.findViewById(R.id.tvPay);
        // Paying with no package chosen only shows a toast. calls still holding 2 entries shows
        // that no order was sent.
        payButton.performClick();
        assertEquals("Select package", ShadowToast.getTextOfLatestToast());
        assertEquals(2, calls.size());

        tap(pkgs, 0);
        // Tapping the first package prices it for 3 assets: 3 x 499 = 1,497, written with a
        // thousands separator.
        assertEquals("(3 x 499) = Pay ₹1,497 ", payButton.getText().toString());
        answers.put("/placeOrderWithAssets", """
                {"code":1001,"data":{"key":"ORD7","paymentURL":"http://127.0.0.1:9/pay?key=ORD7"}}""");
        payButton.performClick();
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // The order body carries the package, a zero discount, the quantity and the form-encoded
        // IDs, so ", " becomes %2C+.
        assertTrue(calls.get(2), calls.get(2).startsWith("/placeOrderWithAssets packageID=P1&accountID=1001&discount=0&")
                && calls.get(2).endsWith("&quantity=3&assetIDs=A2%2C+A3%2C+A4"));
        Intent bill = shadowOf(pay).getNextStartedActivity();
        WebBill web = Robolectric.buildActivity(WebBill.class, bill).setup().get();
        assertEquals("Order payment", ((TextView) web.findViewById(R.id.Ttitle)).getText().toString());
        assertEquals("http://127.0.0.1:9/pay?key=ORD7", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        answers.put("/getTransactionStatus", "{\"code\":1001,\"data\":{\"transactionStatus\":\"PENDING\"}}");
        // Pausing and resuming after the order triggers a status check for key ORD7. A PENDING
        // status must neither finish the screen nor start another.
        controller.pause().resume();
        waitUntil(() -> calls.size() == 4);
        assertEquals("/getTransactionStatus?transactionNumber=ORD7", calls.get(3));
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void aRefusedOrFailedListShowsTheErrorCardAndTryAgainClearsIt() throws Exception {
        // A code 1002 reply shows its own message on the card. An unparsable reply then shows the
        // no-internet text, and a good reply hides the card and fills the list.
        answers.put("/getAllAssetsWithValidity", "{\"code\":1002,\"message\":\"No expired assets\"}");
        SelectAssetsActivity a = openSelectAssets();
        View card = a.findViewById(R.id.errorLayout);
        TextView message = a.findViewById(R.id.errorMessage);
        waitUntil(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("No expired assets", message.getText().toString());
        answers.put("/getAllAssetsWithValidity", "<html>");
        a.findViewById(R.id.errorTryAgain).performClick();
        waitUntil(() -> message.getText().toString().equals(Constants.KEY_NOINERNET));
        answers.put("/getAllAssetsWithValidity", "{\"code\":1001,\"data\":[{\"assetID\":\"A3\",\"assetName\":\"MH14 EF 9012\",\"assetIcon\":\"i.png\",\"subscriptionTill\":\"2022-06-30 23:59:59\"}]}");
        a.findViewById(R.id.errorTryAgain).performClick();
        RecyclerView rv = a.findViewById(R.id.rvSelectAssets);
        waitUntil(() -> rv.getChildCount() == 1);
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void countIsTheTappedAssetPlusTheSelectedOnes() throws Exception {
        SelectAssetsActivity select = selectAssets();
        // With nothing checked, the count is 1 and the IDs hold only the tapped asset.
        Bundle alone = choosePackage(select);
        assertEquals("1", alone.getString("count"));
        assertEquals("A2", alone.getString("assetIDs"));

        RecyclerView rv = select.findViewById(R.id.rvSelectAssets);
        // Tapping row 1 checks only A4 and leaves A3 unchecked, so the IDs read "A2, A4".
        tap(rv, 1);
        waitUntil(() -> check(rv, 1) == R.drawable.ic_checked);
        assertEquals(R.drawable.ic_unchecked, check(rv, 0));
        Bundle two = choosePackage(select);
        assertEquals("2", two.getString("count"));
        assertEquals("A2, A4", two.getString("assetIDs"));
    }

    @Test
    public void onlyAPaidOrderDropsTheVehiclesAndGoesHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Creates the vehicle database file first, so that its deletion after a successful payment
        // can be seen.
        app.openOrCreateDatabase(VehicleDatabase.NAME, 0, null).close();
        Bundle chosen = new Bundle();
        chosen.putString("count", "1");
        chosen.putString("assetIDs", "A2");
        answers.put("/getPackages", PACKAGES);
        answers.put("/getTransactionStatus", "{\"code\":1001,\"data\":{\"transactionStatus\":\"SUCCESS\"}}");
        ActivityController<PackagesActivity> controller = Robolectric.buildActivity(PackagesActivity.class,
                new Intent().putExtra("data", chosen)).setup();
        PackagesActivity pay = controller.get();
        assertEquals("1 Asset", ((TextView) pay.findViewById(R.id.TRightText)).getText().toString());
        // Setting the transaction number directly lets the resume check its status without placing
        // an order.
        pay.setTransactionNumber("ORD7");
        controller.pause().resume();
        waitUntil(pay::isFinishing);
        assertFalse(app.getDatabasePath(VehicleDatabase.NAME).exists());
        assertEquals(MainActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }
}
