/*
 * Calls of the tracking server in Retrofit 1's callback style: each method returns at once and
 * hands the parsed JSON answer, or the failure, to its Callback, which Retrofit runs on the
 * Android main thread. Query parameters join the URL in the order declared, so the daily report's
 * query reads date, accountID, userID, then assetID.
 */
package Retrofit;

import PojoResponse.AllVehiclesReportH;
import PojoResponse.HAllAssetsValidTill;
import PojoResponse.HPackage;
import PojoResponse.HSetOrder;
import PojoResponse.HTransactionStatus;
import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/** The tracking server's calls; GlobalApp builds it on the session's "hostname". */
public interface RestService {
    /** type is ALL, EXPIRED or RELATED (the account's assets other than assetID). */
    @GET("/getAllAssetsWithValidity")
    void getAllAssetsWithValidity(@Query("accountID") String accountID, @Query("assetID") String assetID,
                                  @Query("search") String search, @Query("type") String type,
                                  Callback<HAllAssetsValidTill> callback);

    /**
     * The packages for one asset type and order type; each argument goes into the query as it is
     * given.
     */
    @GET("/getPackages")
    void getPackages(@Query("accountID") String accountID, @Query("userID") String userID,
                     @Query("parentID") String parentID, @Query("assetType") String assetType,
                     @Query("orderType") String orderType, Callback<HPackage> callback);

    /** date is y-M-d. */
    @GET("/getAllAssetsDailyReport")
    void getAllAssetsDailyReport(@Query("date") String date, @Query("accountID") String accountID,
                                 @Query("userID") String userID, @Query("assetID") String assetID,
                                 Callback<AllVehiclesReportH> callback);

    /**
     * A form-encoded POST: the fields travel in the request body, not the URL, and every asset of
     * the order shares the one assetIDs string.
     */
    @FormUrlEncoded
    @POST("/placeOrderWithAssets")
    void placeOrderWithAssets(@Field("packageID") String packageID, @Field("accountID") String accountID,
                              @Field("discount") String discount, @Field("orderDate") String orderDate,
                              @Field("quantity") String quantity, @Field("assetIDs") String assetIDs,
                              Callback<HSetOrder> callback);

    /**
     * Reads the payment state of one transaction, by its number, from the answer's data.
     */
    @GET("/getTransactionStatus")
    void getTransactionStatus(@Query("transactionNumber") String transactionNumber,
                              Callback<HTransactionStatus> callback);
}
