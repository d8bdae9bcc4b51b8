/*
 * Wraps one Retrofit client and its generated HttpsApiService in a process-wide singleton, turning
 * app calls for login, cars, coupons, subscribers and billing into asynchronous requests. Each
 * request method packs its arguments into a form map or passes them straight through, then
 * enqueues the call with this object as the callback. Every answer comes back through onResponse
 * or onFailure. These strip the base URL and the query string to get an API name and hand it to
 * the single registered HttpsResponseListener. A listener must be set before an answer arrives,
 * since answers that find none are only logged and dropped.
 */
package com.rensatro.parking.https;

import android.util.Log;

import com.rensatro.parking.model.OperStationInfo;
import com.rensatro.parking.model.ResponseInfo;
import com.rensatro.parking.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as the Callback<ResponseInfo> itself, so every enqueued call shares the same onResponse and
 * onFailure and the same mListener; the api string is the only thing that tells the answers apart.
 */
public class HttpsManager implements Callback<ResponseInfo> {

    public static final String TAG = "HttpsManager";

    /**
     * Both fields are rebuilt together by update(), and isNull() checks both.
     */
    private Retrofit mRetrofit;
    private HttpsApiService httpsApiService;
    /**
     * This is the only receiver for all responses. A later setHttpResponseListener replaces it, so
     * answers to requests started under an earlier listener go to whichever listener is set when
     * they arrive.
     */
    private HttpsResponseListener mListener;

    /**
     * Private, so the only instance comes from the Singleton holder; the Gson converter parses
     * each body into ResponseInfo.
     */
    private HttpsManager() {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(HttpsConst.URL_DEFAULT)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        httpsApiService = mRetrofit.create(HttpsApiService.class);
    }

    /**
     * Repeats the constructor's setup and reads HttpsConst.URL_DEFAULT again. Calls created before
     * this keep the old service; only request methods called afterwards use the new one.
     */
    public void update() {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(HttpsConst.URL_DEFAULT)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        httpsApiService = mRetrofit.create(HttpsApiService.class);
    }

    /**
     * Retrofit calls this for every completed HTTP exchange, non-2xx codes included. With the
     * default Android setup built above, it runs on the main thread.
     */
    @Override
    public void onResponse(Call<ResponseInfo> call, Response<ResponseInfo> response) {

        // These logs print the request line and header names, the response headers and code, and
        // at success the body's field names, on every response; request header values and the
        // body carry keys and user data.
        Log.e("Call request", call.request().method() + " " + call.request().url());
        Log.e("Call request header", call.request().headers().names().toString());
        Log.e("Response raw header", response.headers().toString());
        Log.e("Response raw", String.valueOf(response.raw().body()));
        Log.e("Response code", String.valueOf(response.code()));
        Log.e("Response", response + "");

        // The logging above runs before this check, so even dropped responses appear in the log.
        if (mListener == null) {
            Log.e(TAG, "HTTP RESPONSE LISTENER IS NULL");
            return;
        }

        String api;

        // 쿼리 문자열을 제외한 경로를 API 명으로 사용
        String urlToString = response.raw().request().url().toString();
        // For base + "a/b?c=1", idx finds the '?', the substring keeps base + "a/b", and removing
        // the base leaves "a/b". A URL with no query reaches the same name through the else
        // branch.
        if (urlToString.contains("?")) {
            final int idx = urlToString.indexOf("?");
            urlToString = urlToString.substring(0, idx);
            api = urlToString.replace(HttpsConst.URL_DEFAULT, "").trim();
        } else {
            api = urlToString.replace(HttpsConst.URL_DEFAULT, "").trim();
        }

        // There are two error layers. An HTTP 2xx whose body status is not 0 passes the server's
        // own status and message. A non-2xx passes the HTTP code with the fixed text "ERROR".
        if (response.isSuccessful()) {
            Log.e(TAG, "RESPONSE0 " + response.raw().body());
            Log.e(TAG, "RESPONSE1 " + response.body());
            Log.e(TAG, "RESPONSE2 " + response.body().getStatus());
            Log.e(TAG, "RESPONSE3 " + response.body().getMessage());
            Log.e(TAG, "RESPONSE4 " + (response.body().getResponse() == null ? null : response.body().getResponse().keySet()));

            Log.e(TAG, "STATUS : " + response.body().getMessage());
            int responseStatus = response.body().getStatus();
            // Only status 0 counts as success. The listener then gets the body's response
            // JsonObject, which may be null, as the log line above allows.
            if (responseStatus == 0) {
                mListener.onSuccess(api, response.body().getResponse());
            } else {

                mListener.onError(api, responseStatus, response.body().getMessage());
            }

        } else {
            // The body is not read here, because Retrofit leaves body() null for error codes and
            // keeps the payload in errorBody().
            mListener.onError(api, response.code(), "ERROR");
        }
    }

