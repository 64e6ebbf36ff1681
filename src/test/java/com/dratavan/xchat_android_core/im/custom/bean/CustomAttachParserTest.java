/*
 * Checks that CustomAttachParser turns envelopes built by packData (a pair of numbers plus
 * optional data) into typed attachments. It also checks that parse returns null, rather than
 * throwing, for input it does not map.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomAttachParserTest {

    private final CustomAttachParser parser = new CustomAttachParser();

    @Test
    public void aBoxPrizeComesBackWithItsPrizes() {
        JSONObject data = JSONObject.parseObject("{\"uid\":7,\"msgList\":[{\"nick\":\"小明\",\"actType\":2,\"prizeName\":\"金钥匙\"}]}");

        // The pair (26, 261) yields a box-prize attachment whose msgList is read from the data.
        RoomBoxPrizeAttachment prize = (RoomBoxPrizeAttachment) parser.parse(CustomAttachParser.packData(26, 261, data));

        assertEquals(7, prize.getUid());
        assertEquals("金钥匙", prize.getMsgList().get(0).getPrizeName());
        assertEquals(2, prize.getMsgList().get(0).getActType());
    }

    @Test
    public void unknownPairsAndBrokenEnvelopesGiveNothing() {
        // null comes back for pairs with no mapping, for an envelope holding only a second field,
        // and for text that is not JSON.
        assertNull(parser.parse(CustomAttachParser.packData(12, 129, null)));
        assertNull(parser.parse(CustomAttachParser.packData(99, 1, null)));
        assertNull(parser.parse("{\"second\":31}"));
        assertNull(parser.parse("not json"));
    }

    @Test
    public void withoutDataTheKindStillComesBack() {
        assertTrue(parser.parse(CustomAttachParser.packData(48, 485, null)) instanceof RoomTurnTableAttachment);
        // Even with null data, the attachment carries the envelope's second number.
        assertEquals(182, ((CustomAttachment) parser.parse(CustomAttachParser.packData(18, 182, null))).getSecond());
    }
}
