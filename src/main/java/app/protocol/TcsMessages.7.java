package app.protocol;

import java.io.IOException;
import java.util.List;

public final class TcsMessages {
    public interface FaceOrBuilder extends MessageLiteOrBuilder {
    }

    public interface BoxOrBuilder extends MessageLiteOrBuilder {
    }

    public interface BorderOrBuilder extends MessageLiteOrBuilder {
    }

    public interface KeyOrBuilder extends MessageLiteOrBuilder {
    }

    public interface ConfigOrBuilder extends MessageLiteOrBuilder {
    }

    public interface ConfigOrBuilder2 extends MessageLiteOrBuilder {
    }

    public interface ConfigOrBuilder3 extends MessageLiteOrBuilder {
    }

    public interface FaceOrBuilder2 extends MessageLiteOrBuilder {
    }

    /**
     * Wire numbers start at 1, and forNumber returns null for any number not listed here,
     * including 0. Callers must handle that null.
     */
    public enum ColorType implements Internal.EnumLite {
        E_FT_GRAY(1),
        E_FT_WHITE(2),
        E_FT_BLACK(3),
        ;

        private static final Internal.EnumLiteMap<ColorType> converter = new Internal.EnumLiteMap<ColorType>() {
            @Override
            public ColorType findValueByNumber(int number) {
                return ColorType.forNumber(number);
            }
        };
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static ColorType forNumber(int value) {
            switch (value) {
                case 1:
                    return E_FT_GRAY;
                case 2:
                    return E_FT_WHITE;
                case 3:
                    return E_FT_BLACK;
                default:
                    return null;
            }
        }

        ColorType(int value) {
            this.value = value;
        }
    }

    /**
     * The numbers 1 to 4 map to the constants. Any other number gives null from forNumber.
     */
    public enum SignResult implements Internal.EnumLite {
        E_SIGN_SUCCESS(1),
        E_SIGN_FAIL(2),
        E_SIGN_NO_FIND(3),
        E_SIGN_UNKNOWN(4),
        ;

        private static final Internal.EnumLiteMap<SignResult> converter = new Internal.EnumLiteMap<SignResult>() {
            @Override
            public SignResult findValueByNumber(int number) {
                return SignResult.forNumber(number);
            }
        };
        private final int value;

        public static SignResult forNumber(int value) {
            switch (value) {
                case 1:
                    return E_SIGN_SUCCESS;
                case 2:
                    return E_SIGN_FAIL;
                case 3:
                    return E_SIGN_NO_FIND;
                case 4:
                    return E_SIGN_UNKNOWN;
                default:
                    return null;
            }
        }

        SignResult(int value) {
            this.value = value;
        }
    }

    /**
     * The numbers 1 to 5 map to the constants. Any other number, including 0, gives null from
     * forNumber.
     */
    public enum LoginType2 implements Internal.EnumLite {
        E_LOGIN_NONE(1),
        E_LOGIN_QQ(2),
        E_LOGIN_WECHAT(3),
        E_LOGIN_GUEST(4),
        E_LOGIN_CUSTOMIZE(5),
        ;

        private static final Internal.EnumLiteMap<LoginType2> converter = new Internal.EnumLiteMap<LoginType2>() {
            @Override
            public LoginType2 findValueByNumber(int number) {
                return LoginType2.forNumber(number);
            }
        };
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static LoginType2 forNumber(int value) {
            switch (value) {
                case 1:
                    return E_LOGIN_NONE;
                case 2:
                    return E_LOGIN_QQ;
                case 3:
                    return E_LOGIN_WECHAT;
                case 4:
                    return E_LOGIN_GUEST;
                case 5:
                    return E_LOGIN_CUSTOMIZE;
                default:
                    return null;
            }
        }

        LoginType2(int value) {
            this.value = value;
        }
    }