    /**
     * Called when no HTTP response was obtained, such as on a network error, a timeout or a body
     * Gson could not convert. All such cases are reported with the fixed code 100.
     */
    @Override
    public void onFailure(Call<ResponseInfo> call, Throwable t) {
        if (mListener == null) {
            Log.e(TAG, "HTTP RESPONSE LISTENER IS NULL");
            return;
        }
        // As in onResponse, the query string is cut off, so a failed GET gets the same api name.
        String api = call.request().url().newBuilder().query(null).build().toString().replace(HttpsConst.URL_DEFAULT, "").trim();
        // t.getMessage() may be null, which gives the text "onFailure : null".
        mListener.onError(api, 100, "onFailure : " + t.getMessage());
    }


    /**
     * Replaces any current listener; set it before starting requests whose answers the caller
     * needs.
     */
    public void setHttpResponseListener(HttpsResponseListener listener) {
        mListener = listener;
    }

    /** Clears the listener only while it is still the given one, so a screen that leaves does not drop another's. */
    public void removeHttpResponseListener(HttpsResponseListener listener) {
        if (mListener == listener) {
            mListener = null;
        }
    }

    /**
     * Every caller shares this one instance, and so also the one listener slot.
     */
    public static HttpsManager getInstance() {
        return Singleton.instance;
    }

    //Retrofit 객체가 Null 인지 체크
    private boolean isNull() {
        return mRetrofit == null || httpsApiService == null;
    }

    /**
     * Like the other request methods, this returns as soon as the call is queued; its outcome
     * reaches the listener later under the derived api name.
     */
    public void checkId(String userId){
        httpsApiService.checkId(userId).enqueue(this);
    }

    public void checkCarNumber(String carNumber){
        httpsApiService.checkCarNumber(carNumber).enqueue(this);
    }

    /**
     * Throws a checked Exception instead of queuing when the client or the service is null. The
     * password goes in the map under user_pwd.
     */
    public void login(String user_id, String password) throws Exception {
        if (isNull()) {
            throw new Exception("[확인바람] Retrofit2 is NULL");
        }

        Map<String, String> value = new HashMap<>();
        value.put("user_id", user_id);
        value.put("user_pwd", password);

        httpsApiService.login(value).enqueue(this);
    }

    /**
     * apiKey is passed to the service apart from the form map, as in every method here that takes
     * one.
     */
    public void logout(String apiKey, String userId) {
        Map<String, String> value = new HashMap<>();
        value.put("user_id", userId);
        httpsApiService.logout(apiKey, value).enqueue(this);
    }


    /**
     * Copies six UserInfo fields into form keys. isSms goes through String.valueOf, so a boolean
     * is sent as "true" or "false".
     */
    public void join(UserInfo userInfo) {
        Map<String, String> value = new HashMap<>();
        value.put("user_id", userInfo.getId());
        value.put("user_pwd", userInfo.getPassword());
        value.put("user_phone", userInfo.getPhone());
        value.put("user_nm", userInfo.getName());
        value.put("user_email", userInfo.getEmail());
        value.put("isSms", String.valueOf(userInfo.isSms()));

        httpsApiService.join(value).enqueue(this);
    }

    /**
     * Sends the phone number under hp_no, the same key that findId, findPw and certificate use.
     */
    public void isMember(String hp) {
        Map<String, String> value = new HashMap<>();
        value.put("hp_no", hp);

        httpsApiService.memberCheck(value).enqueue(this);
    }

    public void getUserInfo(String apiKey, String userId) {
        Map<String, String> value = new HashMap<>();
        value.put("user_id", userId);
        httpsApiService.getUserInfo(apiKey, value).enqueue(this);
    }

    /**
     * Takes no arguments, so the request carries no per-user data.
     */
    public void getSalesCodeList(){
        httpsApiService.getSalesCode().enqueue(this);
    }

