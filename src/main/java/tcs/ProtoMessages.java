package tcs;

import java.io.IOException;

public final class ProtoMessages {

    public static final class FilterOptions extends
            GeneratedMessageLite<FilterOptions, FilterOptions.Builder> implements
            FilterOptionsOrBuilder {
        private FilterOptions() {}
        /**
         * One presence bit per field: 0x01 type, 0x02 label, 0x04 tag, 0x08 width, 0x10
         * retryCount.
         */
        private int bitField0;
        /**
         * Defaults apply when a field is absent; hasType and the other has methods tell an unset
         * field from one set to its default value.
         */
        private int type = 1;
        public boolean hasType() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }
        /**
         * A stored number outside ColorType reads as E_FT_GRAY; the field default of 1 is also
         * E_FT_GRAY.
         */
        public ColorType getType() {
            ColorType result = ColorType.forNumber(type);
            return result == null ? ColorType.E_FT_GRAY : result;
        }
        /**
         * A null value throws before the presence bit is set, so a failed call leaves the message
         * unchanged.
         */
        private void setType(ColorType value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000001;
            type = value.getNumber();
        }
        private String label_ = "";
        public boolean hasLabel() {
            return ((bitField0 & 0x00000002) == 0x00000002);
        }
        public String getLabel() {
            return label_;
        }
        private void setLabel(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000002;
            label_ = value;
        }
        private String tag_ = "";
        public boolean hasTag() {
            return ((bitField0 & 0x00000004) == 0x00000004);
        }
        public String getTag() {
            return tag_;
        }
        private void setTag(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000004;
            tag_ = value;
        }
        /**
         * getWidth returns 100 when no width was parsed, while hasWidth stays false and writeTo
         * skips the field.
         */
        private int width = 100;
        public boolean hasWidth() {
            return ((bitField0 & 0x00000008) == 0x00000008);
        }
        public int getWidth() {
            return width;
        }
        private int retryCount;
        public boolean hasRetryCount() {
            return ((bitField0 & 0x00000010) == 0x00000010);
        }
        public int getRetryCount() {
            return retryCount;
        }
        private byte memoizedIsInitialized = -1;

