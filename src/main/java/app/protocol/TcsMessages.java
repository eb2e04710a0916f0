package app.protocol;

import java.io.IOException;

public final class TcsMessages {

    public interface ActionOrBuilder2 extends MessageLiteOrBuilder {
    }

    public interface BoxOrBuilder extends MessageLiteOrBuilder {
    }

    public interface BorderOrBuilder extends MessageLiteOrBuilder {
    }

    public interface ConfigOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * PlayerInfo wraps a single string field, value (field number 1). The field is required:
     * IS_INITIALIZED reports success only when it has been set.
     */
    public static final class PlayerInfo extends GeneratedMessageLite<PlayerInfo, PlayerInfo.Builder> implements ConfigOrBuilder2 {
        private static final PlayerInfo defaultInstance = new PlayerInfo();
        private static volatile Parser<PlayerInfo> parser;
        /**
         * Bit 1 records whether value was set explicitly. An empty string in value_ alone does not
         * tell a set field from an unset one.
         */
        private int bitField0;
        /**
         * Memoized initialization state: -1 means not yet computed, 0 means known uninitialized, 1
         * means known initialized.
         */
        private byte memoizedIsInitialized = -1;
        private String value_ = "";

        private PlayerInfo() {
        }

        public boolean hasValue() {
            return (this.bitField0 & 1) == 1;
        }

