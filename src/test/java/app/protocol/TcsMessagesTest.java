package app.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TcsMessagesTest {

    /** A ping node built as AccRouteUtils builds it, then parsed from its own bytes. */
    @Test
    public void accountInfoParsedFromBuilderBytes() throws Exception {
        TcsMessages.AccountInfo node = TcsMessages.AccountInfo.newBuilder()
                .setCode(12)
                .setToken("ping.example")
                .setIpServer("10.0.0.1")
                .setTcpPort(8080)
                .setAge(-3)
                .setH3(1)
                .build();

        TcsMessages.AccountInfo back = TcsMessages.AccountInfo.parser().parseFrom(node.toByteArray());

        assertEquals(12, back.getCode());
        assertEquals("ping.example", back.getToken());
        assertEquals("10.0.0.1", back.getIpServer());
        assertEquals(8080, back.getTcpPort());
        assertEquals(-3, back.getAge());
        assertEquals(1, back.getH3());
        assertTrue(back.hasAge());
        assertFalse(back.hasGender());
    }

    /** The engine request: nested header, enums and a repeated message. */
    @Test
    public void requestParsedFromBuilderBytes() throws Exception {
        CommProto.ProtectInfo.Builder protect = CommProto.ProtectInfo.newBuilder();
        protect.addPkgSign(CommProto.PkgSign.newBuilder().setPkgName("a.b").setSign("s1"));
        protect.addPkgSign(CommProto.PkgSign.newBuilder().setPkgName("c.d").setSign("s2"));
        RequestProto.Request request = RequestProto.Request.newBuilder()
                .setHeader(CommProto.CommHeader.newBuilder().setDeviceId("dev").setIndex(41).setTotalMem(1L << 33).build())
                .setType(TcsMessages.ErrorCode3.E_TYPE_PING)
                .setLoginType(TcsMessages.LoginType2.E_LOGIN_QQ)
                .setGameIdNum(9)
                .setProtectInfo(protect.build())
                .build();

        RequestProto.Request back = RequestProto.Request.parseFrom(request.toByteArray());

        assertEquals("dev", back.getHeader().getDeviceId());
        assertEquals(41, back.getHeader().getIndex());
        assertEquals(1L << 33, back.getHeader().getTotalMem());
        assertEquals(TcsMessages.ErrorCode3.E_TYPE_PING, back.getType());
        assertEquals(TcsMessages.LoginType2.E_LOGIN_QQ, back.getLoginType());
        assertEquals(9, back.getGameIdNum());
        assertEquals(2, back.getProtectInfo().getPkgSignCount());
        assertEquals("c.d", back.getProtectInfo().getPkgSignList().get(1).getPkgName());
        assertFalse(back.hasGameId());
    }

    /** Host rules come as Container items and are read as the FilterOptions they carry. */
    @Test
    public void containerItemsReadAsHostRules() throws Exception {
        byte[] rule = {0x08, 0x02, 0x12, 0x01, 'h'};           // type = 2, label = "h"
        byte[] container = new byte[2 + rule.length];
        container[0] = 0x0A;                                  // field 1, length-delimited
        container[1] = (byte) rule.length;
        System.arraycopy(rule, 0, container, 2, rule.length);

        TcsMessages.Container parsed = TcsMessages.Container.parser().parsePartialFrom(container);

        assertEquals(1, parsed.getHostRuleList().size());
        assertEquals(TcsMessages.ColorType.E_FT_WHITE, parsed.getHostRuleList().get(0).getFilterType());
        assertEquals("h", parsed.getHostRuleList().get(0).getLabel());
    }
}