    /**
     * Keys here are camelCase (userId, salesCode, carNum), while the other maps in this class use
     * snake_case names.
     */
    public void insertMyCar(String apiKey, String userId, String salesCode, String carNumber) {
        Map<String, String> value = new HashMap<>();
        value.put("userId",userId);
        value.put("salesCode",salesCode);
        value.put("carNum",carNumber);
        httpsApiService.addMyCar(apiKey, value).enqueue(this);
    }

    /**
     * Passes the code straight to the service without a map, like the other getters that take
     * plain arguments.
     */
    public void getCommonCode(String mstClsCd) {
        httpsApiService.getCommonCode(mstClsCd).enqueue(this);
    }

    public void getAgencyList(String agencyClsCd) {
        httpsApiService.getAgencyList(agencyClsCd).enqueue(this);
    }

    public void getAreaList(){
        httpsApiService.getAreaList().enqueue(this);
    }

    /**
     * Takes the area alone, while getStationList and getSubscribeProductList take area and zone
     * together.
     */
    public void getZoneList(String area){
        httpsApiService.getZoneList(area).enqueue(this);
    }

    public void getStationList(String area, String zone){
        httpsApiService.getStationList(area, zone).enqueue(this);
    }

    public void getSubscribeProductList(String area, String zone){
        httpsApiService.getSubscribeProductList(area,zone).enqueue(this);
    }


    /**
     * Five keys come from the OperStationInfo and two from the arguments: barCmd goes under
     * bar_ctrl_cmd and clsCd under station_inout.
     */
    public void commandBlockBar(String apiKey, OperStationInfo info, String barCmd, String clsCd) {
        Map<String, String> value = new HashMap<>();
        value.put("station_id", info.getStationId());
        value.put("oper_area_id", info.getOperAreaId());
        value.put("oper_zone_id", info.getOperZoneId());
        value.put("station_ip", info.getStationIp());
        value.put("station_cls_cd", info.getStationClsCd());

        value.put("bar_ctrl_cmd", barCmd);
        value.put("station_inout", clsCd);

        httpsApiService.commandBlockBar(apiKey, value).enqueue(this);

    }

    /**
     * The date bounds are passed through as strings without change, so their format is whatever
     * the caller builds.
     */
    public void getInCarList(String apiKey, String userId, String strStartDate, String strEndDate, String carNo){
        httpsApiService.getInCarList(apiKey, userId, strStartDate, strEndDate, carNo).enqueue(this);
    }

    /**
     * Same arguments as getInCarList, plus typeCode.
     */
    public void getOutCarList(String apiKey, String userId, String strStartDate, String strEndDate, String carNo, String typeCode){
        httpsApiService.getOutCarList(apiKey, userId, strStartDate, strEndDate, carNo, typeCode).enqueue(this);
    }

    public void getSalesList(String apiKey, String userId, String strStartDate, String strEndDate){
        httpsApiService.getSalesList(apiKey, userId, strStartDate, strEndDate).enqueue(this);
    }

    public void getCouponCarList(String apiKey, String userId, String carNo){
        httpsApiService.getCouponCarList(apiKey, userId, carNo).enqueue(this);
    }

    public void getCouponAgency(String apiKey, String userId){
        httpsApiService.getCouponAgencyList(apiKey, userId).enqueue(this);
    }

    public void getCouponAddedStatusList(String apiKey, String userId, String strStartDate, String strEndDate){
        httpsApiService.getCouponAddList(apiKey, userId, strStartDate, strEndDate).enqueue(this);
    }

    /**
     * couponSeq is turned into decimal text, so 7 is sent as "7" under coupon_type_seq.
     */
    public void giveCoupon(String apiKey, String userId, String carNo, int couponSeq){
        Map<String, String> value = new HashMap<>();
        value.put("user_id", userId);
        value.put("car_no", carNo);
        value.put("coupon_type_seq", String.valueOf(couponSeq));

        httpsApiService.addCoupon(apiKey, value).enqueue(this);
    }

    /**
     * Takes the same argument order as getRegidentViolation and getNonPaymentList.
     */
    public void getRegidentHistory(String apiKey, String userId, String strStartDate, String strEndDate, String carNo){
        httpsApiService.getRegidentHistory(apiKey, userId, strStartDate, strEndDate, carNo).enqueue(this);
    }

    public void getRegidentViolation(String apiKey, String userId, String strStartDate, String strEndDate, String carNo){
        httpsApiService.getRegidentViolation(apiKey, userId, strStartDate, strEndDate, carNo).enqueue(this);
    }