        /**
         * Fields are written in field-number order, 1 through 5, followed by any unknown fields
         * kept from parsing.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws CodedOutputStream.OutOfSpaceException, InvalidProtocolBufferException {
            // only fields whose presence bit is set are written
            if ((bitField0 & 0x00000001) == 0x00000001) {
                output.writeEnum(1, type);
            }
            if ((bitField0 & 0x00000002) == 0x00000002) {
                output.writeString(2, getLabel());
            }
            if ((bitField0 & 0x00000004) == 0x00000004) {
                output.writeString(3, getTag());
            }
            if ((bitField0 & 0x00000008) == 0x00000008) {
                output.writeInt32(4, width);
            }
            if ((bitField0 & 0x00000010) == 0x00000010) {
                output.writeInt32(5, retryCount);
            }
            unknownFields.writeTo(output);
        }

        /**
         * This must check the same presence bits as writeTo, or the cached size will not match the
         * bytes written.
         */
        @Override
        public int getSerializedSize() {
            // the size is cached after the first computation
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0 & 0x00000001) == 0x00000001) {
                size += CodedOutputStream.computeEnumSize(1, type);
            }
            if ((bitField0 & 0x00000002) == 0x00000002) {
                size += CodedOutputStream.computeStringSize(2, getLabel());
            }
            if ((bitField0 & 0x00000004) == 0x00000004) {
                size += CodedOutputStream.computeStringSize(3, getTag());
            }
            if ((bitField0 & 0x00000008) == 0x00000008) {
                size += CodedOutputStream.computeInt32Size(4, width);
            }
            if ((bitField0 & 0x00000010) == 0x00000010) {
                size += CodedOutputStream.computeInt32Size(5, retryCount);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Builders start from the immutable default instance and copy it before the first change.
         */
        public static FilterOptions.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                FilterOptions, FilterOptions.Builder> implements
                FilterOptionsOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            public FilterOptions.Builder setType(ColorType value) {
                // copyOnWrite makes sure the instance being changed is not one already shared or
                // built.
                copyOnWrite();
                ((FilterOptions) instance).setType(value);
                return this;
            }


            public FilterOptions.Builder setLabel(
                    String value) {
                copyOnWrite();
                ((FilterOptions) instance).setLabel(value);
                return this;
            }


            public FilterOptions.Builder setTag(
                    String value) {
                copyOnWrite();
                ((FilterOptions) instance).setTag(value);
                return this;
            }
        }
        /**
         * Every message operation goes through this switch, keyed by the requested method;
         * anything not handled throws at the end.
         */
        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg1, Object arg2) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new FilterOptions();
                }
                // memoizedIsInitialized is -1 until checked, then 0 for missing required fields or
                // 1 for complete; a non-null return means initialized.
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    // arg1 says whether this result may be cached; only then is the 0 or 1 written
                    // back.
                    boolean shouldMemoize = ((Boolean) arg1).booleanValue();
                    // type, label and tag are required: a message missing any of them is
                    // uninitialized, while width and retryCount may be absent.
                    if (!hasType()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasLabel()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasTag()) {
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
                    return new FilterOptions.Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg1;
                    FilterOptions other = (FilterOptions) arg2;
                    // Each field is taken from other according to both presence flags and the
                    // visitor's rule.
                    type = visitor.visitInt(hasType(), type,
                            other.hasType(), other.type);
                    label_ = visitor.visitString(hasLabel(), label_,
                            other.hasLabel(), other.label_);
                    tag_ = visitor.visitString(hasTag(), tag_,
                            other.hasTag(), other.tag_);
                    width = visitor.visitInt(hasWidth(), width,
                            other.hasWidth(), other.width);
                    retryCount = visitor.visitInt(hasRetryCount(), retryCount,
                            other.hasRetryCount(), other.retryCount);
                    // Presence bits are combined only when merging; other visitors copy values but
                    // leave this message's bits as they are.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg1;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg2;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 with varint wire type: (1 << 3) | 0.
                                case 8: {
                                    int rawValue = input.readEnum();
                                    // A number not in ColorType is kept among the unknown fields,
                                    // so type and its presence bit stay as they were, and it is
                                    // still written back out by unknownFields.writeTo.
                                    if (ColorType.forNumber(rawValue) == null) {
                                        super.mergeVarintField(1, rawValue);
                                    } else {
                                        bitField0 |= 0x00000001;
                                        type = rawValue;
                                    }
                                    break;
                                }
                                // Tag 18 is field 2 as length-delimited: (2 << 3) | 2; tag 26 is
                                // field 3 the same way.
                                case 18: {
                                    String s = input.readString();
                                    bitField0 |= 0x00000002;
                                    label_ = s;
                                    break;
                                }
                                case 26: {
                                    String s = input.readString();
                                    bitField0 |= 0x00000004;
                                    tag_ = s;
                                    break;
                                }
                                // Tags 32 and 40 are fields 4 and 5 as varints: (4 << 3) and (5 <<
                                // 3).
                                case 32: {
                                    bitField0 |= 0x00000008;
                                    width = input.readInt32();
                                    break;
                                }
                                case 40: {
                                    bitField0 |= 0x00000010;
                                    retryCount = input.readInt32();
                                    break;
                                }
                                // Other tags are kept as unknown fields; a false return, as for an
                                // end-group tag, stops the loop.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors carry the partly filled message so callers can inspect what
                        // was read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // After a stream merge the loop exits with no return, so control falls through
                // here and returns DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Double-checked locking on the volatile PARSER creates one parser lazily, even
                // with several threads.
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (FilterOptions.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * The shared default has no presence bits set and is made immutable at class load.
         */
        private static final FilterOptions DEFAULT_INSTANCE = new FilterOptions();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private static volatile Parser<FilterOptions> PARSER;

        public static Parser<FilterOptions> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public enum ColorType implements Internal.EnumLite {
        E_FT_GRAY(1),
        E_FT_WHITE(2),
        E_FT_BLACK(3),
        ;

        public final int getNumber() {
            return this.value;
        }

        /**
         * Returns null for numbers outside 1 to 3; callers use that to spot values from a newer
         * schema.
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

    public enum LoginType2 implements Internal.EnumLite {
        E_LOGIN_NONE(1),
        E_LOGIN_QQ(2),
        E_LOGIN_WECHAT(3),
        E_LOGIN_GUEST(4),
        E_LOGIN_CUSTOMIZE(5),
        ;

        public final int getNumber() {
            return this.value;
        }

        /**
         * Returns null for numbers outside 1 to 5.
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

    public enum SignResult implements Internal.EnumLite {
        E_SIGN_SUCCESS(1),
        E_SIGN_FAIL(2),
        E_SIGN_NO_FIND(3),
        E_SIGN_UNKNOWN(4),
        ;

        /**
         * Returns null for numbers outside 1 to 4.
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



    public interface FilterOptionsOrBuilder extends
            MessageLiteOrBuilder {

    }

    public interface EntryOrBuilder extends MessageLiteOrBuilder {}

    public interface ItemOrBuilder extends MessageLiteOrBuilder {}

    public interface RecordOrBuilder extends MessageLiteOrBuilder {}

    public interface ElementOrBuilder extends MessageLiteOrBuilder {}

    public interface PayloadOrBuilder extends MessageLiteOrBuilder {}

    public interface BodyOrBuilder extends MessageLiteOrBuilder {}

    public interface UnitOrBuilder extends MessageLiteOrBuilder {}

    public interface NodeOrBuilder extends MessageLiteOrBuilder {}

    public interface BlockOrBuilder extends MessageLiteOrBuilder {}

    public interface PacketOrBuilder extends MessageLiteOrBuilder {}
}
