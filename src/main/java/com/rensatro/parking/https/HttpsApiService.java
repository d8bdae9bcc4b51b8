/*
 * Declares the HTTP calls the app makes to the parking server as a Retrofit interface, so Retrofit
 * can generate the implementation at runtime. Each method's annotation takes a relative path
 * constant from HttpsConst, and Retrofit resolves it against the base URL given to its builder.
 * Mutating calls send a Map<String, String> as the request body, which the Retrofit converter
 * serializes. Lookups send their filters as query parameters instead. Calls that need a session
 * take the api_key header value as an argument on every call, because the interface keeps no
 * state. Each method only builds a Call<ResponseInfo>: nothing is sent until the caller runs
 * execute() or enqueue(). A Call can run only once, so a retry needs clone().
 */
package com.rensatro.parking.https;

import com.rensatro.parking.model.ResponseInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HttpsApiService {
    //POST로 api 호출시 key:value로 호출한다.

    //회원가입
    @POST(HttpsConst.ACTION_JOIN)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> join(
            @Body Map<String, String> param
    );

    //로그인
    @POST(HttpsConst.ACTION_LOGIN)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> login(
            @Body Map<String, String> param
    );

    //ID 중복 확인
    @GET(HttpsConst.ACTION_DUPL_ID)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> checkId(
            @Query("user_id") String id
    );

    //차량번호 중복 확인
    @GET(HttpsConst.ACTION_DUPL_CAR_NUM)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> checkCarNumber(
            @Query("carNum") String carNum
    );

    //아이디 찾기
    @POST(HttpsConst.ACTION_FIND_ID)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> findID(
            @Body Map<String, String> param
    );

    //비밀번호 찾기
    @POST(HttpsConst.ACTION_FIND_PW)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> findPW(
            @Header("api_key") String api_key,
            @Body Map<String, String> param
    );

    //사용자 정보 조회
    @POST(HttpsConst.ACTION_GET_USER_INFO)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getUserInfo(
            @Header("api_key") String api_key,
            @Body Map<String, String> param
    );

    //내차량 등록
    @POST(HttpsConst.ACTION_INSERT_MY_CAR)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> addMyCar(
            @Header("api_key") String api_key,
            @Body Map<String, String> param
    );

    //판매처 정보
    @GET(HttpsConst.ACTION_GET_SALES_CODE)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getSalesCode();

    //영업지역 운영지역 조회
    @GET(HttpsConst.ACTION_GET_AREA_LIST)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getAreaList();

    //영업지역 운영지역 조회
    @GET(HttpsConst.ACTION_GET_ZONE_LIST)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getZoneList(
            @Query("oper_area_id") String oper_area_id
    );

    //영업지역 운영지역 조회
    @GET(HttpsConst.ACTION_GET_STATION_LIST)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getStationList(
            @Query("oper_area_id") String oper_area_id,
            @Query("oper_zone_id") String oper_zone_id
    );

    //차단기 명령
    @POST(HttpsConst.ACTION_CMD_BLOCK_BAR)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> commandBlockBar(
            @Header("api_key") String api_key,
            @Body Map<String, String> param
    );

    //등록된 대행사 현황
    @GET(HttpsConst.ACTION_GET_AGENCY_LIST)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getAgencyList(
            @Query("agency_cls_cd") String agency_cls_cd
    );

    //로그아웃
    @POST(HttpsConst.ACTION_LOGOUT)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> logout(
            @Header("api_key") String api_key,
            @Body Map<String, String> param
    );

    //공통코드 돌려받기
    @GET(HttpsConst.ACTION_GET_COMMON_CODE)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getCommonCode(
            @Query("com_code_id") String com_code_id
    );

    //입차 내역
    @GET(HttpsConst.ACTION_GET_IN_CAR_LIST)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getInCarList(
            @Header("api_key") String api_key,
            @Query("user_id") String user_id,
            @Query("search_start_date") String search_start_date,
            @Query("search_end_date") String search_end_date,
            @Query("search_car_no") String search_car_no
    );

    //출차 내역
    @GET(HttpsConst.ACTION_GET_OUT_CAR_LIST)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getOutCarList(
            @Header("api_key") String api_key,
            @Query("user_id") String user_id,
            @Query("search_start_date") String search_start_date,
            @Query("search_end_date") String search_end_date,
            @Query("search_car_no") String search_car_no,
            @Query("search_outcar_cls_cd") String search_outcar_cls_cd
    );

    //나의 주차비용 조회
    @POST(HttpsConst.ACTION_MY_PARKING_PRICE)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getPriceMyCar(
            @Header("api_key") String api_key,
            @Body Map<String, String> param
    );

    //나의 결제내역 조회
    @POST(HttpsConst.ACTION_GET_MY_BILLING_HISTORY)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getMyBillingHistory(
            @Header("api_key") String api_key,
            @Body Map<String, String> param
    );

    //나의 빌링키 조회
    @POST(HttpsConst.ACTION_GET_MY_BILLING_KEY)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getMyBillingKey(
            @Header("api_key") String api_key,
            @Body Map<String, String> param
    );

    //매출 내역 조회
    @GET(HttpsConst.ACTION_GET_SALES_LIST)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getSalesList(
            @Header("api_key") String api_key,
            @Query("user_id") String user_id,
            @Query("search_start_date") String search_start_date,
            @Query("search_end_date") String search_end_date
    );

    //대행사 쿠폰 조회
    @GET(HttpsConst.ACTION_GET_COUPON_AGENCY_LIST)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getCouponAgencyList(
            @Header("api_key") String api_key,
            @Query("user_id") String user_id
    );

    //쿠폰 적용 차량 조회
    @GET(HttpsConst.ACTION_GET_COUPON_CAR_LIST)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getCouponCarList(
            @Header("api_key") String api_key,
            @Query("user_id") String user_id,
            @Query("car_no") String car_no
    );

    //쿠폰 발행
    @POST(HttpsConst.ACTION_ADD_COUPON)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> addCoupon(
            @Header("api_key") String api_key,
            @Body Map<String, String> param
    );

    //쿠폰 발행내역 조회
    @GET(HttpsConst.ACTION_GET_COUPON_ADD_LIST)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getCouponAddList(
            @Header("api_key") String api_key,
            @Query("user_id") String user_id,
            @Query("search_start_date") String search_start_date,
            @Query("search_end_date") String search_end_date
    );

    //미납내역 조회
    @GET(HttpsConst.ACTION_GET_NON_PAYMENT_LIST)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getNonPaymentList(
            @Header("api_key") String api_key,
            @Query("user_id") String user_id,
            @Query("search_start_date") String search_start_date,
            @Query("search_end_date") String search_end_date,
            @Query("car_no") String car_no
    );

    //무번호판차량 조회
    @GET(HttpsConst.ACTION_GET_CAR_NO_BUG_LIST)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getCarNoBugList(
            @Header("api_key") String api_key,
            @Query("user_id") String user_id,
            @Query("car_no") String car_no
    );

    //무번호판차량 수정
    @POST(HttpsConst.ACTION_MODIFY_CAR_NO_BUG_LIST)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> modifyCarNoBugList(
            @Header("api_key") String api_key,
            @Body Map<String, String> param
    );

    //내차등록 삭제
    @POST(HttpsConst.ACTION_DELETE_MY_CAR)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> deleteMyCar(
            @Header("api_key") String api_key,
            @Body Map<String, String> param
    );

    //유저 주거자 등록내역
    @GET(HttpsConst.ACTION_GET_REGIDENT_HISTORY_LIST)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getRegidentHistory(
            @Header("api_key") String api_key,
            @Query("user_id") String user_id,
            @Query("search_start_date") String search_start_date,
            @Query("search_end_date") String search_end_date,
            @Query("car_no") String car_no
    );

    //유저 주거자 단속내역
    @GET(HttpsConst.ACTION_GET_REGIDENT_VIOLATION_LIST)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getRegidentViolation(
            @Header("api_key") String api_key,
            @Query("user_id") String user_id,
            @Query("search_start_date") String search_start_date,
            @Query("search_end_date") String search_end_date,
            @Query("car_no") String car_no
    );

    //유저 주거자 SMS 전송
    @POST(HttpsConst.ACTION_SEND_SMS)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> sendSms(
            @Header("api_key") String api_key,
            @Body Map<String, String> param

    );

    //유저 초대서비스 등록
    @POST(HttpsConst.ACTION_INSERT_INVITE)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> addInviteCar(
            @Header("api_key") String api_key,
            @Body Map<String, String> param
    );

    //유저 초대서비스 내역 조회
    @GET(HttpsConst.ACTION_GET_INVITE_LIST)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getInviteList(
            @Header("api_key") String api_key,
            @Query("user_id") String user_id,
            @Query("invite_start_date") String invite_start_date,
            @Query("invite_end_date") String invite_end_date
    );

    //유저 할인 적용 차량 조회
    @GET(HttpsConst.ACTION_GET_FEE_CAR_LIST)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getFeeCarList(
            @Header("api_key") String api_key,
            @Query("user_id") String user_id,
            @Query("car_no") String car_no
    );

    //유저 할인 가능 권종조회
    @GET(HttpsConst.ACTION_GET_FEE_DISCOUNT_LIST)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getFeeDiscountList(
            @Header("api_key") String api_key,
            @Query("user_id") String user_id,
            @Query("incar_seq") String incar_seq
    );

    //유저 할인권 사용적용
    @POST(HttpsConst.ACTION_APPLY_DISCOUNT)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> applyDiscount(
            @Header("api_key") String api_key,
            @Body Map<String, String> param
    );

    //입주/정기권 추가
    @POST(HttpsConst.ACTION_ADD_SUBSCRIBER)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> addSubscriber(
            @Header("api_key") String api_key,
            @Body Map<String, String> param
    );

    //입주/정기권 조회
    @GET(HttpsConst.ACTION_GET_SUBSCRIBERS_LIST)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getSubscribersList(
            @Header("api_key") String api_key,
            @Query("user_id") String user_id,
            @Query("car_no") String car_no,
            @Query("user_nm") String user_nm,
            @Query("search_end_date") String search_end_date
    );

    //입주/정기권 수정
    @POST(HttpsConst.ACTION_MODIFY_SUBSCRIBER)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> modifySubscriber(
            @Header("api_key") String api_key,
            @Body Map<String, String> param
    );

    //입주/정기권 삭제
    @POST(HttpsConst.ACTION_DELETE_SUBSCRIBER)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> deleteSubscriber(
            @Header("api_key") String api_key,
            @Body Map<String, String> param
    );

    //정기권 상품조회
    @GET(HttpsConst.ACTION_GET_SUBSCRIBE_PRODUCT_LIST)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getSubscribeProductList(
            @Query("oper_area_id") String oper_area_id,
            @Query("oper_zone_id") String oper_zone_id
    );

    //정기권 결제요청 조회
    @POST(HttpsConst.ACTION_REQUEST_PAY_SUBSCRIBE)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> getSubscribeRequestList(
            @Header("api_key") String api_key,
            @Body Map<String, String> param
    );

    //회원 여부 조회
    @POST(HttpsConst.ACTION_IS_MEMBER)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> memberCheck(
            @Body Map<String, String> param
    );

    //새 비밀번호로 바꾸기
    @POST(HttpsConst.ACTION_CHANGE_PASSWORD_NOT_LOGIN)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> changePassword(
            @Header("api_key") String api_key,
            @Body Map<String, String> param
    );

    //새 비밀번호로 바꾸기 - 마스터
    @POST(HttpsConst.ACTION_CHANGE_PASSWORD_ONLY_MASTER)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> changePasswordOnlyMaster(
            @Header("api_key") String api_key,
            @Body Map<String, String> param
    );

    //새 비밀번호로 바꾸기 - 사용자
    @POST(HttpsConst.ACTION_CHANGE_PASSWORD_ONLY_USER)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> changePasswordOnlyUser(
            @Header("api_key") String api_key,
            @Body Map<String, String> param
    );

    //본인 인증
    @POST(HttpsConst.ACTION_VERIFY_IDENTITY)
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Call<ResponseInfo> verifyIdentity(
            @Body Map<String, String> param
    );

}