    /**
     * Holds a name and a password, written as string fields 1 and 2. A has-bit in bitField0_
     * tracks each one, so a field set to "" still counts as present and is still written.
     */
    public static final class Credentials extends GeneratedMessageLite<Credentials, Credentials.Builder>
            implements CredentialsOrBuilder {
        private static final Credentials DEFAULT_INSTANCE = new Credentials();
        private static volatile Parser<Credentials> PARSER;
        /**
         * Bit 1 marks name as set and bit 2 marks password as set. Only setters and parsing turn
         * bits on; nothing in this class turns them off.
         */
        private int bitField0_;
        /**
         * Caches the required-field check: -1 means not yet checked, 0 means missing a required
         * field, 1 means complete.
         */
        private byte memoizedIsInitialized = -1;
        private String name_ = "";
        private String password_ = "";

        private Credentials() {
        }

        public boolean hasName() {
            return (this.bitField0_ & 1) == 1;
        }

        public String getName() {
            return this.name_;
        }

        /**
         * Rejects null because the has-bit would be set while there is no string to write.
         */
        private void setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 1;
            this.name_ = value;
        }

        public boolean hasPassword() {
            return (this.bitField0_ & 2) == 2;
        }

        public String getPassword() {
            return this.password_;
        }

        private void setPassword(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 2;
            this.password_ = value;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws CodedOutputStream.OutOfSpaceException, InvalidProtocolBufferException {
            // Only fields whose has-bit is set are written, so a field that keeps its default
            // value but was never set takes no bytes on the wire.
            if ((this.bitField0_ & 1) == 1) {
                output.writeString(1, getName());
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeString(2, getPassword());
            }
            // Unknown fields kept from parsing are written last, so data from a newer schema is
            // not lost when the message is passed on.
            this.unknownFields.a(output);
        }

        @Override
        public int m() {
            // -1 means the size has not been worked out yet. Once stored, the size is reused on
            // every later call, so it must not change after the message is shared.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // The size counts only fields that are present, which matches the gating in writeTo.
            // Both methods have to check the same bits or the buffer size will be wrong.
            size = ((this.bitField0_ & 1) == 1) ? 0 + CodedOutputStream.computeStringSize(1, getName()) : 0;
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeStringSize(2, getPassword());
            }
            size += this.unknownFields.e();
            this.memoizedSerializedSize = size;
            return size;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.i();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case NEW_MUTABLE_INSTANCE:
                    return new Credentials();
                case NEW_BUILDER:
                    return new Builder();
                // The return value encodes the answer: DEFAULT_INSTANCE means initialized and null
                // means not. A cached 1 or 0 skips the field checks.
                case IS_INITIALIZED: {
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    // Callers pass false to ask without caching the answer.
                    boolean shouldMemoize = (Boolean) arg0;
                    // Name and password are both required. If either one is absent, the message
                    // fails the check.
                    if (!hasName()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    } else if (!hasPassword()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE:
                    return null;
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Credentials credentials = (Credentials) arg1;
                    this.name_ = visitor.visitString(hasName(), this.name_, credentials.hasName(), credentials.name_);
                    this.password_ = visitor.visitString(hasPassword(), this.password_, credentials.hasPassword(), credentials.password_);
                    // Has-bits are combined only when merging. Other visitors leave this message's
                    // bits as they are.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= credentials.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Each tag is the field number shifted left by 3, combined with the
                            // wire type. For example, 10 = (1 << 3) | 2 is a length-delimited
                            // field 1, and 18 = (2 << 3) | 2 is field 2. A tag of 0 means the
                            // input has ended.
                            int tag = codedInputStream.a();
                            if (tag != 0) {
                                // If a field appears more than once, the later value replaces the
                                // earlier one.
                                if (tag == 10) {
                                    String value = codedInputStream.i();
                                    this.bitField0_ |= 1;
                                    this.name_ = value;
                                } else if (tag == 18) {
                                    String value = codedInputStream.i();
                                    this.bitField0_ |= 2;
                                    this.password_ = value;
                                } else if (!parseUnknownField(tag, codedInputStream)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Breaking out of the switch makes the method return DEFAULT_INSTANCE at its
                    // end.
                    break;
                }
                case GET_PARSER:
                    // This is double-checked locking on a volatile field, so only one parser is
                    // created even when threads race. The first check avoids taking the lock once
                    // the parser exists.
                    if (PARSER == null) {
                        synchronized (Credentials.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Any method kind not listed above is not supported by this message.
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        static {
            DEFAULT_INSTANCE.g();
        }

        public static Parser<Credentials> parser() {
            return DEFAULT_INSTANCE.d();
        }

        /**
         * The builder changes its own instance through the private setters, which reject null.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Credentials, Credentials.Builder>
                implements CredentialsOrBuilder {
            private Builder() {
                super(Credentials.DEFAULT_INSTANCE);
            }

            public Credentials.Builder setName(String value) {
                b();
                ((Credentials) instance).setName(value);
                return this;
            }

            public Credentials.Builder setPassword(String value) {
                b();
                ((Credentials) instance).setPassword(value);
                return this;
            }
        }
    }

    public interface CredentialsOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Holds two repeated message fields: items as field 1 and extras as field 2. Element order
     * follows the order of add calls and of the wire. An empty list writes nothing.
     */
    public static final class Container extends GeneratedMessageLite<Container, Container.Builder> implements AvatarOrBuilder {
        private static final Container DEFAULT_INSTANCE = new Container();
        private static volatile Parser<Container> PARSER;
        private byte memoizedIsInitialized = (byte) -1;
        /**
         * Both lists start out as a shared empty list. They are copied into a mutable list before
         * the first add while parsing.
         */
        private Internal.ProtobufList<Item> items_ = j();
        private Internal.ProtobufList<ClientInfo> extras_ = j();

        private Container() {
        }

        public List<Item> getItemsList() {
            return this.items_;
        }

        public int getItemsCount() {
            return this.items_.size();
        }

        public Item getItems(int index) {
            return this.items_.get(index);
        }

        public List<ClientInfo> getExtrasList() {
            return this.extras_;
        }

        public int getExtrasCount() {
            return this.extras_.size();
        }

        public ClientInfo getExtras(int index) {
            return this.extras_.get(index);
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws CodedOutputStream.OutOfSpaceException, InvalidProtocolBufferException {
            // Elements are written one at a time in list order, each under its own field number,
            // so the wire order of repeated fields matches the list.
            for (int i = 0; i < this.items_.size(); i++) {
                output.a(1, this.items_.get(i));
            }
            for (int i2 = 0; i2 < this.extras_.size(); i2++) {
                output.a(2, this.extras_.get(i2));
            }
            this.unknownFields.a(output);
        }

        @Override
        public int m() {
            int size;
            // Uses the same memo as in Credentials: -1 means not computed yet. The per-element
            // sizes are summed only once.
            int size2 = this.memoizedSerializedSize;
            if (size2 != -1) {
                size = size2;
            } else {
                size = 0;
                for (int i = 0; i < this.items_.size(); i++) {
                    size += CodedOutputStream.b(1, this.items_.get(i));
                }
                for (int i2 = 0; i2 < this.extras_.size(); i2++) {
                    size += CodedOutputStream.b(2, this.extras_.get(i2));
                }
                size2 = size + this.unknownFields.e();
                this.memoizedSerializedSize = size2;
            }
            return size2;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case NEW_MUTABLE_INSTANCE:
                    return new Container();
                case NEW_BUILDER:
                    return new Builder();
                // A Container is initialized only when every item and every extra is initialized.
                // The check stops at the first element that fails. Empty lists pass.
                case IS_INITIALIZED: {
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    boolean shouldMemoize = (Boolean) arg0;
                    int i = 0;
                    while (i < getItemsCount()) {
                        if (getItems(i).h()) {
                            i++;
                        } else {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = (byte) 0;
                            }
                            return null;
                        }
                    }
                    i = 0;
                    while (i < getExtrasCount()) {
                        if (getExtras(i).h()) {
                            i++;
                        } else {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = (byte) 0;
                            }
                            return null;
                        }
                    }
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                // Freezes both lists so that a built message cannot change afterwards.
                case MAKE_IMMUTABLE:
                    this.items_.b();
                    this.extras_.b();
                    return null;
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Container container = (Container) arg1;
                    // How each list is combined with the other message's list depends on the
                    // visitor passed in.
                    this.items_ = visitor.visitList(this.items_, container.items_);
                    this.extras_ = visitor.visitList(this.extras_, container.extras_);
                    GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = codedInputStream.a();
                            if (tag != 0) {
                                if (tag == 10) {
                                    // The list may be the shared empty list or a frozen one. It is
                                    // copied into a mutable list before adding, so that other
                                    // messages are not changed.
                                    if (!this.items_.a()) {
                                        this.items_ = GeneratedMessageLite.mutableCopy(this.items_);
                                    }
                                    // Each field-1 record (tag 10) is parsed as a nested Item with
                                    // the same extension registry. Field 2 (tag 18) is parsed the
                                    // same way as ClientInfo.
                                    this.items_.add(codedInputStream.readMessage(Item.parser(), extensionRegistryLite));
                                } else if (tag == 18) {
                                    if (!this.extras_.a()) {
                                        this.extras_ = GeneratedMessageLite.mutableCopy(this.extras_);
                                    }
                                    this.extras_.add(codedInputStream.readMessage(ClientInfo.parser(), extensionRegistryLite));
                                } else if (!parseUnknownField(tag, codedInputStream)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Container.class) {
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
            DEFAULT_INSTANCE.g();
        }

        public static Container getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Container> parser() {
            return DEFAULT_INSTANCE.d();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Container, Container.Builder>
                implements AvatarOrBuilder {
            private Builder() {
                super(Container.DEFAULT_INSTANCE);
            }
        }
    }

    public interface AvatarOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Holds text (field 1), fill and stroke colours (fields 2 and 3, stored as ColorType numbers),
     * and timeout and retries (fields 4 and 5).
     */
    public static final class ClientInfo extends GeneratedMessageLite<ClientInfo, ClientInfo.Builder> implements ActionOrBuilder2 {
        private static final ClientInfo DEFAULT_INSTANCE = new ClientInfo();
        private static volatile Parser<ClientInfo> PARSER;
        private int bitField0_;
        /**
         * Both colour fields start at 1, which is E_FT_GRAY, so an unset colour reads as gray.
         */
        private int fillType_ = 1;
        private byte memoizedIsInitialized = (byte) -1;
        private int retries_;
        private int strokeFillType_ = 1;
        /**
         * Timeout reads as 100 until it is set or parsed. It is written only when bit 8 is set.
         */
        private int timeout_ = 100;
        private String text_ = "";

        private ClientInfo() {
        }

        public boolean hasText() {
            return (this.bitField0_ & 1) == 1;
        }

        public String getText() {
            return this.text_;
        }

        private void setText(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 1;
            this.text_ = value;
        }

        public boolean hasFillType() {
            return (this.bitField0_ & 2) == 2;
        }

        public ColorType getFillType() {
            // If the stored number is not a known ColorType, the getter falls back to gray instead
            // of returning null.
            ColorType result = ColorType.forNumber(this.fillType_);
            return result == null ? ColorType.E_FT_GRAY : result;
        }

        private void setFillType(ColorType value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 2;
            // Stores the wire number, not the enum itself, so that writeTo and m() can use the
            // stored int directly.
            this.fillType_ = value.getNumber();
        }

        public boolean hasStrokeFillType() {
            return (this.bitField0_ & 4) == 4;
        }

        public ColorType getStrokeFillType() {
            ColorType result = ColorType.forNumber(this.strokeFillType_);
            return result == null ? ColorType.E_FT_GRAY : result;
        }

        private void setStrokeFillType(ColorType value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 4;
            this.strokeFillType_ = value.getNumber();
        }

        public boolean hasTimeout() {
            return (this.bitField0_ & 8) == 8;
        }

        public int getTimeout() {
            return this.timeout_;
        }

        public boolean hasRetries() {
            return (this.bitField0_ & 16) == 16;
        }

        public int getRetries() {
            return this.retries_;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws CodedOutputStream.OutOfSpaceException, InvalidProtocolBufferException {
            // The presence bits are 1 for text, 2 for fill, 4 for stroke, 8 for timeout and 16 for
            // retries. Each field is written only when its bit is set.
            if ((this.bitField0_ & 1) == 1) {
                output.writeString(1, getText());
            }
            if ((this.bitField0_ & 2) == 2) {
                output.d(2, this.fillType_);
            }
            if ((this.bitField0_ & 4) == 4) {
                output.d(3, this.strokeFillType_);
            }
            if ((this.bitField0_ & 8) == 8) {
                output.b(4, this.timeout_);
            }
            if ((this.bitField0_ & 16) == 16) {
                output.b(5, this.retries_);
            }
            this.unknownFields.a(output);
        }

        @Override
        public int m() {
            int size;
            int size2 = this.memoizedSerializedSize;
            if (size2 != -1) {
                size = size2;
            } else {
                // Each size term uses the same bit as writeTo, so the computed size and the
                // written bytes stay in step.
                size = ((this.bitField0_ & 1) == 1) ? 0 + CodedOutputStream.computeStringSize(1, getText()) : 0;
                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.g(2, this.fillType_);
                }
                if ((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.g(3, this.strokeFillType_);
                }
                if ((this.bitField0_ & 8) == 8) {
                    size += CodedOutputStream.e(4, this.timeout_);
                }
                if ((this.bitField0_ & 16) == 16) {
                    size += CodedOutputStream.e(5, this.retries_);
                }
                size2 = size + this.unknownFields.e();
                this.memoizedSerializedSize = size2;
            }
            return size2;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.i();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case NEW_MUTABLE_INSTANCE:
                    return new ClientInfo();
                case NEW_BUILDER:
                    return new Builder();
                case IS_INITIALIZED: {
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    boolean shouldMemoize = (Boolean) arg0;
                    // Text, fill type and stroke fill type are required. Timeout and retries are
                    // optional and are not checked here.
                    if (!hasText()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    } else if (!hasFillType()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    } else if (!hasStrokeFillType()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE:
                    return null;
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ClientInfo other = (ClientInfo) arg1;
                    this.text_ = visitor.visitString(hasText(), this.text_, other.hasText(), other.text_);
                    this.fillType_ = visitor.visitInt(hasFillType(), this.fillType_, other.hasFillType(), other.fillType_);
                    this.strokeFillType_ = visitor.visitInt(hasStrokeFillType(), this.strokeFillType_, other.hasStrokeFillType(), other.strokeFillType_);
                    this.timeout_ = visitor.visitInt(hasTimeout(), this.timeout_, other.hasTimeout(), other.timeout_);
                    this.retries_ = visitor.visitInt(hasRetries(), this.retries_, other.hasRetries(), other.retries_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = codedInputStream.a();
                            if (tag != 0) {
                                if (tag == 10) {
                                    String value = codedInputStream.i();
                                    this.bitField0_ |= 1;
                                    this.text_ = value;
                                } else if (tag == 16) {
                                    int value = codedInputStream.k();
                                    // A colour number that ColorType does not know is kept as an
                                    // unknown varint field, so it is not lost. The has-bit stays
                                    // clear, so a message with only unknown colours fails the
                                    // required check.
                                    if (ColorType.forNumber(value) == null) {
                                        super.mergeVarintField(2, value);
                                    } else {
                                        this.bitField0_ |= 2;
                                        this.fillType_ = value;
                                    }
                                } else if (tag == 24) {
                                    int value = codedInputStream.k();
                                    if (ColorType.forNumber(value) == null) {
                                        super.mergeVarintField(3, value);
                                    } else {
                                        this.bitField0_ |= 4;
                                        this.strokeFillType_ = value;
                                    }
                                } else if (tag == 32) {
                                    // Timeout and retries are taken as given, with no range check.
                                    // Negative values are accepted.
                                    this.bitField0_ |= 8;
                                    this.timeout_ = codedInputStream.e();
                                } else if (tag == 40) {
                                    this.bitField0_ |= 16;
                                    this.retries_ = codedInputStream.e();
                                } else if (!parseUnknownField(tag, codedInputStream)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (ClientInfo.class) {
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
            DEFAULT_INSTANCE.g();
        }

        public static Parser<ClientInfo> parser() {
            return DEFAULT_INSTANCE.d();
        }

        /**
         * The builder exposes setters only for the required fields. Timeout and retries can be set
         * only through parsing or merging.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ClientInfo, ClientInfo.Builder>
                implements ActionOrBuilder2 {
            private Builder() {
                super(ClientInfo.DEFAULT_INSTANCE);
            }

            public ClientInfo.Builder setText(String value) {
                b();
                ((ClientInfo) instance).setText(value);
                return this;
            }

            public ClientInfo.Builder setFillType(ColorType value) {
                b();
                ((ClientInfo) instance).setFillType(value);
                return this;
            }

            public ClientInfo.Builder setStrokeFillType(ColorType value) {
                b();
                ((ClientInfo) instance).setStrokeFillType(value);
                return this;
            }
        }
    }

    public interface ActionOrBuilder2 extends MessageLiteOrBuilder {
    }

}
