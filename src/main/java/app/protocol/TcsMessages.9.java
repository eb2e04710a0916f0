package app.protocol;

import java.io.IOException;

/**
 * Lite protocol messages, their builder interfaces and enums.
 */
public final class TcsMessages {

    public interface ConfigOrBuilder2 extends MessageLiteOrBuilder {}

    public interface FaceOrBuilder2 extends MessageLiteOrBuilder {}

    public interface FaceOrBuilder extends MessageLiteOrBuilder {}

    public interface KeyOrBuilder extends MessageLiteOrBuilder {}

    public interface BorderOrBuilder extends MessageLiteOrBuilder {}

    public interface BoxOrBuilder extends MessageLiteOrBuilder {}

    public interface AvatarOrBuilder extends MessageLiteOrBuilder {}

    public interface ActionOrBuilder2 extends MessageLiteOrBuilder {}

    public interface ConfigOrBuilder3 extends MessageLiteOrBuilder {}

    /**
     * Wire values start at 1. forNumber returns null for any other number, including 0, so callers
     * must handle null for unrecognized values.
     */
    public enum SignResult
        implements Internal.EnumLite {
        E_SIGN_SUCCESS(1),
        E_SIGN_FAIL(2),
        E_SIGN_NO_FIND(3),
        E_SIGN_UNKNOWN(4),
        ;

        /**
         * This returns null for anything outside 1 to 4, so an unknown number from the wire maps
         * to no constant.
         */
        public static SignResult forNumber(int value) {
            switch (value) {
                case 1: return E_SIGN_SUCCESS;
                case 2: return E_SIGN_FAIL;
                case 3: return E_SIGN_NO_FIND;
                case 4: return E_SIGN_UNKNOWN;
                default: return null;
            }
        }

        private static final Internal.EnumLiteMap<
            SignResult> internalValueMap =
                  new Internal.EnumLiteMap<SignResult>() {};


        private final int value;

        private SignResult(int value) {
            this.value = value;
        }
    }

    public enum ColorType
        implements Internal.EnumLite {
        E_FT_GRAY(1),
        E_FT_WHITE(2),
        E_FT_BLACK(3),
        ;

        public final int getNumber() {
            return value;
        }

        /**
         * This returns null for anything outside 1 to 3.
         */
        public static ColorType forNumber(int value) {
            switch (value) {
                case 1: return E_FT_GRAY;
                case 2: return E_FT_WHITE;
                case 3: return E_FT_BLACK;
                default: return null;
            }
        }

        private static final Internal.EnumLiteMap<
            ColorType> internalValueMap =
                  new Internal.EnumLiteMap<ColorType>() {};


        private final int value;

        private ColorType(int value) {
            this.value = value;
        }
    }

    public enum LoginType2
        implements Internal.EnumLite {
        E_LOGIN_NONE(1),
        E_LOGIN_QQ(2),
        E_LOGIN_WECHAT(3),
        E_LOGIN_GUEST(4),
        E_LOGIN_CUSTOMIZE(5),
        ;

        public final int getNumber() {
            return value;
        }

        /**
         * This returns null for anything outside 1 to 5.
         */
        public static LoginType2 forNumber(int value) {
            switch (value) {
                case 1: return E_LOGIN_NONE;
                case 2: return E_LOGIN_QQ;
                case 3: return E_LOGIN_WECHAT;
                case 4: return E_LOGIN_GUEST;
                case 5: return E_LOGIN_CUSTOMIZE;
                default: return null;
            }
        }

        private static final Internal.EnumLiteMap<
            LoginType2> internalValueMap =
                  new Internal.EnumLiteMap<LoginType2>() {};


        private final int value;

        private LoginType2(int value) {
            this.value = value;
        }
    }

