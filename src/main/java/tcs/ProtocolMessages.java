package tcs;

import java.io.IOException;

public final class ProtocolMessages {

    public interface ActionOrBuilder2 extends MessageLiteOrBuilder {
    }

    public interface AlbumOrBuilder extends MessageLiteOrBuilder {
    }

    public interface EntryOrBuilder extends MessageLiteOrBuilder {
    }

    public interface AvatarOrBuilder extends MessageLiteOrBuilder {
    }

    public interface BoxOrBuilder extends MessageLiteOrBuilder {
    }

    public interface BorderOrBuilder extends MessageLiteOrBuilder {
    }

    public interface FaceOrBuilder extends MessageLiteOrBuilder {
    }

    public interface FaceOrBuilder2 extends MessageLiteOrBuilder {
    }

    public interface ConfigOrBuilder extends MessageLiteOrBuilder {
    }

    public interface ConfigOrBuilder2 extends MessageLiteOrBuilder {
    }

    /**
     * This message has three required fields: a string label on field 1 and two ints, count and
     * index, on fields 2 and 3.
     */
    public static final class Config extends GeneratedMessageLite<Config, Config.Builder> implements ConfigOrBuilder {
        private static final Config DEFAULT_INSTANCE;
        private static volatile Parser<Config> PARSER;
        private int bitField;
        private int count;
        private int index;
        private byte memoizedIsInitialized = (byte) -1;
        private String label = "";

        public static final class Builder extends GeneratedMessageLite.Builder<Config, Config.Builder> implements ConfigOrBuilder {
            private Builder() {
                super(Config.DEFAULT_INSTANCE);
            }
        }

        private Config() {
        }

        /**
         * Bit 1 marks label, bit 2 marks count and bit 4 marks index. The getters return stored
         * values whether or not the bit is set.
         */
        public boolean hasLabel() {
            return (this.bitField & 1) == 1;
        }

        public String getLabel() {
            return this.label;
        }

        public boolean hasCount() {
            return (this.bitField & 2) == 2;
        }

