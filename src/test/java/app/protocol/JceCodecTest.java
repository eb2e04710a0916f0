package app.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import Protocol.MBase.HashInfo;
import Protocol.MBase.TimeWindow;
import talretec.IntStringMap;
import talretec.LongMapContainer;
import talretec.ProfileBatch;
import talretec.ProfileBlob;

public class JceCodecTest {

    /** A struct holding a list of structs and a map, written and read back through JceStructUtil. */
    @Test
    public void nestedStructListAndMapRoundTrip() {
        ProfileBatch batch = new ProfileBatch();
        batch.appId = "app";
        batch.appKey = new String(new char[300]).replace('\0', 'k');
        batch.version = 70000;
        batch.items = new ArrayList<>();
        for (int code : new int[] {0, -5, 40000}) {
            ProfileBlob blob = new ProfileBlob();
            blob.code = code;
            blob.payload = new byte[] {(byte) code, 1, 2};
            batch.items.add(blob);
        }
        batch.extras = new HashMap<>();
        batch.extras.put("k", "值");

        ProfileBatch back = JceStructUtil.readJceStruct(JceStructUtil.toJceBytes(batch), new ProfileBatch(), true);

        assertEquals("app", back.appId);
        assertEquals(batch.appKey, back.appKey);
        assertEquals(70000, back.version);
        assertEquals(3, back.items.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(batch.items.get(i).code, back.items.get(i).code);
            assertArrayEquals(batch.items.get(i).payload, back.items.get(i).payload);
        }
        assertEquals(batch.extras, back.extras);
    }

    /** Map values that are structs holding maps, with long keys of every width. */
    @Test
    public void mapOfStructsWithLongKeys() {
        LongMapContainer c = new LongMapContainer();
        c.code = 7;
        c.entries = new HashMap<>();
        for (long key : new long[] {0L, -1L, 5_000_000_000L}) {
            IntStringMap m = new IntStringMap();
            m.code = (int) (key % 1000);
            m.extras = new HashMap<>();
            m.extras.put(Integer.MIN_VALUE, "min");
            c.entries.put(key, m);
        }
        JceOutputStream out = new JceOutputStream();
        c.writeTo(out);
        LongMapContainer back = new LongMapContainer();
        back.readFrom(new JceInputStream(out.toByteArray()));

        assertEquals(7, back.code);
        assertEquals(c.entries.keySet(), back.entries.keySet());
        assertEquals(-1, back.entries.get(-1L).code);
        assertEquals("min", back.entries.get(5_000_000_000L).extras.get(Integer.MIN_VALUE));
    }

    /** Bytes laid out by hand: a short, a nested struct with a long, and unknown fields to skip. */
    @Test
    public void readsHandWrittenBytes() {
        byte[] known = {
            0x01, 0x01, 0x2C,                         // tag 0 short 300
            0x1A,                                     // tag 1 struct begin
            0x00, 0x01,                               //   tag 0 byte 1
            0x13, 0, 0, 0, 0x01, 0, 0, 0, 0,          //   tag 1 long 2^32
            0x0B,                                     // struct end
        };
        byte[] withUnknown = {
            0x01, 0x01, 0x2C,
            0x1A,
            0x00, 0x01,
            0x13, 0, 0, 0, 0x01, 0, 0, 0, 0,
            0x56, 0x02, 'h', 'i',                     //   tag 5 string "hi" (unknown)
            0x69, 0x00, 0x02, 0x00, 0x07, 0x0C,       //   tag 6 list [7, 0] (unknown)
            0x0B,
        };
        HashInfo info = JceStructUtil.readJceStruct(withUnknown, new HashInfo(), false);
        assertEquals(300, info.hash);
        assertEquals(1L, info.info.startTime);
        assertEquals(1L << 32, info.info.endTime);

        HashInfo written = new HashInfo();
        written.hash = 300;
        written.info = new TimeWindow();
        written.info.startTime = 1;
        written.info.endTime = 1L << 32;
        assertArrayEquals(known, JceStructUtil.toJceBytes(written));
    }

    /** List items from a newer writer carry a struct field this reader does not know. */
    @Test
    public void unknownStructFieldInListItemsIsSkipped() {
        byte[] bytes = {
            0x06, 0x01, 'a',                          // tag 0 string "a"
            0x16, 0x01, 'k',                          // tag 1 string "k"
            0x20, 0x01,                               // tag 2 byte 1
            0x39, 0x00, 0x02,                         // tag 3 list of 2
            0x0A,                                     //   struct begin
            0x00, 0x05,                               //     tag 0 byte 5
            0x2A, 0x00, 0x01, 0x0B,                   //     tag 2 struct {byte 1} (unknown)
            0x0B,                                     //   struct end
            0x0A, 0x00, 0x07, 0x0B,                   //   struct {tag 0 byte 7}
        };
        ProfileBatch back = JceStructUtil.readJceStruct(bytes, new ProfileBatch(), true);

        assertEquals(2, back.items.size());
        assertEquals(5, back.items.get(0).code);
        assertEquals(7, back.items.get(1).code);
    }

    @Test
    public void missingRequiredFieldFailsTheRead() {
        byte[] onlyTag1 = {0x1A, 0x0B};
        try {
            new HashInfo().readFrom(new JceInputStream(onlyTag1));
            throw new AssertionError("required tag 0 was not reported");
        } catch (JceInputStream.JceDecodeException expected) {
            // tag 0 is required
        }
        assertNull(JceStructUtil.readJceStruct(onlyTag1, new HashInfo(), true));
    }
}