    /**
     * Sends five fields, with apiKey kept outside the map.
     */
    public void sendSms(String apiKey, String user_id, String hp_no, String oper_area_id, String oper_zone_id, String car_no){
        Map<String, String> value = new HashMap<>();
        value.put("user_id", user_id);
        value.put("hp_no", hp_no);
        value.put("oper_area_id", oper_area_id);
        value.put("oper_zone_id", oper_zone_id);
        value.put("car_no", car_no);

        httpsApiService.sendSms(apiKey, value).enqueue(this);
    }


    public void getNonPaymentList(String apiKey, String userId, String strStartDate, String strEndDate, String carNo){
        httpsApiService.getNonPaymentList(apiKey, userId, strStartDate, strEndDate, carNo).enqueue(this);
    }

    public void getCarNoBugList(String apiKey, String userId, String carNo){
        httpsApiService.getCarNoBugList(apiKey, userId, carNo).enqueue(this);
    }

    /**
     * Names the entry by incar_seq together with user_id and car_no.
     */
    public void modifyCarNobugInfo(String apiKey, String user_id, String car_no, String incar_seq){
        Map<String, String> value = new HashMap<>();
        value.put("user_id", user_id);
        value.put("car_no", car_no);
        value.put("incar_seq", incar_seq);

        httpsApiService.modifyCarNoBugList(apiKey, value).enqueue(this);
    }

    public void getInviteCarList(String apiKey, String userId, String strStartDate, String strEndDate){
        httpsApiService.getInviteList(apiKey, userId, strStartDate, strEndDate).enqueue(this);
    }

    /**
     * invite_date is sent just as the caller gives it.
     */
    public void addInviteCar(String apiKey, String user_id, String invite_date, String car_no){
        Map<String, String> value = new HashMap<>();
        value.put("user_id", user_id);
        value.put("invite_date", invite_date);
        value.put("car_no", car_no);

        httpsApiService.addInviteCar(apiKey, value).enqueue(this);
    }

    public void getFeeAdjCarList(String apiKey, String userId, String carNo){
        httpsApiService.getFeeCarList(apiKey, userId, carNo).enqueue(this);
    }

    /**
     * Looks discounts up by incarSeq, the same value applyFeeAdjDiscount sends under incar_seq.
     */
    public void getFeeAdjDiscountList(String apiKey, String userId, String incarSeq){
        httpsApiService.getFeeDiscountList(apiKey, userId, incarSeq).enqueue(this);
    }

    public void applyFeeAdjDiscount(String apiKey, String user_id, String incar_seq, String discount_cls_cd){
        Map<String, String> value = new HashMap<>();
        value.put("user_id", user_id);
        value.put("incar_seq", incar_seq);
        value.put("discount_cls_cd", discount_cls_cd);

        httpsApiService.applyDiscount(apiKey, value).enqueue(this);
    }

    public void findId(String hp_no){
        Map<String, String> value = new HashMap<>();
        value.put("hp_no", hp_no);
        httpsApiService.findID(value).enqueue(this);
    }

    /**
     * Unlike findId, this one also passes an apiKey.
     */
    public void findPw(String apiKey, String hp_no){
        Map<String, String> value = new HashMap<>();
        value.put("hp_no", hp_no);
        httpsApiService.findPW(apiKey, value).enqueue(this);
    }

    public void deleteMyCar(String apiKey, String user_id, String car_no){
        Map<String, String> value = new HashMap<>();
        value.put("user_id", user_id);
        value.put("car_no",car_no);
        httpsApiService.deleteMyCar(apiKey, value).enqueue(this);
    }

    public void certificate(String hp_no){
        Map<String, String> value = new HashMap<>();
        value.put("hp_no", hp_no);
        httpsApiService.verifyIdentity(value).enqueue(this);
    }

    /**
     * The three password methods build the same two-key map and differ only in the service method
     * they call.
     */
    public void changePassword(String apiKey, String user_id, String user_pwd){
        Map<String, String> value = new HashMap<>();
        value.put("user_id", user_id);
        value.put("user_pwd", user_pwd);
        httpsApiService.changePassword(apiKey, value).enqueue(this);
    }

    public void changePasswordOnlyUser(String apiKey, String user_id, String user_pwd) {
        Map<String, String> value = new HashMap<>();
        value.put("user_id", user_id);
        value.put("user_pwd", user_pwd);
        httpsApiService.changePasswordOnlyUser(apiKey, value).enqueue(this);
    }

