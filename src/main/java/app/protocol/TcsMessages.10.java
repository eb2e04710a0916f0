package app.protocol;

import java.io.IOException;

public final class TcsMessages {

    public interface ConfigOrBuilder2 extends hm {
    }

    public interface FaceOrBuilder2 extends hm {
    }

    public interface FaceOrBuilder extends hm {
    }

    public interface EntryOrBuilder extends hm {
    }

    public interface KeyOrBuilder extends hm {
    }

    public interface BorderOrBuilder extends hm {
    }

    public interface BoxOrBuilder extends hm {
    }

    public interface AvatarOrBuilder extends hm {
    }

    public interface ActionOrBuilder2 extends hm {
    }

    public interface ItemOrBuilder extends hm {
    }

    public interface ConfigOrBuilder3 extends hm {
    }

    public interface RecordOrBuilder extends hm {
    }

    public interface ConfigOrBuilder extends hm {
    }

    public interface AlbumOrBuilder extends hm {
    }

    public interface DetailOrBuilder extends hm {
    }

    public interface ShapeOrBuilder extends hm {
    }

    public interface ActionOrBuilder extends hm {
    }

    public enum SignResult implements hg.a {
        E_SIGN_SUCCESS(1),
        E_SIGN_FAIL(2),
        E_SIGN_NO_FIND(3),
        E_SIGN_UNKNOWN(4);
        

        private static final hg.b<SignResult> internalValueMap = new hg.b<SignResult>() {
        };
        private final int value;

        /**
         * Returns null for any number outside 1..4. Callers have to handle null for values this
         * enum does not list.
         */
        public static SignResult forNumber(int value2) {
            if (value2 == 1) {
                return E_SIGN_SUCCESS;
            }
            if (value2 == 2) {
                return E_SIGN_FAIL;
            }
            if (value2 == 3) {
                return E_SIGN_NO_FIND;
            }
            if (value2 != 4) {
                return null;
            }
            return E_SIGN_UNKNOWN;
        }

        SignResult(int value2) {
            this.value = value2;
        }
    }

    public enum ColorType implements hg.a {
        E_FT_GRAY(1),
        E_FT_WHITE(2),
        E_FT_BLACK(3);
        

        private static final hg.b<ColorType> internalValueMap = new hg.b<ColorType>() {
        };
        private final int value;

        public final int getNumber() {
            return this.value;
        }

        /**
         * Returns null for any number outside 1..3.
         */
        public static ColorType forNumber(int value2) {
            if (value2 == 1) {
                return E_FT_GRAY;
            }
            if (value2 == 2) {
                return E_FT_WHITE;
            }
            if (value2 != 3) {
                return null;
            }
            return E_FT_BLACK;
        }

        ColorType(int value2) {
            this.value = value2;
        }
    }

    public enum LoginType2 implements hg.a {
        E_LOGIN_NONE(1),
        E_LOGIN_QQ(2),
        E_LOGIN_WECHAT(3),
        E_LOGIN_GUEST(4),
        E_LOGIN_CUSTOMIZE(5);
        

        private static final hg.b<LoginType2> internalValueMap = new hg.b<LoginType2>() {
        };
        private final int value;

        public final int getNumber() {
            return this.value;
        }

        /**
         * Returns null for any number outside 1..5.
         */
        public static LoginType2 forNumber(int value2) {
            if (value2 == 1) {
                return E_LOGIN_NONE;
            }
            if (value2 == 2) {
                return E_LOGIN_QQ;
            }
            if (value2 == 3) {
                return E_LOGIN_WECHAT;
            }
            if (value2 == 4) {
                return E_LOGIN_GUEST;
            }
            if (value2 != 5) {
                return null;
            }
            return E_LOGIN_CUSTOMIZE;
        }

        LoginType2(int value2) {
            this.value = value2;
        }
    }