        public boolean hasIndex() {
            return (this.bitField & 4) == 4;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws CodedOutputStream.OutOfSpaceException, InvalidProtocolBufferException {
            // Fields are written in field-number order, and only when their presence bit is set. A
            // field left unset is omitted, not written as zero or "".
            if ((this.bitField & 1) == 1) {
                output.writeString(1, getLabel());
            }
            if ((this.bitField & 2) == 2) {
                output.b(2, this.count);
            }
            if ((this.bitField & 4) == 4) {
                output.b(3, this.index);
            }
            this.unknownFields.a(output);
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size has not been computed yet. After the first call the size is
            // cached, and since fields are not changed after building, it stays valid.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            if ((this.bitField & 1) == 1) {
                // Size is counted only for fields whose presence bit is set, matching exactly what
                // writeTo emits. Unknown fields are added last.
                size = 0 + CodedOutputStream.computeStringSize(1, getLabel());
            } else {
                size = 0;
            }
            if ((this.bitField & 2) == 2) {
                size += CodedOutputStream.e(2, this.count);
            }
            if ((this.bitField & 4) == 4) {
                size += CodedOutputStream.e(3, this.index);
            }
            this.memoizedSerializedSize = size + this.unknownFields.e();
            return this.memoizedSerializedSize;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            byte done = (byte) 0;
            Config other;
            boolean shouldMemoize;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Config();
                case IS_INITIALIZED:
                    byte isInitialized = this.memoizedIsInitialized;
                    // 1 means "known initialized" and 0 means "known not". Returning
                    // DEFAULT_INSTANCE signals success and null signals failure. The starting
                    // value of -1 means the check has not been done yet.
                    if (isInitialized == (byte) 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == (byte) 0) {
                        return null;
                    }
                    // All three fields are required. The message counts as initialized only when
                    // label, count and index are all present, and a result is cached only when the
                    // caller asks for it.
                    shouldMemoize = ((Boolean) arg0).booleanValue();
                    if (!hasLabel()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    } else if (!hasCount()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    } else if (hasIndex()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 1;
                        }
                        return DEFAULT_INSTANCE;
                    } else {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    }
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    other = (Config) arg1;
                    this.label = visitor.visitString(hasLabel(), this.label, other.hasLabel(), other.label);
                    this.count = visitor.visitInt(hasCount(), this.count, other.hasCount(), other.count);
                    this.index = visitor.visitInt(hasIndex(), this.index, other.hasIndex(), other.index);
                    // Only a merge ORs in the other message's presence bits. Any other visitor
                    // leaves bitField as it is, even though the values above were visited.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField |= other.bitField;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    while (done == (byte) 0) {
                        try {
                            int tag = input.readTag();
                            // tag 0 marks the end of the input
                            if (tag == 0) {
                                done = (byte) 1;
                            } else if (tag == 10) {
                                String s = input.i();
                                this.bitField |= 1;
                                this.label = s;
                            } else if (tag == 16) {
                                this.bitField |= 2;
                                this.count = input.e();
                            } else if (tag == 24) {
                                this.bitField |= 4;
                                this.index = input.e();
                            } else if (!parseUnknownField(tag, input)) {
                                done = (byte) 1;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // A parse failure is wrapped in an unchecked exception that carries
                            // this partly filled message. Fields read before the failure keep
                            // their values and their presence bits.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Both breaks fall through to return DEFAULT_INSTANCE. MERGE_FROM_STREAM fills
                    // this instance in place, so its return value carries no data.
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // This is double-checked lazy creation. PARSER is volatile, so a thread that
                    // sees it non-null sees a fully built parser. The lock makes sure only one is
                    // created.
                    if (PARSER == null) {
                        synchronized (Config.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        static {
            // The shared default instance is made immutable right away. Builders start from it,
            // and IS_INITIALIZED returns it to signal success.
            Config defaultInstance = new Config();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static Config getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Config> getParser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * This message has three required fields: an int code on field 1, a string name on field 2 and
     * an int level on field 3.
     */
    public static final class ItemInfo extends GeneratedMessageLite<ItemInfo, ItemInfo.Builder> implements ConfigOrBuilder2 {
        private static final ItemInfo DEFAULT_INSTANCE;
        private static volatile Parser<ItemInfo> PARSER;
        private int bitField;
        private int code;
        private int level;
        private byte memoizedIsInitialized = (byte) -1;
        private String name = "";

        public static final class Builder extends GeneratedMessageLite.Builder<ItemInfo, ItemInfo.Builder> implements ConfigOrBuilder2 {
            private Builder() {
                super(ItemInfo.DEFAULT_INSTANCE);
            }
        }

        private ItemInfo() {
        }

        /**
         * Bit 1 marks code, bit 2 marks name and bit 4 marks level. The getters return stored
         * values even when the bit is clear.
         */
        public boolean hasCode() {
            return (this.bitField & 1) == 1;
        }

        public int getCode() {
            return this.code;
        }

        public boolean hasName() {
            return (this.bitField & 2) == 2;
        }

        public String getName() {
            return this.name;
        }

        public boolean hasLevel() {
            return (this.bitField & 4) == 4;
        }

        public int getLevel() {
            return this.level;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws CodedOutputStream.OutOfSpaceException, InvalidProtocolBufferException {
            // Fields are written in field-number order, and only when their presence bit is set.
            // Unknown fields from parsing are appended after them.
            if ((this.bitField & 1) == 1) {
                output.b(1, this.code);
            }
            if ((this.bitField & 2) == 2) {
                output.writeString(2, getName());
            }
            if ((this.bitField & 4) == 4) {
                output.b(3, this.level);
            }
            this.unknownFields.a(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            if ((this.bitField & 1) == 1) {
                size = 0 + CodedOutputStream.e(1, this.code);
            } else {
                size = 0;
            }
            if ((this.bitField & 2) == 2) {
                size += CodedOutputStream.computeStringSize(2, getName());
            }
            if ((this.bitField & 4) == 4) {
                size += CodedOutputStream.e(3, this.level);
            }
            this.memoizedSerializedSize = size + this.unknownFields.e();
            return this.memoizedSerializedSize;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            byte done = (byte) 0;
            ItemInfo other;
            boolean shouldMemoize;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ItemInfo();
                case IS_INITIALIZED:
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == (byte) 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == (byte) 0) {
                        return null;
                    }
                    // The required-field check is the same as in Config. Code, name and level must
                    // all be present, or this returns null.
                    shouldMemoize = ((Boolean) arg0).booleanValue();
                    if (!hasCode()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    } else if (!hasName()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    } else if (hasLevel()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 1;
                        }
                        return DEFAULT_INSTANCE;
                    } else {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    }
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    other = (ItemInfo) arg1;
                    this.code = visitor.visitInt(hasCode(), this.code, other.hasCode(), other.code);
                    this.name = visitor.visitString(hasName(), this.name, other.hasName(), other.name);
                    this.level = visitor.visitInt(hasLevel(), this.level, other.hasLevel(), other.level);
                    // Only a merge ORs in the other message's presence bits. Other visitors leave
                    // bitField unchanged.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField |= other.bitField;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    while (done == (byte) 0) {
                        try {
                            int tag = input.readTag();
                            // tag 0 marks the end of the input
                            if (tag == 0) {
                                done = (byte) 1;
                            } else if (tag == 8) {
                                this.bitField |= 1;
                                this.code = input.e();
                            } else if (tag == 18) {
                                String s = input.i();
                                this.bitField |= 2;
                                this.name = s;
                            } else if (tag == 24) {
                                this.bitField |= 4;
                                this.level = input.e();
                            } else if (!parseUnknownField(tag, input)) {
                                done = (byte) 1;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (ItemInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        static {
            ItemInfo defaultInstance = new ItemInfo();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static Parser<ItemInfo> getParser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public enum ColorType implements Internal.EnumLite {
        E_FT_GRAY(1),
        E_FT_WHITE(2),
        E_FT_BLACK(3);

        private static final Internal.EnumLiteMap<ColorType> internalValueMap = new Internal.EnumLiteMap<ColorType>() {
        };
        private final int value;

        public final int getNumber() {
            return this.value;
        }

        /**
         * This maps a wire number to a constant and returns null for any number outside 1..3.
         * Callers must handle null for unrecognized values.
         */
        public static ColorType forNumber(int value) {
            if (value == 1) {
                return E_FT_GRAY;
            }
            if (value == 2) {
                return E_FT_WHITE;
            }
            if (value != 3) {
                return null;
            }
            return E_FT_BLACK;
        }

        private ColorType(int value) {
            this.value = value;
        }
    }

    public enum ErrorCode2 implements Internal.EnumLite {
        E_NONE(1),
        E_LOGIN_ERR(2),
        E_LOGIN_SAME_ERR(3),
        E_OTHER_ERR(4),
        E_TYPE_MEMBER_INFO_FAILED(5),
        E_TYPE_REPORT_FAILED(6),
        E_TYPE_SUPPLY_FAILED(7);

        private static final Internal.EnumLiteMap<ErrorCode2> CONVERTER = new Internal.EnumLiteMap<ErrorCode2>() {
        };
        private final int value;

        /**
         * This returns null for any number outside 1..7.
         */
        public static ErrorCode2 forNumber(int value) {
            switch (value) {
                case 1:
                    return E_NONE;
                case 2:
                    return E_LOGIN_ERR;
                case 3:
                    return E_LOGIN_SAME_ERR;
                case 4:
                    return E_OTHER_ERR;
                case 5:
                    return E_TYPE_MEMBER_INFO_FAILED;
                case 6:
                    return E_TYPE_REPORT_FAILED;
                case 7:
                    return E_TYPE_SUPPLY_FAILED;
                default:
                    return null;
            }
        }

        private ErrorCode2(int value) {
            this.value = value;
        }
    }

    public enum ErrorCode3 implements Internal.EnumLite {
        E_TYPE_CONFIG(1),
        E_TYPE_GAMELIST(2),
        E_TYPE_GAME_ACC(3),
        E_TYPE_AUTH(4),
        E_TYPE_PING(5),
        E_TYPE_GAME_CONFIG(6),
        E_TYPE_CHECK_AUTHORITY(7),
        E_TYPE_COS_TEMPORARY_KEY(8),
        E_TYPE_MEMBER_INFO(9),
        E_TYPE_OPERATE_INFO(10),
        E_TYPE_WEB_REQ(11),
        E_TYPE_RESERVE_REQ(12),
        E_TYPE_ACTIVITY_CENTER_REQ(14),
        E_TYPE_GAME_REPORT(15),
        E_TYPE_DISCOVER_INFO(16),
        E_TYPE_GAME_INFO(17),
        E_TYPE_OPERATE_INFO_NEW(18),
        E_TYPE_CONFIG_INFO(19),
        E_TYPE_FIRST_PAY(20),
        E_TYPE_CHECK_MULTIPLE_LOGIN(21),
        E_TYPE_BIND_OPENID_PHONE(22),
        E_TYPE_GET_LOCATION_REQ(23),
        E_TYPE_ACTION_REPORT(24),
        E_TYPE_HOPE_PROTECT(25);

        private static final Internal.EnumLiteMap<ErrorCode3> CONVERTER = new Internal.EnumLiteMap<ErrorCode3>() {
        };
        private final int value;

        public final int getNumber() {
            return this.value;
        }

        /**
         * Number 13 has no constant, so forNumber(13) returns null, just like any number outside
         * 1..25.
         */
        public static ErrorCode3 forNumber(int value) {
            switch (value) {
                case 1:
                    return E_TYPE_CONFIG;
                case 2:
                    return E_TYPE_GAMELIST;
                case 3:
                    return E_TYPE_GAME_ACC;
                case 4:
                    return E_TYPE_AUTH;
                case 5:
                    return E_TYPE_PING;
                case 6:
                    return E_TYPE_GAME_CONFIG;
                case 7:
                    return E_TYPE_CHECK_AUTHORITY;
                case 8:
                    return E_TYPE_COS_TEMPORARY_KEY;
                case 9:
                    return E_TYPE_MEMBER_INFO;
                case 10:
                    return E_TYPE_OPERATE_INFO;
                case 11:
                    return E_TYPE_WEB_REQ;
                case 12:
                    return E_TYPE_RESERVE_REQ;
                case 14:
                    return E_TYPE_ACTIVITY_CENTER_REQ;
                case 15:
                    return E_TYPE_GAME_REPORT;
                case 16:
                    return E_TYPE_DISCOVER_INFO;
                case 17:
                    return E_TYPE_GAME_INFO;
                case 18:
                    return E_TYPE_OPERATE_INFO_NEW;
                case 19:
                    return E_TYPE_CONFIG_INFO;
                case 20:
                    return E_TYPE_FIRST_PAY;
                case 21:
                    return E_TYPE_CHECK_MULTIPLE_LOGIN;
                case 22:
                    return E_TYPE_BIND_OPENID_PHONE;
                case 23:
                    return E_TYPE_GET_LOCATION_REQ;
                case 24:
                    return E_TYPE_ACTION_REPORT;
                case 25:
                    return E_TYPE_HOPE_PROTECT;
                default:
                    return null;
            }
        }

        private ErrorCode3(int value) {
            this.value = value;
        }
    }

    public enum LoginType2 implements Internal.EnumLite {
        E_LOGIN_NONE(1),
        E_LOGIN_QQ(2),
        E_LOGIN_WECHAT(3),
        E_LOGIN_GUEST(4),
        E_LOGIN_CUSTOMIZE(5);

        private static final Internal.EnumLiteMap<LoginType2> internalValueMap = new Internal.EnumLiteMap<LoginType2>() {
        };
        private final int value;

        public final int getNumber() {
            return this.value;
        }

        /**
         * This returns null for any number outside 1..5.
         */
        public static LoginType2 forNumber(int value) {
            if (value == 1) {
                return E_LOGIN_NONE;
            }
            if (value == 2) {
                return E_LOGIN_QQ;
            }
            if (value == 3) {
                return E_LOGIN_WECHAT;
            }
            if (value == 4) {
                return E_LOGIN_GUEST;
            }
            if (value != 5) {
                return null;
            }
            return E_LOGIN_CUSTOMIZE;
        }

        private LoginType2(int value) {
            this.value = value;
        }
    }

    public enum SignResult implements Internal.EnumLite {
        E_SIGN_SUCCESS(1),
        E_SIGN_FAIL(2),
        E_SIGN_NO_FIND(3),
        E_SIGN_UNKNOWN(4);

        private static final Internal.EnumLiteMap<SignResult> internalValueMap = new Internal.EnumLiteMap<SignResult>() {
        };
        private final int value;

        /**
         * This returns null for any number outside 1..4.
         */
        public static SignResult forNumber(int value) {
            if (value == 1) {
                return E_SIGN_SUCCESS;
            }
            if (value == 2) {
                return E_SIGN_FAIL;
            }
            if (value == 3) {
                return E_SIGN_NO_FIND;
            }
            if (value != 4) {
                return null;
            }
            return E_SIGN_UNKNOWN;
        }

        private SignResult(int value) {
            this.value = value;
        }
    }
}
