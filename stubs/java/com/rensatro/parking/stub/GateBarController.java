package com.rensatro.parking.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in for the gate-bar controllers at the stations, which the operator's backend relays bar
 * commands to (at the station's station_ip). No device is contacted: each command is appended to
 * the store's "barCommands" table and the station's bar_state is updated.
 */
public class GateBarController {
    /** bar_ctrl_cmd as the app sends it: position + 1 in the command spinner (열기, 닫기, 열림 고정). */
    private static final String[] COMMANDS = {"OPEN", "CLOSE", "OPEN_FIXED"};
    private static final String[] COMMAND_NAMES = {"열기", "닫기", "열림 고정"};
    /** station_inout: 1 입차, 2 출차. */
    private static final String[] INOUT_NAMES = {"입차", "출차"};

    private final JsonObject store;

    GateBarController(JsonObject store) { this.store = store; }

    /** Records the command for the station and returns its cmd_seq. */
    public int command(JsonObject station, String barCtrlCmd, String stationInout, String userId) {
        int cmd = index(barCtrlCmd, COMMANDS.length, "알 수 없는 차단기 명령입니다.");
        int inout = index(stationInout, INOUT_NAMES.length, "입출 구분이 올바르지 않습니다.");
        if (!store.has("barCommands")) store.add("barCommands", new JsonArray());
        JsonArray log = store.getAsJsonArray("barCommands");
        int seq = log.size() + 1;
        log.add(StubServer.obj("cmd_seq", seq, "station_id", StubServer.s(station, "station_id"),
                "station_nm", StubServer.s(station, "station_nm"), "oper_area_id", StubServer.s(station, "oper_area_id"),
                "oper_zone_id", StubServer.s(station, "oper_zone_id"), "station_ip", StubServer.s(station, "station_ip"),
                "station_cls_cd", StubServer.s(station, "station_cls_cd"), "bar_ctrl_cmd", barCtrlCmd,
                "bar_ctrl_cmd_nm", COMMAND_NAMES[cmd], "station_inout", stationInout, "station_inout_nm", INOUT_NAMES[inout],
                "user_id", userId, "cmd_date", StubServer.now(), "result", "done"));
        station.addProperty("bar_state", COMMANDS[cmd]);
        return seq;
    }

    private static int index(String code, int count, String refusal) {
        try {
            int i = Integer.parseInt(code.trim()) - 1;
            if (i >= 0 && i < count) return i;
        } catch (NumberFormatException ignored) {
        }
        throw new StubServer.Refused(StubServer.BAD_REQUEST, refusal);
    }
}