    /**
     * Two optional string fields, numbered 1 and 2. Both must be present for the message to count
     * as initialized.
     */
    public static final class StringPairMessage extends hf<StringPairMessage, StringPairMessage.Builder> implements ShapeOrBuilder {
        private static final StringPairMessage DEFAULT_INSTANCE = new StringPairMessage();
        private static volatile ho<StringPairMessage> PARSER;
        /**
         * Bit n-1 of bitField0 records whether field n was set; for example, 2 marks second. It is
         * the bit, not the value, that decides whether a field is written or counted.
         */
        private int bitField0;
        private byte memoizedIsInitialized = -1;
        private String first_ = "";
        private String second_ = "";

        private StringPairMessage() {
        }

        public boolean hasFirst() {
            return (this.bitField0 & 1) == 1;
        }

        public String getFirst() {
            return this.first_;
        }

        public boolean hasSecond() {
            return (this.bitField0 & 2) == 2;
        }

        public String getSecond() {
            return this.second_;
        }

        @Override
        public void a(hb output) throws hb.b, hh {
            if ((this.bitField0 & 1) == 1) {
                output.a(1, getFirst());
            }
            if ((this.bitField0 & 2) == 2) {
                output.a(2, getSecond());
            }
            this.b_3.a(output);
        }

        @Override
        public int m() {
            int size = this.c_3;
            if (size != -1) {
                // Cached size: c_3 holds -1 until the first call computes it, and every later call
                // returns the cached value. A field change made after that call is therefore not
                // reflected in the size.
                return size;
            }
            // Only the present fields are counted, in the same order as a(hb) writes them. Unknown
            // fields kept in b_3 are added last, so the sum matches the bytes that a(hb) emits.
            int size2 = 0;
            if ((this.bitField0 & 1) == 1) {
                size2 = 0 + hb.b(1, getFirst());
            }
            if ((this.bitField0 & 2) == 2) {
                size2 += hb.b(2, getSecond());
            }
            int size3 = size2 + this.b_3.e();
            this.c_3 = size3;
            return size3;
        }

