package com.rensatro.parking.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Stand-in for the SMS gateway the operator's backend texts customers through (identity codes for
 * join / find password, violation notices to residents). Nothing is sent: every message is appended
 * to the store's "smsLog" table ({sms_seq, kind, hp_no, code?, car_no?, message, user_id?, sent_date}),
 * where tests and the lead can read it.
 */
public class SmsGateway {
    private final JsonObject store;
    private final Random random = new SecureRandom();

    SmsGateway(JsonObject store) { this.store = store; }

    /** Makes a six-digit code, "sends" it to hp_no and returns it (the app gets it as identityNo). */
    public String sendIdentityCode(String hpNo) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        log(StubServer.obj("kind", "identity", "hp_no", hpNo, "code", code,
                "message", "[주차] 인증번호 [" + code + "]를 입력해주세요."));
        return code;
    }

    /** Tells the holder of hp_no that car_no is parked where it may not be. */
    public void sendViolation(String hpNo, String carNo, String areaId, String zoneId, String userId) {
        log(StubServer.obj("kind", "violation", "hp_no", hpNo, "car_no", carNo, "oper_area_id", areaId, "oper_zone_id", zoneId,
                "user_id", userId, "message", "[주차] " + carNo + " 차량이 거주자 우선 주차구역에 주차되어 있습니다. 이동 주차 바랍니다."));
    }

    /** The last identity code sent to this number (any dash form), or null. */
    public String lastCode(String hpNo) {
        String code = null;
        for (JsonElement e : log()) {
            JsonObject m = e.getAsJsonObject();
            if ("identity".equals(StubServer.s(m, "kind")) && StubServer.digits(StubServer.s(m, "hp_no")).equals(StubServer.digits(hpNo)))
                code = StubServer.s(m, "code");
        }
        return code;
    }

    private JsonArray log() {
        if (!store.has("smsLog")) store.add("smsLog", new JsonArray());
        return store.getAsJsonArray("smsLog");
    }

    private void log(JsonObject message) {
        message.addProperty("sms_seq", log().size() + 1);
        message.addProperty("sent_date", StubServer.now());
        log().add(message);
    }
}
