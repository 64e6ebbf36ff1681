// Part of the backend stand-in (see BackendServer): the app's settings (/client/init, with the face set) and domain.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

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
            Map<String, String> faceJson = new HashMap<>();
            faceJson.put("json", faces());
            data.put("faceJson", faceJson);
            return data;
        });
        // The system's domain: the address this request came to.
        s.on("/domain", req -> "http://" + req.header("Host"));
    }

    /** The faces: name, frames of the animation, result frames (a die, rock-paper-scissors, a wave). */
    static final Object[][] FACES = {{1, "骰子", 4, 6}, {2, "猜拳", 3, 3}, {3, "挥手", 4, 0}};
    static String faceJson;

    /**
     * The face set as DynamicFaceModel reads it; the frames (path + index + ".png", read as files) are
     * small solid PNGs of one colour each, written once into a temporary folder.
     */
    static synchronized String faces() {
        if (faceJson != null) return faceJson;
        try {
            File dir = Files.createTempDirectory("faces").toFile();
            JsonArray faces = new JsonArray();
            for (Object[] f : FACES) {
                int id = (int) f[0], frames = (int) f[2], results = (int) f[3];
                for (int i = 0; i < frames + results; i++) {
                    BufferedImage png = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
                    int rgb = Color.HSBtoRGB((id * 7 + i) / 13f, 0.7f, 0.9f);
                    for (int p = 0; p < 256; p++) png.setRGB(p % 16, p / 16, rgb);
                    ImageIO.write(png, "png", new File(dir, "face" + id + "_" + i + ".png"));
                }
                JsonObject face = new JsonObject();
                face.addProperty("id", id);
                face.addProperty("name", (String) f[1]);
                face.addProperty("path", new File(dir, "face" + id + "_").getPath());
                face.addProperty("animationIndexStart", 0);
                face.addProperty("animationIndexEnd", frames - 1);
                face.addProperty("animationDuration", 600);
                face.addProperty("repeatCount", 2);
                face.addProperty("resultIndexStart", frames);
                face.addProperty("resultCount", results);
                face.addProperty("resultDuration", 2000);
                faces.add(face);
            }
            JsonObject set = new JsonObject();
            set.add("faces", faces);
            faceJson = set.toString();
            return faceJson;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