    /**
     * A lite message with five optional fields. Level, count, ratio and priority must be set
     * before it counts as initialized.
     */
    public  static final class UserState extends
            GeneratedMessageLite<
                UserState, UserState.Builder> implements
            UserStateOrBuilder {
        /**
         * Strings start as "" instead of null, so the getters never return null before a field is
         * set.
         */
        private UserState() {
            label_ = "";
        }
        // One bit per field that has been set.
        private int bitField;
        private int level_;

        public boolean hasLevel() {
            return ((bitField & 0x00000001) == 0x00000001);
        }

        public int getLevel() {
            return level_;
        }

        /**
         * Setting a value also sets its presence bit. Setting zero still marks the field as
         * present and causes it to be written.
         */
        private void setLevel(int value) {
            bitField |= 0x00000001;
            level_ = value;
        }

        private int count_;

        public boolean hasCount() {
            return ((bitField & 0x00000002) == 0x00000002);
        }

        public int getCount() {
            return count_;
        }

        private void setCount(int value) {
            bitField |= 0x00000002;
            count_ = value;
        }

        private float ratio_;

        public boolean hasRatio() {
            return ((bitField & 0x00000004) == 0x00000004);
        }

        public float getRatio() {
            return ratio_;
        }

        private void setRatio(float value) {
            bitField |= 0x00000004;
            ratio_ = value;
        }

        private int priority_;

        public boolean hasPriority() {
            return ((bitField & 0x00000008) == 0x00000008);
        }

        public int getPriority() {
            return priority_;
        }

        private void setPriority(int value) {
            bitField |= 0x00000008;
            priority_ = value;
        }

        private String label_;

        public boolean hasLabel() {
            return ((bitField & 0x00000010) == 0x00000010);
        }

        public String getLabel() {
            return label_;
        }

        /**
         * Null is rejected here, so label_ is never null. Clearing the field would need the
         * presence bit cleared instead.
         */
        private void setLabel(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField |= 0x00000010;
            label_ = value;
        }

        private byte memoizedIsInitialized = -1;
        @Override
        public void writeTo(CodedOutputStream output)
                            throws CodedOutputStream.OutOfSpaceException,
                                InvalidProtocolBufferException {
            if (((bitField & 0x00000001) == 0x00000001)) {
                output.writeInt32(1, level_);
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                output.writeInt32(2, count_);
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                output.writeFloat(3, ratio_);
            }
            if (((bitField & 0x00000008) == 0x00000008)) {
                output.writeInt32(4, priority_);
            }
            // Optional fields are written only when their presence bit is set. Unset fields take
            // no bytes on the wire.
            if (((bitField & 0x00000010) == 0x00000010)) {
                output.writeString(5, getLabel());
            }
            // Unknown fields are written last, after all known fields.
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // A cached size of -1 means not yet computed. The cache is not cleared here, so it
            // assumes no field changes after the first call.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                    .computeInt32Size(1, level_);
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                    .computeInt32Size(2, count_);
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                    .computeFloatSize(3, ratio_);
            }
            if (((bitField & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                    .computeInt32Size(4, priority_);
            }
            if (((bitField & 0x00000010) == 0x00000010)) {
                // Each added size must match what writeTo emits for the same field, or the output
                // buffer will be sized wrong.
                size += CodedOutputStream.computeStringSize(5, getLabel());
            }
            size += unknownFields.getSerializedSize();
            return memoizedSerializedSize = size;
        }

        /**
         * Each new builder starts as a copy of the immutable default instance.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Every setter calls copyOnWrite first, so the shared instance the builder started from is
         * never changed in place.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                    UserState, Builder>
                implements UserStateOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            public Builder setLevel(int value) {
                copyOnWrite();
                ((UserState) instance).setLevel(value);
                return this;
            }

            public Builder setCount(int value) {
                copyOnWrite();
                ((UserState) instance).setCount(value);
                return this;
            }

            public Builder setRatio(float value) {
                copyOnWrite();
                ((UserState) instance).setRatio(value);
                return this;
            }

            public Builder setPriority(int value) {
                copyOnWrite();
                ((UserState) instance).setPriority(value);
                return this;
            }

            public Builder setLabel(
                    String value) {
                copyOnWrite();
                ((UserState) instance).setLabel(value);
                return this;
            }
        }
        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new UserState();
                }
                // The result is memoized in memoizedIsInitialized: -1 means not yet checked, 0
                // means a required field is unset, and 1 means all required fields are set. A null
                // return signals failure; a non-null return signals success.
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    // arg0 decides whether this check may cache its result. Without memoizing, a
                    // later change to the fields is still seen.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Only level, count, ratio and priority are required here. The label may be
                    // absent and the message still passes.
                    if (!hasLevel()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasCount()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasRatio()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasPriority()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // The visitor gets each field's presence on both sides, so it can choose which
                // value wins for each field.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor =
                        (GeneratedMessageLite.Visitor) arg0;
                    UserState other = (UserState) arg1;
                    level_ = visitor.visitInt(hasLevel(), level_,
                        other.hasLevel(), other.level_);
                    count_ = visitor.visitInt(hasCount(), count_,
                        other.hasCount(), other.count_);
                    ratio_ = visitor.visitFloat(hasRatio(), ratio_,
                        other.hasRatio(), other.ratio_);
                    priority_ = visitor.visitInt(hasPriority(), priority_,
                        other.hasPriority(), other.priority_);
                    label_ = visitor.visitString(hasLabel(), label_,
                        other.hasLabel(), other.label_);
                    // Presence bits are combined only for a merge. A field set on either side
                    // counts as set afterwards. For example, 0x03 merged with 0x14 gives 0x17.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField |= other.bitField;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input =
                        (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // A tag of 0 means the input is exhausted, and it ends the loop.
                                case 0:
                                    done = true;
                                    break;
                                // Each tag is the field number shifted left three bits plus the
                                // wire type: 8 is field 1 (1 << 3 = 8) with wire type 0 (varint).
                                case 8: {
                                    bitField |= 0x00000001;
                                    level_ = input.readInt32();
                                    break;
                                }
                                case 16: {
                                    bitField |= 0x00000002;
                                    count_ = input.readInt32();
                                    break;
                                }
                                // Tag 29 is field 3 shifted left three bits (24) plus wire type 5
                                // (fixed 32-bit), so the float is read as four raw bytes rather
                                // than a varint.
                                case 29: {
                                    bitField |= 0x00000004;
                                    ratio_ = input.readFloat();
                                    break;
                                }
                                case 32: {
                                    bitField |= 0x00000008;
                                    priority_ = input.readInt32();
                                    break;
                                }
                                // Tag 42 is field 5 (5 << 3 = 40) plus wire type 2
                                // (length-delimited), the encoding used for strings.
                                case 42: {
                                    // The string is read before the presence bit is set, so a read
                                    // that throws leaves the label's bit and value unchanged.
                                    String s = input.readString();
                                    bitField |= 0x00000010;
                                    label_ = s;
                                    break;
                                }
                                // Tags that match no known field are kept through
                                // parseUnknownField and written back out by writeTo, so they
                                // survive a round trip. A false return ends the loop the same way
                                // tag 0 does.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking builds the parser at most once. PARSER is volatile,
                    // so other threads never see a half-built parser.
                    if (PARSER == null) {    synchronized (UserState.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<UserState>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * This shared default instance is made immutable once in the static block. Builders start
         * from it, and copy-on-write keeps it from being changed.
         */
        private static final UserState DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new UserState();
            DEFAULT_INSTANCE.makeImmutable();
        }

        private static volatile Parser<UserState> PARSER;

        public static Parser<UserState> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * The marker interface implemented by UserState and its builder.
     */
    public interface UserStateOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * A lite message with eleven fields. Only code, name, description, size and width are required
     * for initialization; height, url, rank, score, total and limit are optional.
     */
    public  static final class RoomInfo extends
            GeneratedMessageLite<
                RoomInfo, RoomInfo.Builder> implements
            ConfigOrBuilder {
        /**
         * Name, description and url start as "", so their getters never return null.
         */
        private RoomInfo() {
            name_ = "";
            description_ = "";
            url_ = "";
        }
        // One bit per field that has been set.
        private int bitField;
        private int code_;

        public boolean hasCode() {
            return ((bitField & 0x00000001) == 0x00000001);
        }

        public int getCode() {
            return code_;
        }

        private String name_;

        public boolean hasName() {
            return ((bitField & 0x00000002) == 0x00000002);
        }

        public String getName() {
            return name_;
        }

        private String description_;

        public boolean hasDescription() {
            return ((bitField & 0x00000004) == 0x00000004);
        }

        public String getDescription() {
            return description_;
        }

        private int size_;

        public boolean hasSize() {
            return ((bitField & 0x00000008) == 0x00000008);
        }

        public int getSize() {
            return size_;
        }

        private int width_;

        public boolean hasWidth() {
            return ((bitField & 0x00000010) == 0x00000010);
        }

        public int getWidth() {
            return width_;
        }

        private int height_;

        public boolean hasHeight() {
            return ((bitField & 0x00000020) == 0x00000020);
        }

        public int getHeight() {
            return height_;
        }

        private String url_;

        public boolean hasUrl() {
            return ((bitField & 0x00000040) == 0x00000040);
        }

        public String getUrl() {
            return url_;
        }

        private int rank_;

        public boolean hasRank() {
            return ((bitField & 0x00000080) == 0x00000080);
        }

        public int getRank() {
            return rank_;
        }

        private int score_;

        public boolean hasScore() {
            return ((bitField & 0x00000100) == 0x00000100);
        }

        public int getScore() {
            return score_;
        }

        private int total_;

        public boolean hasTotal() {
            return ((bitField & 0x00000200) == 0x00000200);
        }

        public int getTotal() {
            return total_;
        }

        private int limit_;

        public boolean hasLimit() {
            return ((bitField & 0x00000400) == 0x00000400);
        }

        public int getLimit() {
            return limit_;
        }

        private byte memoizedIsInitialized = -1;
        @Override
        public void writeTo(CodedOutputStream output)
                            throws CodedOutputStream.OutOfSpaceException,
                                InvalidProtocolBufferException {
            if (((bitField & 0x00000001) == 0x00000001)) {
                output.writeInt32(1, code_);
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                output.writeString(2, getName());
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                output.writeString(3, getDescription());
            }
            if (((bitField & 0x00000008) == 0x00000008)) {
                output.writeInt32(4, size_);
            }
            if (((bitField & 0x00000010) == 0x00000010)) {
                output.writeInt32(5, width_);
            }
            if (((bitField & 0x00000020) == 0x00000020)) {
                output.writeInt32(6, height_);
            }
            if (((bitField & 0x00000040) == 0x00000040)) {
                output.writeString(7, getUrl());
            }
            if (((bitField & 0x00000080) == 0x00000080)) {
                output.writeInt32(8, rank_);
            }
            if (((bitField & 0x00000100) == 0x00000100)) {
                output.writeInt32(9, score_);
            }
            if (((bitField & 0x00000200) == 0x00000200)) {
                output.writeInt32(10, total_);
            }
            if (((bitField & 0x00000400) == 0x00000400)) {
                output.writeInt32(11, limit_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // The size is computed once and then cached in memoizedSerializedSize.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                    .computeInt32Size(1, code_);
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream.computeStringSize(2, getName());
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream.computeStringSize(3, getDescription());
            }
            if (((bitField & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                    .computeInt32Size(4, size_);
            }
            if (((bitField & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                    .computeInt32Size(5, width_);
            }
            if (((bitField & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                    .computeInt32Size(6, height_);
            }
            if (((bitField & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream.computeStringSize(7, getUrl());
            }
            if (((bitField & 0x00000080) == 0x00000080)) {
                size += CodedOutputStream
                    .computeInt32Size(8, rank_);
            }
            if (((bitField & 0x00000100) == 0x00000100)) {
                size += CodedOutputStream
                    .computeInt32Size(9, score_);
            }
            if (((bitField & 0x00000200) == 0x00000200)) {
                size += CodedOutputStream
                    .computeInt32Size(10, total_);
            }
            if (((bitField & 0x00000400) == 0x00000400)) {
                size += CodedOutputStream
                    .computeInt32Size(11, limit_);
            }
            size += unknownFields.getSerializedSize();
            return memoizedSerializedSize = size;
        }

        /**
         * This builder has no setters of its own, so fields are only filled by parsing or merging.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                    RoomInfo, Builder>
                implements ConfigOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }
        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new RoomInfo();
                }
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // The check stops at the first unset required field, in field order. Fields 6
                    // to 11 are never checked.
                    if (!hasCode()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasName()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasDescription()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasSize()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasWidth()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor =
                        (GeneratedMessageLite.Visitor) arg0;
                    RoomInfo other = (RoomInfo) arg1;
                    code_ = visitor.visitInt(hasCode(), code_,
                        other.hasCode(), other.code_);
                    name_ = visitor.visitString(hasName(), name_,
                        other.hasName(), other.name_);
                    description_ = visitor.visitString(hasDescription(), description_,
                        other.hasDescription(), other.description_);
                    size_ = visitor.visitInt(hasSize(), size_,
                        other.hasSize(), other.size_);
                    width_ = visitor.visitInt(hasWidth(), width_,
                        other.hasWidth(), other.width_);
                    height_ = visitor.visitInt(hasHeight(), height_,
                        other.hasHeight(), other.height_);
                    url_ = visitor.visitString(hasUrl(), url_,
                        other.hasUrl(), other.url_);
                    rank_ = visitor.visitInt(hasRank(), rank_,
                        other.hasRank(), other.rank_);
                    score_ = visitor.visitInt(hasScore(), score_,
                        other.hasScore(), other.score_);
                    total_ = visitor.visitInt(hasTotal(), total_,
                        other.hasTotal(), other.total_);
                    limit_ = visitor.visitInt(hasLimit(), limit_,
                        other.hasLimit(), other.limit_);
                    // The presence bits are combined only when merging, so after a merge a field
                    // counts as set if it was set on either side.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField |= other.bitField;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input =
                        (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8: {
                                    bitField |= 0x00000001;
                                    code_ = input.readInt32();
                                    break;
                                }
                                // Tag 18 is field 2 with wire type 2 (2 << 3 | 2 = 18).
                                case 18: {
                                    String s = input.readString();
                                    bitField |= 0x00000002;
                                    name_ = s;
                                    break;
                                }
                                case 26: {
                                    String s = input.readString();
                                    bitField |= 0x00000004;
                                    description_ = s;
                                    break;
                                }
                                case 32: {
                                    bitField |= 0x00000008;
                                    size_ = input.readInt32();
                                    break;
                                }
                                case 40: {
                                    bitField |= 0x00000010;
                                    width_ = input.readInt32();
                                    break;
                                }
                                case 48: {
                                    bitField |= 0x00000020;
                                    height_ = input.readInt32();
                                    break;
                                }
                                case 58: {
                                    String s = input.readString();
                                    bitField |= 0x00000040;
                                    url_ = s;
                                    break;
                                }
                                case 64: {
                                    bitField |= 0x00000080;
                                    rank_ = input.readInt32();
                                    break;
                                }
                                case 72: {
                                    bitField |= 0x00000100;
                                    score_ = input.readInt32();
                                    break;
                                }
                                case 80: {
                                    bitField |= 0x00000200;
                                    total_ = input.readInt32();
                                    break;
                                }
                                // Tag 88 is field 11 as a varint (11 << 3 = 88).
                                case 88: {
                                    bitField |= 0x00000400;
                                    limit_ = input.readInt32();
                                    break;
                                }
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // The parser is created lazily, at most once, under the class lock.
                    if (PARSER == null) {    synchronized (RoomInfo.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<RoomInfo>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * The immutable default instance is returned for GET_DEFAULT_INSTANCE, and every builder
         * starts from it.
         */
        private static final RoomInfo DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new RoomInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }

        private static volatile Parser<RoomInfo> PARSER;

        public static Parser<RoomInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * The marker interface implemented by RoomInfo and its builder.
     */
    public interface ConfigOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * A lite message with two strings. Both nickname and token must be set for it to count as
     * initialized.
     */
    public  static final class AccountInfo2 extends
            GeneratedMessageLite<
                AccountInfo2, AccountInfo2.Builder> implements
            AccountInfoOrBuilder2 {
        /**
         * Both strings start as "", so the getters never return null before parsing.
         */
        private AccountInfo2() {
            nickname_ = "";
            token_ = "";
        }
        // One bit per field that has been set.
        private int bitField;
        private String nickname_;

        public boolean hasNickname() {
            return ((bitField & 0x00000001) == 0x00000001);
        }

        public String getNickname() {
            return nickname_;
        }

        private String token_;

        public boolean hasToken() {
            return ((bitField & 0x00000002) == 0x00000002);
        }

        public String getToken() {
            return token_;
        }

        private byte memoizedIsInitialized = -1;
        @Override
        public void writeTo(CodedOutputStream output)
                            throws CodedOutputStream.OutOfSpaceException,
                                InvalidProtocolBufferException {
            if (((bitField & 0x00000001) == 0x00000001)) {
                output.writeString(1, getNickname());
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                output.writeString(2, getToken());
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // A cached size of -1 means the size has not been computed yet.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream.computeStringSize(1, getNickname());
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream.computeStringSize(2, getToken());
            }
            // Unknown fields count toward the size, matching what writeTo emits.
            size += unknownFields.getSerializedSize();
            return memoizedSerializedSize = size;
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                    AccountInfo2, Builder>
                implements AccountInfoOrBuilder2 {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }
        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AccountInfo2();
                }
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // An empty string that was actually parsed still counts as present. Only a
                    // field that never appeared fails the check.
                    if (!hasNickname()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasToken()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor =
                        (GeneratedMessageLite.Visitor) arg0;
                    AccountInfo2 other = (AccountInfo2) arg1;
                    nickname_ = visitor.visitString(hasNickname(), nickname_,
                        other.hasNickname(), other.nickname_);
                    token_ = visitor.visitString(hasToken(), token_,
                        other.hasToken(), other.token_);
                    // Only a merge combines the presence bits.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField |= other.bitField;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input =
                        (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10).
                                case 10: {
                                    String s = input.readString();
                                    bitField |= 0x00000001;
                                    nickname_ = s;
                                    break;
                                }
                                // Tag 18 is field 2 with wire type 2.
                                case 18: {
                                    String s = input.readString();
                                    bitField |= 0x00000002;
                                    token_ = s;
                                    break;
                                }
                                // An unknown tag is kept for writeTo. If it cannot be parsed, the
                                // loop stops.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // PARSER is volatile, so this lazy setup needs only one lock in the common
                    // case.
                    if (PARSER == null) {    synchronized (AccountInfo2.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<AccountInfo2>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * The shared instance is made immutable in the static block, before any builder copies
         * from it.
         */
        private static final AccountInfo2 DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new AccountInfo2();
            DEFAULT_INSTANCE.makeImmutable();
        }

        private static volatile Parser<AccountInfo2> PARSER;

        public static Parser<AccountInfo2> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * The marker interface implemented by AccountInfo2 and its builder.
     */
    public interface AccountInfoOrBuilder2 extends
            MessageLiteOrBuilder {
    }

}