    public void changePasswordOnlyMaster(String apiKey, String user_id, String user_pwd) {
        Map<String, String> value = new HashMap<>();
        value.put("user_id", user_id);
        value.put("user_pwd", user_pwd);
        httpsApiService.changePasswordOnlyMaster(apiKey, value).enqueue(this);
    }

    /**
     * Builds a twelve-field map. The amount and the dates are strings, so no numeric or date check
     * happens here.
     */
    public void addSubscriber(String apiKey, String user_id, String agency_cls_cd, String agency_seq,
                              String user_nm, String hp_no, String oper_area_id, String oper_zone_id, String car_no,
                              String season_tkt_type_seq, String season_tkt_amt,
                              String start_date, String end_date) {
        Map<String, String> value = new HashMap<>();
        value.put("user_id", user_id);
        value.put("agency_cls_cd", agency_cls_cd);
        value.put("agency_seq", agency_seq);

        value.put("user_nm", user_nm);
        value.put("hp_no", hp_no);
        value.put("oper_area_id", oper_area_id);
        value.put("oper_zone_id", oper_zone_id);
        value.put("car_no", car_no);

        value.put("season_tkt_type_seq", season_tkt_type_seq);
        value.put("season_tkt_amt", season_tkt_amt);
        value.put("start_date", start_date);
        value.put("end_date", end_date);
        httpsApiService.addSubscriber(apiKey, value).enqueue(this);
    }

    /**
     * The search filters go to the service as separate arguments, not as a map.
     */
    public void getSubscriberList(String apiKey, String user_id, String car_no, String user_nm, String search_date) {
        httpsApiService.getSubscribersList(apiKey, user_id, car_no, user_nm, search_date).enqueue(this);
    }

    /**
     * season_tkt_seq picks the subscription to change; the map has seven keys in all.
     */
    public void modifySubscriber(String apiKey, String user_id, String season_tkt_seq, String start_date, String end_date,
                          String oper_area_id, String oper_zone_id, String car_no) {
        Map<String, String> value = new HashMap<>();
        value.put("user_id", user_id);
        value.put("season_tkt_seq", season_tkt_seq);
        value.put("start_date", start_date);
        value.put("end_date", end_date);
        value.put("oper_area_id", oper_area_id);
        value.put("oper_zone_id", oper_zone_id);
        value.put("car_no", car_no);

        httpsApiService.modifySubscriber(apiKey, value).enqueue(this);
    }

    /**
     * Uses the same keys as modifySubscriber, minus the two dates.
     */
    public void deleteSubscriber(String apiKey, String user_id, String season_tkt_seq, String oper_area_id, String oper_zone_id, String car_no) {
        Map<String, String> value = new HashMap<>();
        value.put("user_id", user_id);
        value.put("season_tkt_seq", season_tkt_seq);
        value.put("oper_area_id", oper_area_id);
        value.put("oper_zone_id", oper_zone_id);
        value.put("car_no", car_no);

        httpsApiService.deleteSubscriber(apiKey, value).enqueue(this);
    }

    /**
     * This method and the three after it send only user_id in the map.
     */
    public void getParkingPriceMyCar(String apiKey, String user_id) {
        Map<String, String> value = new HashMap<>();
        value.put("user_id",user_id);

        httpsApiService.getPriceMyCar(apiKey, value).enqueue(this);
    }

    public void getSubscribeRequestList(String apiKey, String user_id) {
        Map<String, String> value = new HashMap<>();
        value.put("user_id",user_id);

        httpsApiService.getSubscribeRequestList(apiKey, value).enqueue(this);
    }

    public void getMyBillingKey(String apiKey, String user_id) {
        Map<String, String> value = new HashMap<>();
        value.put("user_id",user_id);

        httpsApiService.getMyBillingKey(apiKey, value).enqueue(this);
    }

    public void getBillingHistory(String apiKey, String user_id) {
        Map<String, String> value = new HashMap<>();
        value.put("user_id",user_id);

        httpsApiService.getMyBillingHistory(apiKey, value).enqueue(this);
    }

    //싱글톤 사용 위해서 추가
    private static class Singleton {
        /**
         * Built when Singleton is first loaded, which happens inside the first getInstance() call;
         * JVM class initialisation makes it a single instance across threads.
         */
        private static final HttpsManager instance = new HttpsManager();
    }

}