        @Override
        protected final Object a(hf.i method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new StringPairMessage();
                case IS_INITIALIZED:
                    // memoizedIsInitialized is -1 while unknown, 0 when a required field was
                    // missing, and 1 when all were present. A non-null return means initialized.
                    // The result is stored only when arg0 is true.
                    if (this.memoizedIsInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (this.memoizedIsInitialized == 0) {
                        return null;
                    }
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Both first and second must be present for the message to count as
                    // initialized. A field that was set to an empty string still passes, because
                    // the check reads the presence bit and not the value.
                    if (!hasFirst()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else if (!hasSecond()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 1;
                        }
                        return DEFAULT_INSTANCE;
                    }
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    hf.j visitor = (hf.j) arg0;
                    StringPairMessage other = (StringPairMessage) arg1;
                    this.first_ = visitor.a(hasFirst(), this.first_, other.hasFirst(), other.first_);
                    this.second_ = visitor.a(hasSecond(), this.second_, other.hasSecond(), other.second_);
                    // The presence bits are OR-ed only for the visitor hf.h.a. With any other
                    // visitor, the bits of this message are left as they were.
                    if (visitor == hf.h.a) {
                        this.bitField0 |= other.bitField0;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    ha input = (ha) arg0;
                    hd extensionRegistry = (hd) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.a();
                            // A tag of 0 means the input is exhausted, so reading stops there
                            // without an error.
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                String s = input.i();
                                this.bitField0 |= 1;
                                this.first_ = s;
                            } else if (tag == 18) {
                                String s2 = input.i();
                                this.bitField0 |= 2;
                                this.second_ = s2;
                            } else if (!a(tag, input)) {
                                done = true;
                            }
                        } catch (hh e) {
                            // Parse errors are rethrown unchecked, and the partly filled message
                            // is attached through e.a(this). An IOException is first wrapped in
                            // hh, so callers see a single exception shape for both cases.
                            throw new RuntimeException(e.a(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new hh(e2.getMessage()).a(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Lazy creation uses double-checked locking. It relies on PARSER being
                    // volatile, so that a second thread never sees a partly built parser.
                    if (PARSER == null) {
                        synchronized (StringPairMessage.class) {
                            if (PARSER == null) {
                                PARSER = new hf.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            // GET_DEFAULT_INSTANCE and a finished MERGE_FROM_STREAM both fall through to this line
            // and return the shared default. The stream merge mutates this instance, not the
            // returned one.
            return DEFAULT_INSTANCE;
        }

        public static ho<StringPairMessage> getDefaultInstance() {
            return DEFAULT_INSTANCE.d();
        }

        static {
            // g() runs on the default instance once, at class load, before any caller can reach
            // it.
            DEFAULT_INSTANCE.g();
        }

        public static final class Builder extends hf.a<StringPairMessage, Builder> implements ShapeOrBuilder {
            private Builder() {
                super(StringPairMessage.DEFAULT_INSTANCE);
            }
        }
    }

    /**
     * This class holds 26 optional fields. Bit k of bitField0 marks field k+1 as present, so
     * field26 uses bit 25 (33554432). Adding a 33rd field would overflow this single int mask.
     */
    public static final class ProfileMessage extends hf<ProfileMessage, ProfileMessage.Builder> implements ActionOrBuilder {
        private static final ProfileMessage DEFAULT_INSTANCE = new ProfileMessage();
        private static volatile ho<ProfileMessage> PARSER;
        private int bitField0;
        private byte memoizedIsInitialized = -1;
        private String field1_ = "";
        private String field2_ = "";
        private int field3_;
        private String field4_ = "";
        private String field5_ = "";
        private String field6_ = "";
        private int field7_;
        private int field8_;
        private String field9_ = "";
        private String field10_ = "";
        private String field11_ = "";
        private String field12_ = "";
        private String field13_ = "";
        private long field14_;
        private String field15_ = "";
        /**
         * field16_ defaults to 1 rather than 0. getField16 therefore returns 1 when the field is
         * absent, and hasField16 is the only way to tell an explicit value apart.
         */
        private int field16_ = 1;
        private String field17_ = "";
        private int field18_;
        private String field19_ = "";
        private int field20_;
        private String field21_ = "";
        private String field22_ = "";
        private int field23_;
        private int field24_;
        private int field25_;
        private int field26_;

        private ProfileMessage() {
        }

        public boolean hasField1() {
            return (this.bitField0 & 1) == 1;
        }

        public String getField1() {
            return this.field1_;
        }

        public boolean hasField2() {
            return (this.bitField0 & 2) == 2;
        }

        public String getField2() {
            return this.field2_;
        }

        public boolean hasField3() {
            return (this.bitField0 & 4) == 4;
        }

        public int getField3() {
            return this.field3_;
        }

        public boolean hasField4() {
            return (this.bitField0 & 8) == 8;
        }

        public String getField4() {
            return this.field4_;
        }

        public boolean hasField5() {
            return (this.bitField0 & 16) == 16;
        }

        public String getField5() {
            return this.field5_;
        }

        public boolean hasField6() {
            return (this.bitField0 & 32) == 32;
        }

        public String getField6() {
            return this.field6_;
        }

        public boolean hasField7() {
            return (this.bitField0 & 64) == 64;
        }

        public int getField7() {
            return this.field7_;
        }

        public boolean hasField8() {
            return (this.bitField0 & 128) == 128;
        }

        public int getField8() {
            return this.field8_;
        }

        public boolean hasField9() {
            return (this.bitField0 & 256) == 256;
        }

        public String getField9() {
            return this.field9_;
        }

        public boolean hasField10() {
            return (this.bitField0 & 512) == 512;
        }

        public String getField10() {
            return this.field10_;
        }

        public boolean hasField11() {
            return (this.bitField0 & 1024) == 1024;
        }

        public String getField11() {
            return this.field11_;
        }

        public boolean hasField12() {
            return (this.bitField0 & 2048) == 2048;
        }

        public String getField12() {
            return this.field12_;
        }

        public boolean hasField13() {
            return (this.bitField0 & 4096) == 4096;
        }

        public String getField13() {
            return this.field13_;
        }

        public boolean hasField14() {
            return (this.bitField0 & 8192) == 8192;
        }

        public long getField14() {
            return this.field14_;
        }

        public boolean hasField15() {
            return (this.bitField0 & 16384) == 16384;
        }

        public String getField15() {
            return this.field15_;
        }

        public boolean hasField16() {
            return (this.bitField0 & 32768) == 32768;
        }

        public int getField16() {
            return this.field16_;
        }

        public boolean hasField17() {
            return (this.bitField0 & 65536) == 65536;
        }

        public String getField17() {
            return this.field17_;
        }

        public boolean hasField18() {
            return (this.bitField0 & 131072) == 131072;
        }

        public int getField18() {
            return this.field18_;
        }

        public boolean hasField19() {
            return (this.bitField0 & 262144) == 262144;
        }

        public String getField19() {
            return this.field19_;
        }

        public boolean hasField20() {
            return (this.bitField0 & 524288) == 524288;
        }

        public int getField20() {
            return this.field20_;
        }

        public boolean hasField21() {
            return (this.bitField0 & 1048576) == 1048576;
        }

        public String getField21() {
            return this.field21_;
        }

        public boolean hasField22() {
            return (this.bitField0 & 2097152) == 2097152;
        }

        public String getField22() {
            return this.field22_;
        }

        public boolean hasField23() {
            return (this.bitField0 & 4194304) == 4194304;
        }

        public int getField23() {
            return this.field23_;
        }

        public boolean hasField24() {
            return (this.bitField0 & 8388608) == 8388608;
        }

        public int getField24() {
            return this.field24_;
        }

        public boolean hasField25() {
            return (this.bitField0 & 16777216) == 16777216;
        }

        public int getField25() {
            return this.field25_;
        }

        public boolean hasField26() {
            return (this.bitField0 & 33554432) == 33554432;
        }

        public int getField26() {
            return this.field26_;
        }

        /**
         * Fields are written in ascending number order, and only those whose presence bit is set.
         * Unknown fields in b_3 are appended at the end.
         */
        @Override
        public void a(hb output) throws hb.b, hh {
            if ((this.bitField0 & 1) == 1) {
                output.a(1, getField1());
            }
            if ((this.bitField0 & 2) == 2) {
                output.a(2, getField2());
            }
            if ((this.bitField0 & 4) == 4) {
                // The int fields use output.b, and the long field14 uses output.a. The matching
                // size calls are hb.e and hb.d, so each writer must stay paired with its size
                // function.
                output.b(3, this.field3_);
            }
            if ((this.bitField0 & 8) == 8) {
                output.a(4, getField4());
            }
            if ((this.bitField0 & 16) == 16) {
                output.a(5, getField5());
            }
            if ((this.bitField0 & 32) == 32) {
                output.a(6, getField6());
            }
            if ((this.bitField0 & 64) == 64) {
                output.b(7, this.field7_);
            }
            if ((this.bitField0 & 128) == 128) {
                output.b(8, this.field8_);
            }
            if ((this.bitField0 & 256) == 256) {
                output.a(9, getField9());
            }
            if ((this.bitField0 & 512) == 512) {
                output.a(10, getField10());
            }
            if ((this.bitField0 & 1024) == 1024) {
                output.a(11, getField11());
            }
            if ((this.bitField0 & 2048) == 2048) {
                output.a(12, getField12());
            }
            if ((this.bitField0 & 4096) == 4096) {
                output.a(13, getField13());
            }
            if ((this.bitField0 & 8192) == 8192) {
                output.a(14, this.field14_);
            }
            if ((this.bitField0 & 16384) == 16384) {
                output.a(15, getField15());
            }
            if ((this.bitField0 & 32768) == 32768) {
                output.b(16, this.field16_);
            }
            if ((this.bitField0 & 65536) == 65536) {
                output.a(17, getField17());
            }
            if ((this.bitField0 & 131072) == 131072) {
                output.b(18, this.field18_);
            }
            if ((this.bitField0 & 262144) == 262144) {
                output.a(19, getField19());
            }
            if ((this.bitField0 & 524288) == 524288) {
                output.b(20, this.field20_);
            }
            if ((this.bitField0 & 1048576) == 1048576) {
                output.a(21, getField21());
            }
            if ((this.bitField0 & 2097152) == 2097152) {
                output.a(22, getField22());
            }
            if ((this.bitField0 & 4194304) == 4194304) {
                output.b(23, this.field23_);
            }
            if ((this.bitField0 & 8388608) == 8388608) {
                output.b(24, this.field24_);
            }
            if ((this.bitField0 & 16777216) == 16777216) {
                output.b(25, this.field25_);
            }
            if ((this.bitField0 & 33554432) == 33554432) {
                output.b(26, this.field26_);
            }
            this.b_3.a(output);
        }

        @Override
        public int m() {
            // The cached size is returned once it has been computed. Later edits to a field do not
            // update c_3.
            int size = this.c_3;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0 & 1) == 1) {
                size2 = 0 + hb.b(1, getField1());
            }
            if ((this.bitField0 & 2) == 2) {
                size2 += hb.b(2, getField2());
            }
            if ((this.bitField0 & 4) == 4) {
                size2 += hb.e(3, this.field3_);
            }
            if ((this.bitField0 & 8) == 8) {
                size2 += hb.b(4, getField4());
            }
            if ((this.bitField0 & 16) == 16) {
                size2 += hb.b(5, getField5());
            }
            if ((this.bitField0 & 32) == 32) {
                size2 += hb.b(6, getField6());
            }
            if ((this.bitField0 & 64) == 64) {
                size2 += hb.e(7, this.field7_);
            }
            if ((this.bitField0 & 128) == 128) {
                size2 += hb.e(8, this.field8_);
            }
            if ((this.bitField0 & 256) == 256) {
                size2 += hb.b(9, getField9());
            }
            if ((this.bitField0 & 512) == 512) {
                size2 += hb.b(10, getField10());
            }
            if ((this.bitField0 & 1024) == 1024) {
                size2 += hb.b(11, getField11());
            }
            if ((this.bitField0 & 2048) == 2048) {
                size2 += hb.b(12, getField12());
            }
            if ((this.bitField0 & 4096) == 4096) {
                size2 += hb.b(13, getField13());
            }
            if ((this.bitField0 & 8192) == 8192) {
                size2 += hb.d(14, this.field14_);
            }
            if ((this.bitField0 & 16384) == 16384) {
                size2 += hb.b(15, getField15());
            }
            if ((this.bitField0 & 32768) == 32768) {
                size2 += hb.e(16, this.field16_);
            }
            if ((this.bitField0 & 65536) == 65536) {
                size2 += hb.b(17, getField17());
            }
            if ((this.bitField0 & 131072) == 131072) {
                size2 += hb.e(18, this.field18_);
            }
            if ((this.bitField0 & 262144) == 262144) {
                size2 += hb.b(19, getField19());
            }
            if ((this.bitField0 & 524288) == 524288) {
                size2 += hb.e(20, this.field20_);
            }
            if ((this.bitField0 & 1048576) == 1048576) {
                size2 += hb.b(21, getField21());
            }
            if ((this.bitField0 & 2097152) == 2097152) {
                size2 += hb.b(22, getField22());
            }
            if ((this.bitField0 & 4194304) == 4194304) {
                size2 += hb.e(23, this.field23_);
            }
            if ((this.bitField0 & 8388608) == 8388608) {
                size2 += hb.e(24, this.field24_);
            }
            if ((this.bitField0 & 16777216) == 16777216) {
                size2 += hb.e(25, this.field25_);
            }
            if ((this.bitField0 & 33554432) == 33554432) {
                size2 += hb.e(26, this.field26_);
            }
            int size3 = size2 + this.b_3.e();
            this.c_3 = size3;
            return size3;
        }

        @Override
        protected final Object a(hf.i method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ProfileMessage();
                case IS_INITIALIZED:
                    if (this.memoizedIsInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (this.memoizedIsInitialized == 0) {
                        return null;
                    }
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Fields 1 through 7 are required. The first missing one makes the message
                    // uninitialized, and fields 8 through 26 are never checked.
                    if (!hasField1()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else if (!hasField2()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else if (!hasField3()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else if (!hasField4()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else if (!hasField5()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else if (!hasField6()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else if (!hasField7()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 1;
                        }
                        return DEFAULT_INSTANCE;
                    }
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    hf.j visitor = (hf.j) arg0;
                    ProfileMessage other = (ProfileMessage) arg1;
                    this.field1_ = visitor.a(hasField1(), this.field1_, other.hasField1(), other.field1_);
                    this.field2_ = visitor.a(hasField2(), this.field2_, other.hasField2(), other.field2_);
                    this.field3_ = visitor.a(hasField3(), this.field3_, other.hasField3(), other.field3_);
                    this.field4_ = visitor.a(hasField4(), this.field4_, other.hasField4(), other.field4_);
                    this.field5_ = visitor.a(hasField5(), this.field5_, other.hasField5(), other.field5_);
                    this.field6_ = visitor.a(hasField6(), this.field6_, other.hasField6(), other.field6_);
                    this.field7_ = visitor.a(hasField7(), this.field7_, other.hasField7(), other.field7_);
                    this.field8_ = visitor.a(hasField8(), this.field8_, other.hasField8(), other.field8_);
                    this.field9_ = visitor.a(hasField9(), this.field9_, other.hasField9(), other.field9_);
                    this.field10_ = visitor.a(hasField10(), this.field10_, other.hasField10(), other.field10_);
                    this.field11_ = visitor.a(hasField11(), this.field11_, other.hasField11(), other.field11_);
                    this.field12_ = visitor.a(hasField12(), this.field12_, other.hasField12(), other.field12_);
                    this.field13_ = visitor.a(hasField13(), this.field13_, other.hasField13(), other.field13_);
                    this.field14_ = visitor.a(hasField14(), this.field14_, other.hasField14(), other.field14_);
                    this.field15_ = visitor.a(hasField15(), this.field15_, other.hasField15(), other.field15_);
                    this.field16_ = visitor.a(hasField16(), this.field16_, other.hasField16(), other.field16_);
                    this.field17_ = visitor.a(hasField17(), this.field17_, other.hasField17(), other.field17_);
                    this.field18_ = visitor.a(hasField18(), this.field18_, other.hasField18(), other.field18_);
                    this.field19_ = visitor.a(hasField19(), this.field19_, other.hasField19(), other.field19_);
                    this.field20_ = visitor.a(hasField20(), this.field20_, other.hasField20(), other.field20_);
                    this.field21_ = visitor.a(hasField21(), this.field21_, other.hasField21(), other.field21_);
                    this.field22_ = visitor.a(hasField22(), this.field22_, other.hasField22(), other.field22_);
                    this.field23_ = visitor.a(hasField23(), this.field23_, other.hasField23(), other.field23_);
                    this.field24_ = visitor.a(hasField24(), this.field24_, other.hasField24(), other.field24_);
                    this.field25_ = visitor.a(hasField25(), this.field25_, other.hasField25(), other.field25_);
                    this.field26_ = visitor.a(hasField26(), this.field26_, other.hasField26(), other.field26_);
                    // Presence bits are merged only for hf.h.a, just as in StringPairMessage.
                    if (visitor == hf.h.a) {
                        this.bitField0 |= other.bitField0;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    ha input = (ha) arg0;
                    hd extensionRegistry = (hd) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.a();
                            // The tags are field << 3 | wire type. For example, 24 is field 3 as a
                            // varint (3 << 3 | 0), and 34 is field 4 as length-delimited (4 << 3 |
                            // 2). Tag 128 (field 16) and the tags above it need a two-byte varint
                            // on the wire.
                            if (tag != 0) {
                                if (tag == 10) {
                                    String s = input.i();
                                    this.bitField0 |= 1;
                                    this.field1_ = s;
                                } else if (tag == 18) {
                                    String s2 = input.i();
                                    this.bitField0 |= 2;
                                    this.field2_ = s2;
                                } else if (tag == 24) {
                                    this.bitField0 |= 4;
                                    this.field3_ = input.e();
                                } else if (tag == 34) {
                                    String s3 = input.i();
                                    this.bitField0 |= 8;
                                    this.field4_ = s3;
                                } else if (tag == 42) {
                                    String s4 = input.i();
                                    this.bitField0 |= 16;
                                    this.field5_ = s4;
                                } else if (tag == 50) {
                                    String s5 = input.i();
                                    this.bitField0 |= 32;
                                    this.field6_ = s5;
                                } else if (tag == 56) {
                                    this.bitField0 |= 64;
                                    this.field7_ = input.e();
                                } else if (tag == 64) {
                                    this.bitField0 |= 128;
                                    this.field8_ = input.e();
                                } else if (tag == 74) {
                                    String s6 = input.i();
                                    this.bitField0 |= 256;
                                    this.field9_ = s6;
                                } else if (tag == 82) {
                                    String s7 = input.i();
                                    this.bitField0 |= 512;
                                    this.field10_ = s7;
                                } else if (tag == 90) {
                                    String s8 = input.i();
                                    this.bitField0 |= 1024;
                                    this.field11_ = s8;
                                } else if (tag == 98) {
                                    String s9 = input.i();
                                    this.bitField0 |= 2048;
                                    this.field12_ = s9;
                                } else if (tag == 106) {
                                    String s10 = input.i();
                                    this.bitField0 |= 4096;
                                    this.field13_ = s10;
                                } else if (tag == 112) {
                                    this.bitField0 |= 8192;
                                    // Field 14 is read with input.d(), which matches its long
                                    // type. Every other numeric field is read as an int with
                                    // input.e().
                                    this.field14_ = input.d();
                                } else if (tag == 122) {
                                    String s11 = input.i();
                                    this.bitField0 |= 16384;
                                    this.field15_ = s11;
                                } else if (tag == 128) {
                                    this.bitField0 |= 32768;
                                    this.field16_ = input.e();
                                } else if (tag == 138) {
                                    String s12 = input.i();
                                    this.bitField0 |= 65536;
                                    this.field17_ = s12;
                                } else if (tag == 144) {
                                    this.bitField0 |= 131072;
                                    this.field18_ = input.e();
                                } else if (tag == 154) {
                                    String s13 = input.i();
                                    this.bitField0 |= 262144;
                                    this.field19_ = s13;
                                } else if (tag == 160) {
                                    this.bitField0 |= 524288;
                                    this.field20_ = input.e();
                                } else if (tag == 170) {
                                    String s14 = input.i();
                                    this.bitField0 |= 1048576;
                                    this.field21_ = s14;
                                } else if (tag == 178) {
                                    String s15 = input.i();
                                    this.bitField0 |= 2097152;
                                    this.field22_ = s15;
                                } else if (tag == 184) {
                                    this.bitField0 |= 4194304;
                                    this.field23_ = input.e();
                                } else if (tag == 192) {
                                    this.bitField0 |= 8388608;
                                    this.field24_ = input.e();
                                } else if (tag == 200) {
                                    this.bitField0 |= 16777216;
                                    this.field25_ = input.e();
                                } else if (tag == 208) {
                                    this.bitField0 |= 33554432;
                                    this.field26_ = input.e();
                                } else if (!a(tag, input)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (hh e) {
                            throw new RuntimeException(e.a(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new hh(e2.getMessage()).a(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Same lazy, double-checked creation as above. It depends on PARSER being
                    // volatile.
                    if (PARSER == null) {
                        synchronized (ProfileMessage.class) {
                            if (PARSER == null) {
                                PARSER = new hf.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            // Reached after a stream merge or a GET_DEFAULT_INSTANCE request. Both return the
            // shared default instance.
            return DEFAULT_INSTANCE;
        }

        public static ho<ProfileMessage> getDefaultInstance() {
            return DEFAULT_INSTANCE.d();
        }

        static {
            DEFAULT_INSTANCE.g();
        }

        public static final class Builder extends hf.a<ProfileMessage, Builder> implements ActionOrBuilder {
            private Builder() {
                super(ProfileMessage.DEFAULT_INSTANCE);
            }
        }
    }
}
