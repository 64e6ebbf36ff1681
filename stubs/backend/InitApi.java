// Part of the backend stand-in (see BackendServer): the app's settings (/client/init) and domain.
package backend;

import java.util.HashMap;
import java.util.Map;

/** The endpoints of InitialModel. */
public class InitApi {

    /** The public chat hall: the IM chat room every member may write in. */
    public static final long PUBLIC_CHAT_ROOM_ID = 10000;

    static void register(BackendServer s) {
        s.on("/client/init", req -> {
            Map<String, Object> data = new HashMap<>();
            data.put("exchangeRate", 10);
            data.put("exchangeGoldRate", 1);
            data.put("publicChatRoomId", PUBLIC_CHAT_ROOM_ID);
            data.put("publicChatRoomUid", "100000");
            data.put("certificationType", 1);
            data.put("momentsCertificationSwitch", false);
            data.put("openBoxSwitch", true);
            data.put("openBoxSwitchLevelNo", 1);
            data.put("webHostName", req.header("Host"));
            return data;
        });
        // The system's domain: the address this request came to.
        s.on("/domain", req -> "http://" + req.header("Host"));
    }
}