        public String getValue() {
            return this.value_;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws CodedOutputStream.OutOfSpaceException, InvalidProtocolBufferException {
            // The field is written only when its presence bit is set, so an unset field adds no
            // bytes at all. Unknown fields read earlier are written back after the known ones.
            if ((this.bitField0 & 1) == 1) {
                output.writeString(1, getValue());
            }
            this.unknownFields.a(output);
        }

        @Override
        public int m() {
            // -1 marks the size as not yet computed. Once stored, the cached size is returned as
            // is, so the message must not change after it has been measured.
            int memoizedSerializedSize = this.memoizedSerializedSize;
            if (memoizedSerializedSize != -1) {
                return memoizedSerializedSize;
            }
            // This must count exactly the bytes writeTo produces: the string field only when its
            // bit is set, plus the retained unknown fields.
            return this.memoizedSerializedSize = ((this.bitField0 & 1) == 1 ? 0 + CodedOutputStream.computeStringSize(1, getValue()) : 0) + this.unknownFields.e();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            CodedInputStream input;
            ExtensionRegistryLite extensionRegistry;
            boolean done;
            int tag;
            // The cached state is read once up front. The IS_INITIALIZED branch uses this copy
            // rather than rereading the field.
            byte isInitialized = this.memoizedIsInitialized;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new PlayerInfo();
                case IS_INITIALIZED:
                    // A non-null result (the default instance) signals "initialized" and null
                    // signals "not initialized". No Boolean is returned.
                    if (isInitialized == 1) {
                        return defaultInstance;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    // arg0 says whether the result may be memoized. When it is false, the check is
                    // recomputed on every call and the cache stays at -1.
                    boolean z = (Boolean) arg0;
                    if (hasValue()) {
                        if (z) {
                            this.memoizedIsInitialized = 1;
                        }
                        return defaultInstance;
                    }
                    if (z) {
                        this.memoizedIsInitialized = 0;
                    }
                    return null;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    PlayerInfo other = (PlayerInfo) arg1;
                    // The visitor takes presence into account for both sides, so an unset field in
                    // other does not overwrite a set field here when merging.
                    this.value_ = visitor.visitString(hasValue(), this.value_, other.hasValue(), other.value_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0 |= other.bitField0;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    input = (CodedInputStream) arg0;
                    extensionRegistry = (ExtensionRegistryLite) arg1;
                    done = false;
                    while (!done) {
                        try {
                            // Each tag packs the field number and wire type. A tag of 0 means the
                            // input has ended.
                            tag = input.a();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                String s = input.i();
                                // The presence bit is set together with the value, so an empty
                                // string read from the stream still counts as present.
                                this.bitField0 |= 1;
                                this.value_ = s;
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // After a successful merge the switch falls through and returns the default
                    // instance. This value is not the merged message.
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked lazy creation. The field is volatile so that a parser
                    // assigned by one thread is fully visible to others without taking the lock.
                    if (parser == null) {
                        synchronized (PlayerInfo.class) {
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
            return defaultInstance;
        }

        public static PlayerInfo getDefaultInstance() {
            return defaultInstance;
        }

        public static Parser<PlayerInfo> parser() {
            return defaultInstance.d();
        }

        /**
         * The builder starts from the shared default instance, so a new builder begins with every
         * field unset.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<PlayerInfo, PlayerInfo.Builder> implements ConfigOrBuilder2 {
            private Builder() {
                super(PlayerInfo.defaultInstance);
            }
        }

        static {
            defaultInstance.g();
        }
    }

    public interface ConfigOrBuilder2 extends MessageLiteOrBuilder {
    }

    /**
     * LabelValue holds one string field, label (field number 1). It follows the same rules as
     * PlayerInfo: the label must be present for the message to count as initialized.
     */
    public static final class LabelValue extends GeneratedMessageLite<LabelValue, LabelValue.Builder> implements FaceOrBuilder2 {
        private static final LabelValue defaultInstance = new LabelValue();
        private static volatile Parser<LabelValue> parser;
        private int bitField0;
        private String label_ = "";
        private byte memoizedIsInitialized = -1;

        private LabelValue() {
        }

        public boolean hasLabel() {
            return (this.bitField0 & 1) == 1;
        }

        public String getLabel() {
            return this.label_;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws CodedOutputStream.OutOfSpaceException, InvalidProtocolBufferException {
            if ((this.bitField0 & 1) == 1) {
                output.writeString(1, getLabel());
            }
            this.unknownFields.a(output);
        }

        @Override
        public int m() {
            int memoizedSerializedSize = this.memoizedSerializedSize;
            if (memoizedSerializedSize != -1) {
                return memoizedSerializedSize;
            }
            return this.memoizedSerializedSize = ((this.bitField0 & 1) == 1 ? 0 + CodedOutputStream.computeStringSize(1, getLabel()) : 0) + this.unknownFields.e();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            CodedInputStream input;
            ExtensionRegistryLite extensionRegistry;
            boolean done;
            int tag;
            byte isInitialized = this.memoizedIsInitialized;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new LabelValue();
                case IS_INITIALIZED:
                    if (isInitialized == 1) {
                        return defaultInstance;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    boolean z = (Boolean) arg0;
                    if (hasLabel()) {
                        if (z) {
                            this.memoizedIsInitialized = 1;
                        }
                        return defaultInstance;
                    }
                    if (z) {
                        this.memoizedIsInitialized = 0;
                    }
                    return null;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    LabelValue other = (LabelValue) arg1;
                    this.label_ = visitor.visitString(hasLabel(), this.label_, other.hasLabel(), other.label_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0 |= other.bitField0;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    input = (CodedInputStream) arg0;
                    extensionRegistry = (ExtensionRegistryLite) arg1;
                    done = false;
                    while (!done) {
                        try {
                            tag = input.a();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                String s = input.i();
                                this.bitField0 |= 1;
                                this.label_ = s;
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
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
                    if (parser == null) {
                        synchronized (LabelValue.class) {
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
            return defaultInstance;
        }

        public static LabelValue getDefaultInstance() {
            return defaultInstance;
        }

        public static Parser<LabelValue> parser() {
            return defaultInstance.d();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<LabelValue, LabelValue.Builder> implements FaceOrBuilder2 {
            private Builder() {
                super(LabelValue.defaultInstance);
            }
        }

        static {
            defaultInstance.g();
        }
    }

    public interface FaceOrBuilder2 extends MessageLiteOrBuilder {
    }

    /**
     * Face carries one 64-bit integer, value (field number 1). It is required for initialization.
     * 0 is a valid stored value, so presence comes only from the bit.
     */
    public static final class Face extends GeneratedMessageLite<Face, Face.CompressionBuilder> implements FaceOrBuilder {
        private static final Face defaultInstance = new Face();
        private static volatile Parser<Face> parser;
        private int bitField0;
        private byte memoizedIsInitialized = -1;
        /**
         * Defaults to 0. hasValue(), not this field, tells an explicit 0 from an unset field.
         */
        private long value_;

        private Face() {
        }

        public boolean hasValue() {
            return (this.bitField0 & 1) == 1;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws CodedOutputStream.OutOfSpaceException, InvalidProtocolBufferException {
            if ((this.bitField0 & 1) == 1) {
                output.a(1, this.value_);
            }
            this.unknownFields.a(output);
        }

        @Override
        public int m() {
            int memoizedSerializedSize = this.memoizedSerializedSize;
            if (memoizedSerializedSize != -1) {
                return memoizedSerializedSize;
            }
            return this.memoizedSerializedSize = ((this.bitField0 & 1) == 1 ? 0 + CodedOutputStream.d(1, this.value_) : 0) + this.unknownFields.e();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            CodedInputStream input;
            ExtensionRegistryLite extensionRegistry;
            boolean done;
            int tag;
            byte isInitialized = this.memoizedIsInitialized;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Face();
                case IS_INITIALIZED:
                    if (isInitialized == 1) {
                        return defaultInstance;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    boolean z = (Boolean) arg0;
                    if (hasValue()) {
                        if (z) {
                            this.memoizedIsInitialized = 1;
                        }
                        return defaultInstance;
                    }
                    if (z) {
                        this.memoizedIsInitialized = 0;
                    }
                    return null;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new CompressionBuilder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Face other = (Face) arg1;
                    // visitLong merges using presence on both sides, so an unset value in other
                    // leaves this one alone.
                    this.value_ = visitor.visitLong(hasValue(), this.value_, other.hasValue(), other.value_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0 |= other.bitField0;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    input = (CodedInputStream) arg0;
                    extensionRegistry = (ExtensionRegistryLite) arg1;
                    done = false;
                    while (!done) {
                        try {
                            tag = input.a();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.bitField0 |= 1;
                                this.value_ = input.d();
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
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
                    if (parser == null) {
                        synchronized (Face.class) {
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
            return defaultInstance;
        }

        public static Face getDefaultInstance() {
            return defaultInstance;
        }

        public static Parser<Face> parser() {
            return defaultInstance.d();
        }

        public static final class CompressionBuilder extends GeneratedMessageLite.Builder<Face, Face.CompressionBuilder> implements FaceOrBuilder {
            private CompressionBuilder() {
                super(Face.defaultInstance);
            }
        }

        static {
            defaultInstance.g();
        }
    }

    public interface FaceOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * ListPayload has three fields: id (field 1), name (field 2) and a repeated list of ItemInfo2
     * entries (field 3). Id and name are required. Every item must also pass its own
     * initialization check before the whole payload counts as initialized.
     */
    public static final class ListPayload extends GeneratedMessageLite<ListPayload, ListPayload.StorageBuilder> implements ListPayloadOrBuilder {
        private static final ListPayload defaultInstance = new ListPayload();
        private static volatile Parser<ListPayload> parser;
        private int bitField0;
        private int id_;
        private Internal.ProtobufList<ItemInfo2> items_ = j();
        private byte memoizedIsInitialized = -1;
        private String name_ = "";

        private ListPayload() {
        }

        public boolean hasId() {
            return (this.bitField0 & 1) == 1;
        }

        public boolean hasName() {
            return (this.bitField0 & 2) == 2;
        }

        public String getName() {
            return this.name_;
        }

        public int getItemsCount() {
            return this.items_.size();
        }

        public ItemInfo2 getItems(int index) {
            return this.items_.get(index);
        }

        @Override
        public void writeTo(CodedOutputStream output) throws CodedOutputStream.OutOfSpaceException, InvalidProtocolBufferException {
            if ((this.bitField0 & 1) == 1) {
                output.b(1, this.id_);
            }
            if ((this.bitField0 & 2) == 2) {
                output.writeString(2, getName());
            }
            // Items are written one by one, in list order, all under field number 3. An empty list
            // writes nothing for this field.
            for (int i = 0; i < this.items_.size(); i++) {
                output.a(3, this.items_.get(i));
            }
            this.unknownFields.a(output);
        }

        @Override
        public int m() {
            int memoizedSerializedSize = this.memoizedSerializedSize;
            if (memoizedSerializedSize != -1) {
                return memoizedSerializedSize;
            }
            int size = 0;
            if ((this.bitField0 & 1) == 1) {
                size = 0 + CodedOutputStream.e(1, this.id_);
            }
            if ((this.bitField0 & 2) == 2) {
                size += CodedOutputStream.computeStringSize(2, getName());
            }
            // Every item's size is added here, so this total matches what writeTo emits for field
            // 3.
            int i = 0;
            while (i < this.items_.size()) {
                size += CodedOutputStream.b(3, this.items_.get(i));
                i++;
            }
            return this.memoizedSerializedSize = size + this.unknownFields.e();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            CodedInputStream input;
            ExtensionRegistryLite extensionRegistry;
            boolean done;
            int tag;
            byte isInitialized = this.memoizedIsInitialized;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new ListPayload();
                case IS_INITIALIZED:
                    if (isInitialized == 1) {
                        return defaultInstance;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    boolean z = (Boolean) arg0;
                    if (!hasId()) {
                        if (z) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else if (!hasName()) {
                        if (z) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else {
                        // Each nested item is checked in order, and the first one that fails
                        // decides the result. With no items at all, only id and name matter.
                        for (int i = 0; i < getItemsCount(); i++) {
                            if (!getItems(i).h()) {
                                if (z) {
                                    this.memoizedIsInitialized = 0;
                                }
                                return null;
                            }
                        }
                        if (z) {
                            this.memoizedIsInitialized = 1;
                        }
                        return defaultInstance;
                    }
                case MAKE_IMMUTABLE:
                    // Freezing the items list here is what lets the copy-before-add step in
                    // MERGE_FROM_STREAM detect a list that must not be changed in place.
                    this.items_.b();
                    return null;
                case NEW_BUILDER:
                    return new StorageBuilder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ListPayload other = (ListPayload) arg1;
                    this.id_ = visitor.visitInt(hasId(), this.id_, other.hasId(), other.id_);
                    this.name_ = visitor.visitString(hasName(), this.name_, other.hasName(), other.name_);
                    // Unlike the scalar fields, the list has no presence bit. The visitor combines
                    // the two lists directly.
                    this.items_ = visitor.visitList(this.items_, other.items_);
                    // Presence bits are OR-ed only when merging. Any other visitor leaves this
                    // message's bits as they were, so has*() keeps reflecting its own fields.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0 |= other.bitField0;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    input = (CodedInputStream) arg0;
                    extensionRegistry = (ExtensionRegistryLite) arg1;
                    done = false;
                    while (!done) {
                        try {
                            tag = input.a();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.bitField0 |= 1;
                                this.id_ = input.e();
                            } else if (tag == 18) {
                                String s = input.i();
                                this.bitField0 |= 2;
                                this.name_ = s;
                            } else if (tag == 26) {
                                // The list may be an immutable shared instance, for example after
                                // MAKE_IMMUTABLE or when it came from the default. It is copied
                                // before the first add so that a shared list is never mutated.
                                if (!this.items_.a()) {
                                    this.items_ = GeneratedMessageLite.mutableCopy(this.items_);
                                }
                                this.items_.add(input.readMessage(ItemInfo2.parser(), extensionRegistry));
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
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
                    if (parser == null) {
                        synchronized (ListPayload.class) {
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
            return defaultInstance;
        }

        public static ListPayload getDefaultInstance() {
            return defaultInstance;
        }

        public static Parser<ListPayload> parser() {
            return defaultInstance.d();
        }

        public static final class StorageBuilder extends GeneratedMessageLite.Builder<ListPayload, ListPayload.StorageBuilder> implements ListPayloadOrBuilder {
            private StorageBuilder() {
                super(ListPayload.defaultInstance);
            }
        }

        static {
            defaultInstance.g();
        }
    }

    public interface ListPayloadOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * ItemInfo2 has an id (field 1), a name (field 2) and an optional count (field 3). Only id and
     * name are required for initialization. A message with no count still passes the check.
     */
    public static final class ItemInfo2 extends GeneratedMessageLite<ItemInfo2, ItemInfo2.Builder> implements ItemInfoOrBuilder {
        private static final ItemInfo2 defaultInstance = new ItemInfo2();
        private static volatile Parser<ItemInfo2> parser;
        private int bitField0;
        private int count_;
        private int id_;
        private byte memoizedIsInitialized = -1;
        private String name_ = "";

        private ItemInfo2() {
        }

        public boolean hasId() {
            return (this.bitField0 & 1) == 1;
        }

        public boolean hasName() {
            return (this.bitField0 & 2) == 2;
        }

        public String getName() {
            return this.name_;
        }

        public boolean hasCount() {
            return (this.bitField0 & 4) == 4;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws CodedOutputStream.OutOfSpaceException, InvalidProtocolBufferException {
            if ((this.bitField0 & 1) == 1) {
                output.b(1, this.id_);
            }
            if ((this.bitField0 & 2) == 2) {
                output.writeString(2, getName());
            }
            if ((this.bitField0 & 4) == 4) {
                output.b(3, this.count_);
            }
            this.unknownFields.a(output);
        }

        @Override
        public int m() {
            int memoizedSerializedSize = this.memoizedSerializedSize;
            if (memoizedSerializedSize != -1) {
                return memoizedSerializedSize;
            }
            int size = 0;
            if ((this.bitField0 & 1) == 1) {
                size = 0 + CodedOutputStream.e(1, this.id_);
            }
            if ((this.bitField0 & 2) == 2) {
                size += CodedOutputStream.computeStringSize(2, getName());
            }
            if ((this.bitField0 & 4) == 4) {
                size += CodedOutputStream.e(3, this.count_);
            }
            return this.memoizedSerializedSize = size + this.unknownFields.e();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            CodedInputStream input;
            ExtensionRegistryLite extensionRegistry;
            boolean done;
            int tag;
            byte isInitialized = this.memoizedIsInitialized;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new ItemInfo2();
                case IS_INITIALIZED:
                    if (isInitialized == 1) {
                        return defaultInstance;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    boolean z = (Boolean) arg0;
                    // A missing id fails before name is examined. Either missing field makes the
                    // message uninitialized, and a missing count never does.
                    if (!hasId()) {
                        if (z) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else if (hasName()) {
                        if (z) {
                            this.memoizedIsInitialized = 1;
                        }
                        return defaultInstance;
                    } else {
                        if (z) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ItemInfo2 other = (ItemInfo2) arg1;
                    this.id_ = visitor.visitInt(hasId(), this.id_, other.hasId(), other.id_);
                    this.name_ = visitor.visitString(hasName(), this.name_, other.hasName(), other.name_);
                    this.count_ = visitor.visitInt(hasCount(), this.count_, other.hasCount(), other.count_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0 |= other.bitField0;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    input = (CodedInputStream) arg0;
                    extensionRegistry = (ExtensionRegistryLite) arg1;
                    done = false;
                    while (!done) {
                        try {
                            tag = input.a();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.bitField0 |= 1;
                                this.id_ = input.e();
                            } else if (tag == 18) {
                                String s = input.i();
                                this.bitField0 |= 2;
                                this.name_ = s;
                            } else if (tag == 24) {
                                this.bitField0 |= 4;
                                this.count_ = input.e();
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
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
                    if (parser == null) {
                        synchronized (ItemInfo2.class) {
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
            return defaultInstance;
        }

        public static Parser<ItemInfo2> parser() {
            return defaultInstance.d();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ItemInfo2, ItemInfo2.Builder> implements ItemInfoOrBuilder {
            private Builder() {
                super(ItemInfo2.defaultInstance);
            }
        }

        static {
            defaultInstance.g();
        }
    }

    public interface ItemInfoOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Wire numbers start at 1. No constant has the number 0.
     */
    public enum ColorType implements Internal.EnumLite {
        E_FT_GRAY(1),
        E_FT_WHITE(2),
        E_FT_BLACK(3);

        private static final Internal.EnumLiteMap<ColorType> internalValueMap = new Internal.EnumLiteMap<ColorType>() {
        };
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        /**
         * Unknown numbers, including 0 and anything above 3, map to null rather than throwing, so
         * callers must handle null.
         */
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

        private ColorType(int value) {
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

        @Override
        public final int getNumber() {
            return this.value;
        }

        /**
         * Numbers outside 1 to 5 return null. Callers must check the result before using it.
         */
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

        private LoginType2(int value) {
            this.value = value;
        }
    }
}
