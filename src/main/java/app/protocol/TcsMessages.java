package app.protocol;

import com.google.protobuf.*;

import java.io.IOException;
import java.util.List;

/**
 * Lite protocol messages, their builder interfaces and enums.
 */
public final class TcsMessages {

    public interface ActionOrBuilder2 extends MessageLiteOrBuilder {
    }

    public interface BoxOrBuilder extends MessageLiteOrBuilder {
    }

    public interface BorderOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * The marker interface implemented by RoomInfo and its builder.
     */
    public interface ConfigOrBuilder extends
            MessageLiteOrBuilder {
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
        public void writeTo(CodedOutputStream output) throws IOException {
            // The field is written only when its presence bit is set, so an unset field adds no
            // bytes at all. Unknown fields read earlier are written back after the known ones.
            if ((this.bitField0 & 1) == 1) {
                output.writeString(1, getValue());
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // -1 marks the size as not yet computed. Once stored, the cached size is returned as
            // is, so the message must not change after it has been measured.
            int memoizedSerializedSize = this.memoizedSerializedSize;
            if (memoizedSerializedSize != -1) {
                return memoizedSerializedSize;
            }
            // This must count exactly the bytes writeTo produces: the string field only when its
            // bit is set, plus the retained unknown fields.
            return this.memoizedSerializedSize = ((this.bitField0 & 1) == 1 ? 0 + CodedOutputStream.computeStringSize(1, getValue()) : 0) + this.unknownFields.getSerializedSize();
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
                            tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                String s = input.readString();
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
            return defaultInstance.getParserForType();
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
            defaultInstance.makeImmutable();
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
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0 & 1) == 1) {
                output.writeString(1, getLabel());
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int memoizedSerializedSize = this.memoizedSerializedSize;
            if (memoizedSerializedSize != -1) {
                return memoizedSerializedSize;
            }
            return this.memoizedSerializedSize = ((this.bitField0 & 1) == 1 ? 0 + CodedOutputStream.computeStringSize(1, getLabel()) : 0) + this.unknownFields.getSerializedSize();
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
                            tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                String s = input.readString();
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
            return defaultInstance.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<LabelValue, LabelValue.Builder> implements FaceOrBuilder2 {
            private Builder() {
                super(LabelValue.defaultInstance);
            }
        }

        static {
            defaultInstance.makeImmutable();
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
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0 & 1) == 1) {
                output.writeInt64(1, this.value_);
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int memoizedSerializedSize = this.memoizedSerializedSize;
            if (memoizedSerializedSize != -1) {
                return memoizedSerializedSize;
            }
            return this.memoizedSerializedSize = ((this.bitField0 & 1) == 1 ? 0 + CodedOutputStream.computeInt64Size(1, this.value_) : 0) + this.unknownFields.getSerializedSize();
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
                            tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.bitField0 |= 1;
                                this.value_ = input.readInt64();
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
            return defaultInstance.getParserForType();
        }

        public static final class CompressionBuilder extends GeneratedMessageLite.Builder<Face, Face.CompressionBuilder> implements FaceOrBuilder {
            private CompressionBuilder() {
                super(Face.defaultInstance);
            }
        }

        static {
            defaultInstance.makeImmutable();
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
        private Internal.ProtobufList<ItemInfo2> items_ = emptyProtobufList();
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
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0 & 1) == 1) {
                output.writeInt32(1, this.id_);
            }
            if ((this.bitField0 & 2) == 2) {
                output.writeString(2, getName());
            }
            // Items are written one by one, in list order, all under field number 3. An empty list
            // writes nothing for this field.
            for (int i = 0; i < this.items_.size(); i++) {
                output.writeMessage(3, this.items_.get(i));
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int memoizedSerializedSize = this.memoizedSerializedSize;
            if (memoizedSerializedSize != -1) {
                return memoizedSerializedSize;
            }
            int size = 0;
            if ((this.bitField0 & 1) == 1) {
                size = 0 + CodedOutputStream.computeInt32Size(1, this.id_);
            }
            if ((this.bitField0 & 2) == 2) {
                size += CodedOutputStream.computeStringSize(2, getName());
            }
            // Every item's size is added here, so this total matches what writeTo emits for field
            // 3.
            int i = 0;
            while (i < this.items_.size()) {
                size += CodedOutputStream.computeMessageSize(3, this.items_.get(i));
                i++;
            }
            return this.memoizedSerializedSize = size + this.unknownFields.getSerializedSize();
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
                            if (!getItems(i).isInitialized()) {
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
                    this.items_.makeImmutable();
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
                            tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.bitField0 |= 1;
                                this.id_ = input.readInt32();
                            } else if (tag == 18) {
                                String s = input.readString();
                                this.bitField0 |= 2;
                                this.name_ = s;
                            } else if (tag == 26) {
                                // The list may be an immutable shared instance, for example after
                                // MAKE_IMMUTABLE or when it came from the default. It is copied
                                // before the first add so that a shared list is never mutated.
                                if (!this.items_.isModifiable()) {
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
            return defaultInstance.getParserForType();
        }

        public static final class StorageBuilder extends GeneratedMessageLite.Builder<ListPayload, ListPayload.StorageBuilder> implements ListPayloadOrBuilder {
            private StorageBuilder() {
                super(ListPayload.defaultInstance);
            }
        }

        static {
            defaultInstance.makeImmutable();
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
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0 & 1) == 1) {
                output.writeInt32(1, this.id_);
            }
            if ((this.bitField0 & 2) == 2) {
                output.writeString(2, getName());
            }
            if ((this.bitField0 & 4) == 4) {
                output.writeInt32(3, this.count_);
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int memoizedSerializedSize = this.memoizedSerializedSize;
            if (memoizedSerializedSize != -1) {
                return memoizedSerializedSize;
            }
            int size = 0;
            if ((this.bitField0 & 1) == 1) {
                size = 0 + CodedOutputStream.computeInt32Size(1, this.id_);
            }
            if ((this.bitField0 & 2) == 2) {
                size += CodedOutputStream.computeStringSize(2, getName());
            }
            if ((this.bitField0 & 4) == 4) {
                size += CodedOutputStream.computeInt32Size(3, this.count_);
            }
            return this.memoizedSerializedSize = size + this.unknownFields.getSerializedSize();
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
                            tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.bitField0 |= 1;
                                this.id_ = input.readInt32();
                            } else if (tag == 18) {
                                String s = input.readString();
                                this.bitField0 |= 2;
                                this.name_ = s;
                            } else if (tag == 24) {
                                this.bitField0 |= 4;
                                this.count_ = input.readInt32();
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
            return defaultInstance.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ItemInfo2, ItemInfo2.Builder> implements ItemInfoOrBuilder {
            private Builder() {
                super(ItemInfo2.defaultInstance);
            }
        }

        static {
            defaultInstance.makeImmutable();
        }
    }

    public interface ItemInfoOrBuilder extends MessageLiteOrBuilder {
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

    public interface KeyOrBuilder extends MessageLiteOrBuilder {
    }

    public interface AvatarOrBuilder extends MessageLiteOrBuilder {
    }

    public interface ConfigOrBuilder3 extends MessageLiteOrBuilder {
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

        @Override
        public final int getNumber() {
            return this.value;
        }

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

	public static final class SignInfo extends GeneratedMessageLite<SignInfo, SignInfo.SignInfoBuilder> implements SignInfoOrBuilder {
		private SignInfo() {}
		private int index;

		/**
		 * Each field has its own presence bit in bitField0, in field order from 0x1 (index) up to
		 * 0x20 (extra). Keep the bit used here, in the writer and in the parser the same.
		 */
		public boolean hasIndex() {
			return ((bitField0 & 0x00000001) == 0x00000001);
		}

		/**
		 * String fields start as "" rather than null, so the getters never return null for an
		 * unset field. Use hasName() to tell absent from empty.
		 */
		private String name = "";

		public boolean hasName() {
			return ((bitField0 & 0x00000002) == 0x00000002);
		}

		public String getName() {
			return name;
		}

		private String token = "";

		public boolean hasToken() {
			return ((bitField0 & 0x00000004) == 0x00000004);
		}

		public String getToken() {
			return token;
		}

		private String signature = "";

		public boolean hasSignature() {
			return ((bitField0 & 0x00000008) == 0x00000008);
		}

		public String getSignature() {
			return signature;
		}

		private int count;

		public boolean hasCount() {
			return ((bitField0 & 0x00000010) == 0x00000010);
		}

		private String extra = "";

		public boolean hasExtra() {
			return ((bitField0 & 0x00000020) == 0x00000020);
		}

		public String getExtra() {
			return extra;
		}

		@Override
		public void writeTo(CodedOutputStream output)
				throws IOException {
			// Fields are written in field-number order and only when their presence bit is set. A
			// field holding its default value but never set is left out entirely.
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				output.writeInt32(1, index);
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				output.writeString(2, getName());
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				output.writeString(3, getToken());
			}
			if (((bitField0 & 0x00000008) == 0x00000008)) {
				output.writeString(4, getSignature());
			}
			if (((bitField0 & 0x00000010) == 0x00000010)) {
				output.writeInt32(5, count);
			}
			if (((bitField0 & 0x00000020) == 0x00000020)) {
				output.writeString(6, getExtra());
			}
			// Unknown fields kept from parsing are written last, so they survive a round trip.
			unknownFields.writeTo(output);
		}

		@Override
		public int getSerializedSize() {
			// The computed size is cached in memoizedSerializedSize, where -1 means not yet computed. Any later
			// change to a field must reset the cache, or a stale length will be reported.
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeInt32Size(1, index);
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeStringSize(2, getName());
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream.computeStringSize(3, getToken());
			}
			if (((bitField0 & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream.computeStringSize(4, getSignature());
			}
			if (((bitField0 & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream.computeInt32Size(5, count);
			}
			if (((bitField0 & 0x00000020) == 0x00000020)) {
				size += CodedOutputStream.computeStringSize(6, getExtra());
			}
			size += unknownFields.getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		@Override
		@SuppressWarnings({"unchecked", "fallthrough"})
		protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
				Object arg0, Object arg1) {
			switch (method) {
				case NEW_MUTABLE_INSTANCE: {
					return new SignInfo();
				}
				case NEW_BUILDER: {
					return new SignInfo.SignInfoBuilder();
				}
				case IS_INITIALIZED: {
					// The memo holds -1 when not yet checked, 0 when a required field is missing
					// and 1 when the message is complete. A non-null return means initialized, and
					// null means not.
					byte isInitialized = memoizedIsInitialized;
					if (isInitialized == 1) return DEFAULT_INSTANCE;
					if (isInitialized == 0) return null;

					// arg0 says whether to store the result. When it is false, the check is
					// repeated on every call.
					boolean shouldMemoize = ((Boolean) arg0).booleanValue();
					// Only index and name are required. Every other field may be absent and the
					// message still counts as initialized.
					if (!hasIndex()) {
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
					if (shouldMemoize) {
						memoizedIsInitialized = 1;
					}
					return DEFAULT_INSTANCE;
				}
				case MAKE_IMMUTABLE: {
					return null;
				}
				case VISIT: {
					GeneratedMessageLite.Visitor visitor =
							(GeneratedMessageLite.Visitor) arg0;
					SignInfo other = (SignInfo) arg1;
					index = visitor.visitInt(
							hasIndex(), index,
							other.hasIndex(), other.index);
					name = visitor.visitString(
							hasName(), name,
							other.hasName(), other.name);
					token = visitor.visitString(
							hasToken(), token,
							other.hasToken(), other.token);
					signature = visitor.visitString(
							hasSignature(), signature,
							other.hasSignature(), other.signature);
					count = visitor.visitInt(
							hasCount(), count,
							other.hasCount(), other.count);
					extra = visitor.visitString(
							hasExtra(), extra,
							other.hasExtra(), other.extra);
					// Presence bits are ORed in only for the merge visitor, so after a merge a
					// field counts as set if either side had it. Other visitors leave bitField0
					// alone.
					if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
						bitField0 |= other.bitField0;
					}
					return this;
				}
				case MERGE_FROM_STREAM: {
					CodedInputStream input = (CodedInputStream) arg0;
					ExtensionRegistryLite extensionRegistry =
							(ExtensionRegistryLite) arg1;
					boolean done = false;
					while (!done) {
						try {
							// each tag is (field number << 3) | wire type; 0 marks the end
							int tag = input.readTag();
							switch (tag) {
								case 0:
									done = true;
									break;
								// Varint fields use wire type 0 and strings wire type 2, so field
								// 1 gives tag 8 (1 << 3) and field 2 gives tag 18 (2 << 3 | 2).
								// Changing a field number means changing both the case label here
								// and the number written in writeTo.
								case 8: {
									bitField0 |= 0x00000001;
									index = input.readInt32();
									break;
								}
								case 18: {
									// The string is read before its presence bit is set, so a
									// failed read leaves both the bit and the old value unchanged.
									String s = input.readString();
									bitField0 |= 0x00000002;
									name = s;
									break;
								}
								case 26: {
									String s = input.readString();
									bitField0 |= 0x00000004;
									token = s;
									break;
								}
								case 34: {
									String s = input.readString();
									bitField0 |= 0x00000008;
									signature = s;
									break;
								}
								case 40: {
									bitField0 |= 0x00000010;
									count = input.readInt32();
									break;
								}
								case 50: {
									String s = input.readString();
									bitField0 |= 0x00000020;
									extra = s;
									break;
								}
								default: {
									// Any tag not listed, including a known field number sent with
									// another wire type, goes to a(tag, input); a false result
									// stops the loop just as tag 0 does.
									if (!parseUnknownField(tag, input)) {
										done = true;
									}
									break;
								}
							}
						} catch (InvalidProtocolBufferException e) {
							// Parse failures are rethrown unchecked because this dispatch method
							// declares no checked exceptions. e.setUnfinishedMessage(this) attaches this partly
							// filled message to the error.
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
					// Double-checked locking builds the parser once. PARSER is volatile so that
					// other threads see it fully built.
					if (PARSER == null) {
						synchronized (SignInfo.class) {
							if (PARSER == null) {
								PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
										DEFAULT_INSTANCE);
							}
						}
					}
					return PARSER;
				}
			}
			throw new UnsupportedOperationException();
		}

		public static final class SignInfoBuilder extends
				GeneratedMessageLite.Builder<
						SignInfo, SignInfo.SignInfoBuilder> implements
				SignInfoOrBuilder {

			/**
			 * Builders start from the shared default instance, not from a fresh empty message.
			 */
			private SignInfoBuilder() {
				super(DEFAULT_INSTANCE);
			}
		}

		// presence bits, one per field
		private int bitField0;

		public static SignInfo getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static Parser<SignInfo> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}

		private byte memoizedIsInitialized = -1;
		private static final SignInfo DEFAULT_INSTANCE;

		static {
			DEFAULT_INSTANCE = new SignInfo();
			DEFAULT_INSTANCE.makeImmutable();
		}

		private static volatile Parser<SignInfo> PARSER;
	}

	public interface SignInfoOrBuilder extends MessageLiteOrBuilder {
	}

	public static final class SignRecord extends GeneratedMessageLite<SignRecord, SignRecord.SignRecordBuilder> implements SignRecordOrBuilder {
		private SignRecord() {}
		private int ruleId;

		/**
		 * The presence bits run from 0x1 for ruleId up to 0x800 for endTime, one bit per field in
		 * declaration order. With twelve fields, bits above 0x800 are free.
		 */
		public boolean hasRuleId() {
			return ((bitField0 & 0x00000001) == 0x00000001);
		}

		private String appId = "";

		public boolean hasAppId() {
			return ((bitField0 & 0x00000002) == 0x00000002);
		}

		public String getAppId() {
			return appId;
		}

		private int level;

		public boolean hasLevel() {
			return ((bitField0 & 0x00000004) == 0x00000004);
		}

		private String token = "";

		public boolean hasToken() {
			return ((bitField0 & 0x00000008) == 0x00000008);
		}

		public String getToken() {
			return token;
		}

		private String label = "";

		public boolean hasLabel() {
			return ((bitField0 & 0x00000010) == 0x00000010);
		}

		public String getLabel() {
			return label;
		}

		private int mode;

		public boolean hasMode() {
			return ((bitField0 & 0x00000020) == 0x00000020);
		}

		private int retryCount;

		public boolean hasRetryCount() {
			return ((bitField0 & 0x00000040) == 0x00000040);
		}

		private int timeoutSec;

		public boolean hasTimeoutSec() {
			return ((bitField0 & 0x00000080) == 0x00000080);
		}

		private int delayMs;

		public boolean hasDelayMs() {
			return ((bitField0 & 0x00000100) == 0x00000100);
		}

		private String tag = "";

		public boolean hasTag() {
			return ((bitField0 & 0x00000200) == 0x00000200);
		}

		public String getTag() {
			return tag;
		}

		private long startTime;

		public boolean hasStartTime() {
			return ((bitField0 & 0x00000400) == 0x00000400);
		}

		private long endTime;

		public boolean hasEndTime() {
			return ((bitField0 & 0x00000800) == 0x00000800);
		}

		@Override
		public void writeTo(CodedOutputStream output)
				throws IOException {
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				output.writeInt32(1, ruleId);
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				output.writeString(2, getAppId());
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				output.writeInt32(3, level);
			}
			if (((bitField0 & 0x00000008) == 0x00000008)) {
				output.writeString(4, getToken());
			}
			if (((bitField0 & 0x00000010) == 0x00000010)) {
				output.writeString(5, getLabel());
			}
			if (((bitField0 & 0x00000020) == 0x00000020)) {
				output.writeInt32(6, mode);
			}
			if (((bitField0 & 0x00000040) == 0x00000040)) {
				output.writeInt32(7, retryCount);
			}
			if (((bitField0 & 0x00000080) == 0x00000080)) {
				output.writeInt32(8, timeoutSec);
			}
			if (((bitField0 & 0x00000100) == 0x00000100)) {
				output.writeInt32(9, delayMs);
			}
			if (((bitField0 & 0x00000200) == 0x00000200)) {
				output.writeString(10, getTag());
			}
			// startTime and endTime are 64-bit. They are written with the long overload and sized
			// with CodedOutputStream.d, not the int forms used for the other numbers.
			if (((bitField0 & 0x00000400) == 0x00000400)) {
				output.writeInt64(11, startTime);
			}
			if (((bitField0 & 0x00000800) == 0x00000800)) {
				output.writeInt64(12, endTime);
			}
			unknownFields.writeTo(output);
		}

		@Override
		public int getSerializedSize() {
			// The cached size in memoizedSerializedSize is reused unless it is -1. The sum must cover the same fields
			// that writeTo writes, or the length will not match the bytes.
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeInt32Size(1, ruleId);
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeStringSize(2, getAppId());
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream.computeInt32Size(3, level);
			}
			if (((bitField0 & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream.computeStringSize(4, getToken());
			}
			if (((bitField0 & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream.computeStringSize(5, getLabel());
			}
			if (((bitField0 & 0x00000020) == 0x00000020)) {
				size += CodedOutputStream.computeInt32Size(6, mode);
			}
			if (((bitField0 & 0x00000040) == 0x00000040)) {
				size += CodedOutputStream.computeInt32Size(7, retryCount);
			}
			if (((bitField0 & 0x00000080) == 0x00000080)) {
				size += CodedOutputStream.computeInt32Size(8, timeoutSec);
			}
			if (((bitField0 & 0x00000100) == 0x00000100)) {
				size += CodedOutputStream.computeInt32Size(9, delayMs);
			}
			if (((bitField0 & 0x00000200) == 0x00000200)) {
				size += CodedOutputStream.computeStringSize(10, getTag());
			}
			if (((bitField0 & 0x00000400) == 0x00000400)) {
				size += CodedOutputStream.computeInt64Size(11, startTime);
			}
			if (((bitField0 & 0x00000800) == 0x00000800)) {
				size += CodedOutputStream.computeInt64Size(12, endTime);
			}
			size += unknownFields.getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		@Override
		@SuppressWarnings({"unchecked", "fallthrough"})
		protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
				Object arg0, Object arg1) {
			switch (method) {
				case NEW_MUTABLE_INSTANCE: {
					return new SignRecord();
				}
				case NEW_BUILDER: {
					return new SignRecord.SignRecordBuilder();
				}
				case IS_INITIALIZED: {
					byte isInitialized = memoizedIsInitialized;
					if (isInitialized == 1) return DEFAULT_INSTANCE;
					if (isInitialized == 0) return null;

					boolean shouldMemoize = ((Boolean) arg0).booleanValue();
					// ruleId, appId, level, token and label are required. mode, retryCount, the
					// timing fields and tag are optional.
					if (!hasRuleId()) {
						if (shouldMemoize) {
							memoizedIsInitialized = 0;
						}
						return null;
					}
					if (!hasAppId()) {
						if (shouldMemoize) {
							memoizedIsInitialized = 0;
						}
						return null;
					}
					if (!hasLevel()) {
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
					if (!hasLabel()) {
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
				case VISIT: {
					GeneratedMessageLite.Visitor visitor =
							(GeneratedMessageLite.Visitor) arg0;
					SignRecord other = (SignRecord) arg1;
					ruleId = visitor.visitInt(
							hasRuleId(), ruleId,
							other.hasRuleId(), other.ruleId);
					appId = visitor.visitString(
							hasAppId(), appId,
							other.hasAppId(), other.appId);
					level = visitor.visitInt(
							hasLevel(), level,
							other.hasLevel(), other.level);
					token = visitor.visitString(
							hasToken(), token,
							other.hasToken(), other.token);
					label = visitor.visitString(
							hasLabel(), label,
							other.hasLabel(), other.label);
					mode = visitor.visitInt(
							hasMode(), mode,
							other.hasMode(), other.mode);
					retryCount = visitor.visitInt(
							hasRetryCount(), retryCount,
							other.hasRetryCount(), other.retryCount);
					timeoutSec = visitor.visitInt(
							hasTimeoutSec(), timeoutSec,
							other.hasTimeoutSec(), other.timeoutSec);
					delayMs = visitor.visitInt(
							hasDelayMs(), delayMs,
							other.hasDelayMs(), other.delayMs);
					tag = visitor.visitString(
							hasTag(), tag,
							other.hasTag(), other.tag);
					startTime = visitor.visitLong(
							hasStartTime(), startTime,
							other.hasStartTime(), other.startTime);
					endTime = visitor.visitLong(
							hasEndTime(), endTime,
							other.hasEndTime(), other.endTime);
					// For the merge visitor, the presence bits from other are ORed into this one,
					// so any field set on either side stays marked as set.
					if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
						bitField0 |= other.bitField0;
					}
					return this;
				}
				case MERGE_FROM_STREAM: {
					CodedInputStream input = (CodedInputStream) arg0;
					ExtensionRegistryLite extensionRegistry =
							(ExtensionRegistryLite) arg1;
					boolean done = false;
					while (!done) {
						try {
							// each tag is (field number << 3) | wire type; 0 marks the end
							int fieldTag = input.readTag();
							switch (fieldTag) {
								case 0:
									done = true;
									break;
								case 8: {
									bitField0 |= 0x00000001;
									ruleId = input.readInt32();
									break;
								}
								case 18: {
									String s = input.readString();
									bitField0 |= 0x00000002;
									appId = s;
									break;
								}
								// Field 3 is a varint, so its tag is 24 (3 << 3 | 0). The string
								// fields 4 and 5 give 34 and 42, and the long fields 11 and 12
								// give 88 and 96.
								case 24: {
									bitField0 |= 0x00000004;
									level = input.readInt32();
									break;
								}
								case 34: {
									String s = input.readString();
									bitField0 |= 0x00000008;
									token = s;
									break;
								}
								case 42: {
									String s = input.readString();
									bitField0 |= 0x00000010;
									label = s;
									break;
								}
								case 48: {
									bitField0 |= 0x00000020;
									mode = input.readInt32();
									break;
								}
								case 56: {
									bitField0 |= 0x00000040;
									retryCount = input.readInt32();
									break;
								}
								case 64: {
									bitField0 |= 0x00000080;
									timeoutSec = input.readInt32();
									break;
								}
								case 72: {
									bitField0 |= 0x00000100;
									delayMs = input.readInt32();
									break;
								}
								case 82: {
									String s = input.readString();
									bitField0 |= 0x00000200;
									tag = s;
									break;
								}
								case 88: {
									bitField0 |= 0x00000400;
									// The 64-bit fields are read with input.readInt64() rather than
									// input.readInt32(), matching the long writes in writeTo.
									startTime = input.readInt64();
									break;
								}
								case 96: {
									bitField0 |= 0x00000800;
									endTime = input.readInt64();
									break;
								}
								default: {
									// Any tag not listed, including a known field number with an
									// unexpected wire type, goes to a(fieldTag, input); a false
									// result ends parsing.
									if (!parseUnknownField(fieldTag, input)) {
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
					if (PARSER == null) {
						synchronized (SignRecord.class) {
							if (PARSER == null) {
								PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
										DEFAULT_INSTANCE);
							}
						}
					}
					return PARSER;
				}
			}
			throw new UnsupportedOperationException();
		}

		public static final class SignRecordBuilder extends
				GeneratedMessageLite.Builder<
						SignRecord, SignRecord.SignRecordBuilder> implements
				SignRecordOrBuilder {

			private SignRecordBuilder() {
				super(DEFAULT_INSTANCE);
			}
		}

		// presence bits, one per field
		private int bitField0;

		private byte memoizedIsInitialized = -1;
		private static final SignRecord DEFAULT_INSTANCE;

		static {
			DEFAULT_INSTANCE = new SignRecord();
			DEFAULT_INSTANCE.makeImmutable();
		}

		public static Parser<SignRecord> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}

		private static volatile Parser<SignRecord> PARSER;
	}

	public interface SignRecordOrBuilder extends MessageLiteOrBuilder {
	}

  public static final class SessionInfo extends
      GeneratedMessageLite<SessionInfo, SessionInfo.Builder> implements
      SessionInfoOrBuilder {
    private SessionInfo() {
      // Name starts as the empty string rather than null, so getName() returns a non-null value
      // even when hasName() is false.
      name_ = "";
    }
    // Presence bits, one per field in wire order.
    private int bits;
    private int code_;
    public boolean hasCode() {
      return ((bits & 0x00000001) == 0x00000001);
    }
    public int getCode() {
      return code_;
    }

    private long time_;
    public boolean hasTime() {
      return ((bits & 0x00000002) == 0x00000002);
    }
    public long getTime() {
      return time_;
    }

    private int retries_;
    public boolean hasRetries() {
      return ((bits & 0x00000004) == 0x00000004);
    }
    public int getRetries() {
      return retries_;
    }

    private long duration_;
    public boolean hasDuration() {
      return ((bits & 0x00000008) == 0x00000008);
    }
    public long getDuration() {
      return duration_;
    }

    private int width_;
    public boolean hasWidth() {
      return ((bits & 0x00000010) == 0x00000010);
    }
    public int getWidth() {
      return width_;
    }

    private int height_;
    public boolean hasHeight() {
      return ((bits & 0x00000020) == 0x00000020);
    }
    public int getHeight() {
      return height_;
    }

    private long size_;
    public boolean hasSize() {
      return ((bits & 0x00000040) == 0x00000040);
    }
    public long getSize() {
      return size_;
    }

    private String name_;
    public boolean hasName() {
      return ((bits & 0x00000080) == 0x00000080);
    }
    public String getName() {
      return name_;
    }

    private int flags_;
    public boolean hasFlags() {
      return ((bits & 0x00000100) == 0x00000100);
    }
    public int getFlags() {
      return flags_;
    }

    private int level_;
    public boolean hasLevel() {
      return ((bits & 0x00000200) == 0x00000200);
    }
    public int getLevel() {
      return level_;
    }

    // -1: not yet checked, 0: missing required fields, 1: initialized
    private byte memoizedIsInitialized = -1;

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Each field is written only when its presence bit is set, so a field explicitly set to 0
      // still goes on the wire, while an unset field is omitted.
      if (((bits & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, code_);
      }
      if (((bits & 0x00000002) == 0x00000002)) {
        output.writeInt64(2, time_);
      }
      if (((bits & 0x00000004) == 0x00000004)) {
        output.writeInt32(3, retries_);
      }
      if (((bits & 0x00000008) == 0x00000008)) {
        output.writeInt64(4, duration_);
      }
      if (((bits & 0x00000010) == 0x00000010)) {
        output.writeInt32(5, width_);
      }
      if (((bits & 0x00000020) == 0x00000020)) {
        output.writeInt32(6, height_);
      }
      if (((bits & 0x00000040) == 0x00000040)) {
        output.writeInt64(7, size_);
      }
      if (((bits & 0x00000080) == 0x00000080)) {
        // The getter is used here instead of the field, but both return the same string, so the
        // written bytes are identical.
        output.writeString(8, getName());
      }
      if (((bits & 0x00000100) == 0x00000100)) {
        output.writeInt32(9, flags_);
      }
      if (((bits & 0x00000200) == 0x00000200)) {
        output.writeInt32(10, level_);
      }
      // Unknown fields are written after all known fields, so output keeps field-number order for
      // known fields first.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // memoizedSerializedSize caches the serialized size; -1 means it has not been computed yet. The cache is valid
      // only because the message no longer changes after it is built.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bits & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeInt32Size(1, code_);
      }
      if (((bits & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeInt64Size(2, time_);
      }
      if (((bits & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeInt32Size(3, retries_);
      }
      if (((bits & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeInt64Size(4, duration_);
      }
      if (((bits & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeInt32Size(5, width_);
      }
      if (((bits & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeInt32Size(6, height_);
      }
      if (((bits & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream
          .computeInt64Size(7, size_);
      }
      if (((bits & 0x00000080) == 0x00000080)) {
        size += CodedOutputStream.computeStringSize(8, getName());
      }
      if (((bits & 0x00000100) == 0x00000100)) {
        size += CodedOutputStream
          .computeInt32Size(9, flags_);
      }
      if (((bits & 0x00000200) == 0x00000200)) {
        size += CodedOutputStream
          .computeInt32Size(10, level_);
      }
      // Unknown fields kept from parsing count toward the size so that they round-trip unchanged.
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SessionInfo, Builder> implements
        SessionInfoOrBuilder {
      private Builder() {
        // A builder starts as a copy of the immutable default instance and fills fields on top of
        // it.
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SessionInfo();
        }
        case IS_INITIALIZED: {
          // The cached answer is reused only after a memoized check; -1 forces a full check of the
          // required fields.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized != -1) {
            return isInitialized == 1 ? DEFAULT_INSTANCE : null;
          }

          // Memoizing is optional because a builder's state can still change, and a cached answer
          // would then be stale.
          boolean shouldMemoize = (Boolean) arg0;
          // Code and time are the only required fields here; a message missing either one fails
          // the initialization check even if every other field is set.
          if (!hasCode()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasTime()) {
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
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          SessionInfo other = (SessionInfo) arg1;
          code_ = visitor.visitInt(hasCode(), code_,
              other.hasCode(), other.code_);
          time_ = visitor.visitLong(hasTime(), time_,
              other.hasTime(), other.time_);
          retries_ = visitor.visitInt(hasRetries(), retries_,
              other.hasRetries(), other.retries_);
          duration_ = visitor.visitLong(hasDuration(), duration_,
              other.hasDuration(), other.duration_);
          width_ = visitor.visitInt(hasWidth(), width_,
              other.hasWidth(), other.width_);
          height_ = visitor.visitInt(hasHeight(), height_,
              other.hasHeight(), other.height_);
          size_ = visitor.visitLong(hasSize(), size_,
              other.hasSize(), other.size_);
          name_ = visitor.visitString(hasName(), name_,
              other.hasName(), other.name_);
          flags_ = visitor.visitInt(hasFlags(), flags_,
              other.hasFlags(), other.flags_);
          level_ = visitor.visitInt(hasLevel(), level_,
              other.hasLevel(), other.level_);
          // Presence bits are merged only for the merge visitor; other visitors compare or copy
          // values and must not change which fields this message reports as set.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bits |= other.bits;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                // A tag of 0 means the input has no more bytes, so it ends the loop rather than
                // being treated as a field.
                case 0:
                  done = true;
                  break;
                // Tags not matched below go to the shared handler, which keeps them as unknown
                // fields; a false return means an end-group tag was seen, so parsing of this
                // message stops there.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is field 1 with wire type 0: (1 << 3) | 0 = 8. Each case value is field
                // number times 8 plus the wire type.
                case 8: {
                  bits |= 0x00000001;
                  code_ = input.readInt32();
                  break;
                }
                case 16: {
                  bits |= 0x00000002;
                  time_ = input.readInt64();
                  break;
                }
                case 24: {
                  bits |= 0x00000004;
                  retries_ = input.readInt32();
                  break;
                }
                case 32: {
                  bits |= 0x00000008;
                  duration_ = input.readInt64();
                  break;
                }
                case 40: {
                  bits |= 0x00000010;
                  width_ = input.readInt32();
                  break;
                }
                case 48: {
                  bits |= 0x00000020;
                  height_ = input.readInt32();
                  break;
                }
                case 56: {
                  bits |= 0x00000040;
                  size_ = input.readInt64();
                  break;
                }
                // Tag 66 is field 8 with wire type 2 (length-delimited): 8 * 8 + 2 = 66, which is
                // why name is read as a string while its neighbours are read as varints.
                case 66: {
                  // The string is read before the presence bit is set, so if the read throws,
                  // hasName() stays false for this field.
                  String s = input.readString();
                  bits |= 0x00000080;
                  name_ = s;
                  break;
                }
                case 72: {
                  bits |= 0x00000100;
                  flags_ = input.readInt32();
                  break;
                }
                case 80: {
                  bits |= 0x00000200;
                  level_ = input.readInt32();
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors are wrapped unchecked because this dispatch method cannot declare
            // checked exceptions; setUnfinishedMessage(this) attaches the partially filled message to the error.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // A plain I/O failure is first turned into the protocol's own parse exception so
            // callers see one error type either way.
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking; it is correct only because PARSER is declared volatile, so the
          // second thread sees a fully built parser.
          if (PARSER == null) {    synchronized (SessionInfo.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final SessionInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SessionInfo();
      // The default instance is made immutable once at class load; every empty builder and parser
      // starts from it, so it must never be changed.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SessionInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SessionInfo> PARSER;

    public static Parser<SessionInfo> parser() {
      // getParserForType() returns the shared parser, created lazily in the GET_PARSER branch.
      return DEFAULT_INSTANCE.getParserForType();
    }
  
      // Names that the engine's Kotlin code reads.
      public String getCommId() { return getName(); }
  }

  public interface SessionInfoOrBuilder extends MessageLiteOrBuilder {
  }

  /**
   * The wire layout is label as field 1 (tag 10, length-delimited) and code as field 2 (tag 16,
   * varint). Both are required by the initialization check.
   */
  public static final class ItemList2 extends
      GeneratedMessageLite<ItemList2, ItemList2.Builder> implements
      KeyOrBuilder {
    private ItemList2() {
      // Label defaults to the empty string, so getLabel() never returns null before parsing.
      label_ = "";
    }
    // Presence bits, one per field in wire order.
    private int bits;
    private String label_;
    public boolean hasLabel() {
      return ((bits & 0x00000001) == 0x00000001);
    }
    public String getLabel() {
      return label_;
    }

    private int code_;
    public boolean hasCode() {
      return ((bits & 0x00000002) == 0x00000002);
    }
    public int getCode() {
      return code_;
    }

    // -1: not yet checked, 0: missing required fields, 1: initialized
    private byte memoizedIsInitialized = -1;

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bits & 0x00000001) == 0x00000001)) {
        output.writeString(1, getLabel());
      }
      if (((bits & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, code_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bits & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.computeStringSize(1, getLabel());
      }
      if (((bits & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeInt32Size(2, code_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ItemList2, Builder> implements
        KeyOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ItemList2();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized != -1) {
            return isInitialized == 1 ? DEFAULT_INSTANCE : null;
          }

          boolean shouldMemoize = (Boolean) arg0;
          // A message without both label and code is reported as not initialized, and building or
          // parsing it is expected to fail.
          if (!hasLabel()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasCode()) {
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
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          ItemList2 other = (ItemList2) arg1;
          label_ = visitor.visitString(hasLabel(), label_,
              other.hasLabel(), other.label_);
          code_ = visitor.visitInt(hasCode(), code_,
              other.hasCode(), other.code_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bits |= other.bits;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 with wire type 2: 1 * 8 + 2 = 10.
                case 10: {
                  String s = input.readString();
                  bits |= 0x00000001;
                  label_ = s;
                  break;
                }
                case 16: {
                  bits |= 0x00000002;
                  code_ = input.readInt32();
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (ItemList2.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final ItemList2 DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ItemList2();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ItemList2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ItemList2> PARSER;

    public static Parser<ItemList2> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * This message has one required varint field, value, as field 1 (tag 8). It is treated as
   * initialized only when that field is present.
   */
  public static final class ResultCode extends
      GeneratedMessageLite<ResultCode, ResultCode.Builder> implements
      ResultCodeOrBuilder {
    private ResultCode() {
    }
    // Presence bits, one per field in wire order.
    private int bits;
    private int value_;
    public boolean hasValue() {
      return ((bits & 0x00000001) == 0x00000001);
    }
    public int getValue() {
      return value_;
    }

    // -1: not yet checked, 0: missing required fields, 1: initialized
    private byte memoizedIsInitialized = -1;

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bits & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, value_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // The size computed once is reused on later calls; a stored value of -1 means it has not
      // been computed yet.
      if (size != -1) return size;

      size = 0;
      if (((bits & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeInt32Size(1, value_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ResultCode, Builder> implements
        ResultCodeOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ResultCode();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized != -1) {
            return isInitialized == 1 ? DEFAULT_INSTANCE : null;
          }

          boolean shouldMemoize = (Boolean) arg0;
          // A value of 0 still passes when it was set explicitly; only the presence bit is
          // checked, not the number.
          if (!hasValue()) {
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
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          ResultCode other = (ResultCode) arg1;
          value_ = visitor.visitInt(hasValue(), value_,
              other.hasValue(), other.value_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bits |= other.bits;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is field 1 with varint wire type: 1 * 8 + 0 = 8.
                case 8: {
                  bits |= 0x00000001;
                  value_ = input.readInt32();
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (ResultCode.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final ResultCode DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ResultCode();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ResultCode getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ResultCode> PARSER;

    public static Parser<ResultCode> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ResultCodeOrBuilder extends MessageLiteOrBuilder {
  }

    public static final class AuthInfo2 extends
            GeneratedMessageLite<AuthInfo2, AuthInfo2.Builder> implements
            AuthInfo2OrBuilder {
        private AuthInfo2() {
            appId_ = "";
            openId_ = "";
            accessToken_ = "";
            nickname_ = "";
            avatarUrl_ = "";
            phone_ = "";
            email_ = "";
        }
        /**
         * Bits 0x01 through 0x40 mark appId, openId, accessToken, nickname, avatarUrl, phone and
         * email, in that order. An empty string with its bit clear counts as absent.
         */
        private int bitField0_;
        private byte memoizedIsInitialized = -1;
        private String appId_;
        public boolean hasAppId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public String getAppId() {
            return appId_;
        }

        /**
         * Setters reject null, because a null string could not be serialized. Setting a value also
         * marks its field present, even when the value is an empty string.
         */
        private void setAppId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            appId_ = value;
        }

        private String openId_;
        public boolean hasOpenId() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public String getOpenId() {
            return openId_;
        }

        private void setOpenId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            openId_ = value;
        }

        private String accessToken_;
        public boolean hasAccessToken() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public String getAccessToken() {
            return accessToken_;
        }

        private void setAccessToken(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            accessToken_ = value;
        }

        private String nickname_;
        public boolean hasNickname() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public String getNickname() {
            return nickname_;
        }

        private void setNickname(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000008;
            nickname_ = value;
        }

        private String avatarUrl_;
        public boolean hasAvatarUrl() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        public String getAvatarUrl() {
            return avatarUrl_;
        }

        private void setAvatarUrl(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000010;
            avatarUrl_ = value;
        }

        private String phone_;
        public boolean hasPhone() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        public String getPhone() {
            return phone_;
        }

        private void setPhone(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000020;
            phone_ = value;
        }

        private String email_;
        public boolean hasEmail() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        public String getEmail() {
            return email_;
        }

        private void setEmail(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000040;
            email_ = value;
        }

        /**
         * Fields are written in ascending field-number order, and only when their has-bit is set.
         * Unknown fields kept from parsing come last through unknownFields.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeString(1, getAppId());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeString(2, getOpenId());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeString(3, getAccessToken());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeString(4, getNickname());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeString(5, getAvatarUrl());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeString(6, getPhone());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeString(7, getEmail());
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize caches the serialized size, where -1 means not yet computed. Any change to a
            // field after this call leaves a stale size in the cache.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeStringSize(1, getAppId());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeStringSize(2, getOpenId());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeStringSize(3, getAccessToken());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeStringSize(4, getNickname());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeStringSize(5, getAvatarUrl());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeStringSize(6, getPhone());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeStringSize(7, getEmail());
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Each call returns a new builder taken from the default instance through toBuilder().
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        AuthInfo2, Builder> implements
                AuthInfo2OrBuilder {
            /**
             * The builder starts from DEFAULT_INSTANCE, so a newly built message has every has-bit
             * clear until a setter runs.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * copyOnWrite() is called before each change so the builder edits its own copy in instance, not the
             * shared default instance passed to super.
             */
            public Builder setAppId(
                    String value) {
                copyOnWrite();
                ((AuthInfo2) this.instance).setAppId(value);
                return this;
            }


            public Builder setOpenId(
                    String value) {
                copyOnWrite();
                ((AuthInfo2) this.instance).setOpenId(value);
                return this;
            }


            public Builder setAccessToken(
                    String value) {
                copyOnWrite();
                ((AuthInfo2) this.instance).setAccessToken(value);
                return this;
            }


            public Builder setNickname(
                    String value) {
                copyOnWrite();
                ((AuthInfo2) this.instance).setNickname(value);
                return this;
            }


            public Builder setAvatarUrl(
                    String value) {
                copyOnWrite();
                ((AuthInfo2) this.instance).setAvatarUrl(value);
                return this;
            }


            public Builder setPhone(
                    String value) {
                copyOnWrite();
                ((AuthInfo2) this.instance).setPhone(value);
                return this;
            }


            public Builder setEmail(
                    String value) {
                copyOnWrite();
                ((AuthInfo2) this.instance).setEmail(value);
                return this;
            }


        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
                Object arg1, Object arg2) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AuthInfo2();
                }
                // Required fields are appId, openId, accessToken, nickname, avatarUrl and phone.
                // Email is optional and is not checked.
                case IS_INITIALIZED: {
                    // The cache holds -1 for not yet known, 0 for missing a required field, and 1
                    // for complete. A non-null return means complete.
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    // arg1 says whether to cache the result; if false the check runs again on
                    // every call.
                    boolean shouldMemoize = ((Boolean) arg1).booleanValue();
                    if (!hasAppId()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasOpenId()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasAccessToken()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasNickname()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasAvatarUrl()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasPhone()) {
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
                // There are no repeated or nested fields to freeze, so nothing needs to be done
                // here.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg1;
                    AuthInfo2 other = (AuthInfo2) arg2;
                    appId_ = visitor.visitString(hasAppId(),
                            appId_,
                            other.hasAppId(),
                            other.appId_);
                    openId_ = visitor.visitString(hasOpenId(),
                            openId_,
                            other.hasOpenId(),
                            other.openId_);
                    accessToken_ = visitor.visitString(hasAccessToken(),
                            accessToken_,
                            other.hasAccessToken(),
                            other.accessToken_);
                    nickname_ = visitor.visitString(hasNickname(),
                            nickname_,
                            other.hasNickname(),
                            other.nickname_);
                    avatarUrl_ = visitor.visitString(hasAvatarUrl(),
                            avatarUrl_,
                            other.hasAvatarUrl(),
                            other.avatarUrl_);
                    phone_ = visitor.visitString(hasPhone(),
                            phone_,
                            other.hasPhone(),
                            other.phone_);
                    email_ = visitor.visitString(hasEmail(),
                            email_,
                            other.hasEmail(),
                            other.email_);
                    // Presence bits are ORed in only for this visitor. With any other visitor the
                    // values are merged but this message's own has-bits stay unchanged.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg1;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg2;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Each tag is (field number << 3) | 2 for a length-delimited
                                // string: 10 is field 1, 18 is field 2, up to 58 for field 7.
                                case 10: {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000001;
                                    appId_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000002;
                                    openId_ = s;
                                    break;
                                }
                                case 26: {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000004;
                                    accessToken_ = s;
                                    break;
                                }
                                case 34: {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000008;
                                    nickname_ = s;
                                    break;
                                }
                                case 42: {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000010;
                                    avatarUrl_ = s;
                                    break;
                                }
                                case 50: {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000020;
                                    phone_ = s;
                                    break;
                                }
                                case 58: {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000040;
                                    email_ = s;
                                    break;
                                }
                                // Tags not listed above go to a(tag, input); a false return ends
                                // the loop just as tag 0 does, so parsing stops there without an
                                // error.
                                default: {
                                    if (!parseUnknownField(
                                            tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // This is double-checked lazy creation. PARSER is volatile, so a thread that
                    // sees it non-null also sees a fully built parser, and only one thread creates
                    // it under the class lock.
                    if (PARSER == null) {
                        synchronized (AuthInfo2.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new GeneratedMessageLite.DefaultInstanceBasedParser<AuthInfo2>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }

        /**
         * The default instance has every field unset, and makeImmutable() is applied to it once when the class
         * loads. Any field it would return reads as "" or 0.
         */
        private static final AuthInfo2 DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new AuthInfo2();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static AuthInfo2 getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<AuthInfo2> PARSER;

        /**
         * This goes through getParserForType() on the default instance, which is expected to use the GET_PARSER
         * branch with its lazy creation.
         */
        public static Parser<AuthInfo2> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface AuthInfo2OrBuilder extends MessageLiteOrBuilder {
    }

    public static final class ConfigInfo extends
            GeneratedMessageLite<ConfigInfo, ConfigInfo.Builder> implements
            ConfigInfoOrBuilder {
        /**
         * The enum fields start at 1 so that, unset, they already read as a known value: getType()
         * gives the constant for 1, getLoginType() gives E_LOGIN_NONE.
         */
        private ConfigInfo() {
            type_ = 1;
            loginType_ = 1;
            colorType_ = 1;
            name_ = "";
        }

        /**
         * Bits 0x001 through 0x400 mark type, loginType, colorType, height, width, depth, name,
         * flags, count, limit and offset, in field order.
         */
        private int bitField0_;
        private byte memoizedIsInitialized = -1;
        private int type_;

        public boolean hasType() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * Any stored number that ErrorCode3 does not know reads back as E_TYPE_CONFIG, so this
         * getter never returns null.
         */
        public ErrorCode3 getType() {
            ErrorCode3 result = ErrorCode3.forNumber(type_);
            return result == null ? ErrorCode3.E_TYPE_CONFIG : result;
        }

        private int loginType_;

        public boolean hasLoginType() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public LoginType2 getLoginType() {
            LoginType2 result = LoginType2.forNumber(loginType_);
            return result == null ? LoginType2.E_LOGIN_NONE : result;
        }

        private int colorType_;

        public boolean hasColorType() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * Field 3 is decoded through ErrorCode2, not ColorType. Unknown numbers read back as
         * E_NONE.
         */
        public ErrorCode2 getColorType() {
            ErrorCode2 result = ErrorCode2.forNumber(colorType_);
            return result == null ? ErrorCode2.E_NONE : result;
        }

        private int height_;

        public boolean hasHeight() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public int getHeight() {
            return height_;
        }

        private int width_;

        public boolean hasWidth() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        public int getWidth() {
            return width_;
        }

        private int depth_;

        public boolean hasDepth() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        public int getDepth() {
            return depth_;
        }

        private String name_;

        public boolean hasName() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        public String getName() {
            return name_;
        }

        private int flags_;

        public boolean hasFlags() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        public int getFlags() {
            return flags_;
        }

        private int count_;

        public boolean hasCount() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }

        public int getCount() {
            return count_;
        }

        /**
         * limit has a has-bit but no getter here. It can be set only by parsing or merging, and is
         * written as field 11.
         */
        private int limit_;

        public boolean hasLimit() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }

        private int offset_;

        public boolean hasOffset() {
            return ((bitField0_ & 0x00000400) == 0x00000400);
        }

        public int getOffset() {
            return offset_;
        }

        /**
         * Only fields with a set bit are written, so a field set to 0 is still sent, while an
         * unset field is left out even if it holds a value.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeEnum(1, type_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeEnum(2, loginType_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeEnum(3, colorType_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeInt32(4, height_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeInt32(5, width_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeInt32(6, depth_);
            }
            // Name is written as field 8; no field 7 is written or read here.
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeString(8, getName());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeInt32(9, flags_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                output.writeInt32(10, count_);
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                output.writeInt32(11, limit_);
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                output.writeInt32(12, offset_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize caches the serialized size, where -1 means not yet computed. Any change to a
            // field after this call leaves a stale size in the cache.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Fields 1 to 3 use computeEnumSize, the size for enum varints, and fields 4 and up use computeInt32Size,
            // matching the writeEnum and writeInt32 writes in writeTo. Both must change together, or the size
            // will not match the bytes written.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeEnumSize(1, type_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeEnumSize(2, loginType_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeEnumSize(3, colorType_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeInt32Size(4, height_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeInt32Size(5, width_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeInt32Size(6, depth_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeStringSize(8, getName());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += CodedOutputStream
                        .computeInt32Size(9, flags_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                size += CodedOutputStream
                        .computeInt32Size(10, count_);
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                size += CodedOutputStream
                        .computeInt32Size(11, limit_);
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                size += CodedOutputStream
                        .computeInt32Size(12, offset_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ConfigInfo, Builder> implements
                ConfigInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
                Object arg1, Object arg2) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ConfigInfo();
                }
                // Only type, loginType, colorType, height and width are required. Depth, name,
                // flags, count, limit and offset may be absent.
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    boolean shouldMemoize = ((Boolean) arg1).booleanValue();
                    if (!hasType()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasLoginType()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasColorType()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasHeight()) {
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
                // All the fields are scalars or strings, so there is nothing to make immutable.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg1;
                    ConfigInfo other = (ConfigInfo) arg2;
                    type_ = visitor.visitInt(hasType(),
                            type_,
                            other.hasType(),
                            other.type_);
                    loginType_ = visitor.visitInt(hasLoginType(),
                            loginType_,
                            other.hasLoginType(),
                            other.loginType_);
                    colorType_ = visitor.visitInt(hasColorType(),
                            colorType_,
                            other.hasColorType(),
                            other.colorType_);
                    height_ = visitor.visitInt(hasHeight(),
                            height_,
                            other.hasHeight(),
                            other.height_);
                    width_ = visitor.visitInt(hasWidth(),
                            width_,
                            other.hasWidth(),
                            other.width_);
                    depth_ = visitor.visitInt(hasDepth(),
                            depth_,
                            other.hasDepth(),
                            other.depth_);
                    name_ = visitor.visitString(hasName(),
                            name_,
                            other.hasName(),
                            other.name_);
                    flags_ = visitor.visitInt(hasFlags(),
                            flags_,
                            other.hasFlags(),
                            other.flags_);
                    count_ = visitor.visitInt(hasCount(),
                            count_,
                            other.hasCount(),
                            other.count_);
                    limit_ = visitor.visitInt(hasLimit(),
                            limit_,
                            other.hasLimit(),
                            other.limit_);
                    offset_ = visitor.visitInt(hasOffset(),
                            offset_,
                            other.hasOffset(),
                            other.offset_);
                    // Presence bits are ORed in only for this visitor. With any other visitor the
                    // values are merged but this message's own has-bits stay unchanged.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg1;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg2;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // Tags are (field number << 3) | wire type: 8, 16 and 24 are varints
                            // for fields 1 to 3, 66 is field 8 as a string, and 96 is field 12.
                            // Field 7 is never read.
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Enum numbers this build does not know are kept as unknown fields.
                                case 8: {
                                    int rawValue = input.readEnum();
                                    if (ErrorCode3.forNumber(rawValue) == null) {
                                        super.mergeVarintField(1, rawValue);
                                    } else {
                                        bitField0_ |= 0x00000001;
                                        type_ = rawValue;
                                    }
                                    break;
                                }
                                // Same rule as field 1: an unrecognised login number is kept as
                                // unknown field 2, the loginType bit stays clear, and
                                // getLoginType() keeps returning E_LOGIN_NONE.
                                case 16: {
                                    int rawValue = input.readEnum();
                                    if (LoginType2.forNumber(rawValue) == null) {
                                        super.mergeVarintField(2, rawValue);
                                    } else {
                                        bitField0_ |= 0x00000002;
                                        loginType_ = rawValue;
                                    }
                                    break;
                                }
                                // Field 3 is checked against ErrorCode2, not ColorType, so a value
                                // is accepted only if ErrorCode2.forNumber knows it.
                                case 24: {
                                    int rawValue = input.readEnum();
                                    if (ErrorCode2.forNumber(rawValue) == null) {
                                        super.mergeVarintField(3, rawValue);
                                    } else {
                                        bitField0_ |= 0x00000004;
                                        colorType_ = rawValue;
                                    }
                                    break;
                                }
                                case 32: {
                                    bitField0_ |= 0x00000008;
                                    height_ = input.readInt32();
                                    break;
                                }
                                case 40: {
                                    bitField0_ |= 0x00000010;
                                    width_ = input.readInt32();
                                    break;
                                }
                                case 48: {
                                    bitField0_ |= 0x00000020;
                                    depth_ = input.readInt32();
                                    break;
                                }
                                case 66: {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000040;
                                    name_ = s;
                                    break;
                                }
                                case 72: {
                                    bitField0_ |= 0x00000080;
                                    flags_ = input.readInt32();
                                    break;
                                }
                                case 80: {
                                    bitField0_ |= 0x00000100;
                                    count_ = input.readInt32();
                                    break;
                                }
                                case 88: {
                                    bitField0_ |= 0x00000200;
                                    limit_ = input.readInt32();
                                    break;
                                }
                                case 96: {
                                    bitField0_ |= 0x00000400;
                                    offset_ = input.readInt32();
                                    break;
                                }
                                // Tags not listed above go to a(tag, input); a false return ends
                                // the loop just as tag 0 does, so parsing stops there without an
                                // error.
                                default: {
                                    if (!parseUnknownField(
                                            tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // This is double-checked lazy creation. PARSER is volatile, so a thread that
                    // sees it non-null also sees a fully built parser, and only one thread creates
                    // it under the class lock.
                    if (PARSER == null) {
                        synchronized (ConfigInfo.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new GeneratedMessageLite.DefaultInstanceBasedParser<ConfigInfo>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }

        private static final ConfigInfo DEFAULT_INSTANCE;

        static {
            // The default instance has its enum fields set to 1 but no has-bits set, so it does
            // not pass IS_INITIALIZED.
            DEFAULT_INSTANCE = new ConfigInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ConfigInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<ConfigInfo> PARSER;

        public static Parser<ConfigInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    
        // Names that the engine's Kotlin code reads.
        public int getIndex() { return getFlags(); }
        public ErrorCode3 getRequestType() { return getType(); }
        public ErrorCode2 getErrType() { return getColorType(); }
        public int getSerTime() { return getWidth(); }
        public int getErrCode() { return getDepth(); }
        public String getErrMsg() { return getName(); }
    }

    public interface ConfigInfoOrBuilder extends MessageLiteOrBuilder {
    }


    /**
     * A lite protobuf message with 25 optional-style fields. Bit n-1 of bitField records whether
     * field n was set, for example 4096 = 1 << 12 for field 13. The required-presence check in
     * dynamicMethod covers only fields 1 to 19.
     */
    public static final class ProfileInfo extends GeneratedMessageLite<ProfileInfo, ProfileInfo.Builder> implements BorderOrBuilder {
        private ProfileInfo() {
            name = "";
            avatarUrl = "";
            author = "";
            summary = "";
            cover = "";
            phone = "";
            address = "";
            city = "";
            country = "";
            category = "";
            language = "";
            region = "";
            sessionId = "";
            deviceId = "";
            icon = "";
            banner = "";
            extra = "";
            extraTwo = "";
            extraThree = "";
            tag = "";
        }

        /**
         * Getters here read fields whose names differ from theirs: hasId and getId use name with
         * bit 0x01, getRegion2 uses avatarUrl, getCity uses author, getZone uses summary,
         * getLevel2 uses cover, getRank2 uses phone, getScore uses address, and getTitle uses
         * city.
         */

        public boolean hasId() {
            return ((bitField & 0x00000001) == 0x00000001);
        }

        public String getId() {
            return name;
        }

        /**
         * Null is rejected. Bit 0x01 is both set here and read by hasId(), which returns name.
         */
        private void setName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField |= 0x00000001;
            name = value;
        }

        public boolean hasRegion2() {
            return ((bitField & 0x00000002) == 0x00000002);
        }

        public String getRegion2() {
            return avatarUrl;
        }

        private void setAvatarUrl(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField |= 0x00000002;
            avatarUrl = value;
        }

        public boolean hasCity() {
            return ((bitField & 0x00000004) == 0x00000004);
        }

        public String getCity() {
            return author;
        }

        private void setAuthor(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField |= 0x00000004;
            author = value;
        }

        public boolean hasZone() {
            return ((bitField & 0x00000008) == 0x00000008);
        }

        public String getZone() {
            return summary;
        }

        private void setSummary(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField |= 0x00000008;
            summary = value;
        }

        public boolean hasLevel2() {
            return ((bitField & 0x00000010) == 0x00000010);
        }

        public String getLevel2() {
            return cover;
        }

        private void setCover(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField |= 0x00000010;
            cover = value;
        }

        public boolean hasRank2() {
            return ((bitField & 0x00000020) == 0x00000020);
        }

        public String getRank2() {
            return phone;
        }

        private void setPhone(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField |= 0x00000020;
            phone = value;
        }

        public boolean hasScore2() {
            return ((bitField & 0x00000040) == 0x00000040);
        }

        public String getScore() {
            return address;
        }

        private void setAddress(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField |= 0x00000040;
            address = value;
        }

        public boolean hasTitle() {
            return ((bitField & 0x00000080) == 0x00000080);
        }

        public String getTitle() {
            return city;
        }

        private void setCity(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField |= 0x00000080;
            city = value;
        }

        /**
         * Bit 0x100 is shown only through hasBadge. Nothing shown here sets it or exposes
         * country.
         */
        public boolean hasBadge() {
            return ((bitField & 0x00000100) == 0x00000100);
        }

        public String getRemark() {
            return this.country;
        }

        /**
         * Stores into country under field 9's bit (256 = 1 << 8). writeTo emits it as field 9
         * through getRemark.
         */
        private void setRemark(String value) {
            // Null is rejected so that a present bit always pairs with a non-null string. Empty
            // strings are allowed and still count as present.
            if (value == null) {
                throw new NullPointerException();
            } else {
                // The bit is set before the value is stored. Both happen together, and nothing
                // reads in between.
                this.bitField |= 256;
                this.country = value;
            }
        }

        public boolean hasFlag() {
            return (this.bitField & 512) == 512;
        }

        /**
         * Primitive fields have no null check. Setting false still marks field 10 present.
         */
        private void setFlag(boolean value) {
            this.bitField |= 512;
            this.flag = value;
        }

        public boolean hasCategory() {
            return (this.bitField & 1024) == 1024;
        }

        public String getCategory() {
            return this.category;
        }

        private void setCategory(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField |= 1024;
                this.category = value;
            }
        }

        public boolean hasLanguage() {
            return (this.bitField & 2048) == 2048;
        }

        public String getLanguage() {
            return this.language;
        }

        private void setLanguage(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField |= 2048;
                this.language = value;
            }
        }

        public boolean hasRegion() {
            return (this.bitField & 4096) == 4096;
        }

        public String getRegion() {
            return this.region;
        }

        private void setRegion(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField |= 4096;
                this.region = value;
            }
        }

        public boolean hasVersion() {
            return (this.bitField & 8192) == 8192;
        }

        public String getVersion() {
            // Field 14's value lives in sessionId under bit 8192 = 1 << 13.
            return this.sessionId;
        }

        private void setVersion(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField |= 8192;
                this.sessionId = value;
            }
        }

        public boolean hasPlatform() {
            return (this.bitField & 16384) == 16384;
        }

        public String getPlatform() {
            // Field 15's value lives in deviceId under bit 16384 = 1 << 14.
            return this.deviceId;
        }

        private void setPlatform(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField |= 16384;
                this.deviceId = value;
            }
        }

        public boolean hasFlagTwo() {
            return (this.bitField & 32768) == 32768;
        }

        /**
         * Field 16, stored in active. The bit 32768 = 1 << 15 is also what IS_INITIALIZED checks
         * through hasFlagTwo.
         */
        private void setFlagTwo(boolean value) {
            this.bitField |= 32768;
            this.active = value;
        }

        public boolean hasIcon() {
            return (this.bitField & 65536) == 65536;
        }

        public String getIcon() {
            return this.icon;
        }

        private void setIcon(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField |= 65536;
                this.icon = value;
            }
        }

        public boolean hasBanner() {
            return (this.bitField & 131072) == 131072;
        }

        public String getBanner() {
            return this.banner;
        }

        private void setBanner(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField |= 131072;
                this.banner = value;
            }
        }

        public boolean hasRank() {
            return (this.bitField & 262144) == 262144;
        }

        public int getRank() {
            return this.rank;
        }

        /**
         * Field 19 is the last field whose presence IS_INITIALIZED requires. Bit 262144 = 1 << 18.
         */
        private void setRank(int value) {
            this.bitField |= 262144;
            this.rank = value;
        }

        public boolean hasExtra() {
            return (this.bitField & 524288) == 524288;
        }

        public String getExtra() {
            return this.extra;
        }

        private void setExtra(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField |= 524288;
                this.extra = value;
            }
        }

        public boolean hasExtraTwo() {
            return (this.bitField & 1048576) == 1048576;
        }

        public String getExtraTwo() {
            return this.extraTwo;
        }

        private void setExtraTwo(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField |= 1048576;
                this.extraTwo = value;
            }
        }

        public boolean hasExtraThree() {
            return (this.bitField & 2097152) == 2097152;
        }

        public String getExtraThree() {
            return this.extraThree;
        }

        private void setExtraThree(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField |= 2097152;
                this.extraThree = value;
            }
        }

        public boolean hasLevel() {
            return (this.bitField & 4194304) == 4194304;
        }

        public int getLevel() {
            return this.level;
        }

        /**
         * Field 23 is optional. Presence is bit 4194304 = 1 << 22, and the value is written as a
         * signed int32 varint, so negative values take ten bytes.
         */
        private void setLevel(int value) {
            this.bitField |= 4194304;
            this.level = value;
        }

        public boolean hasScore() {
            return (this.bitField & 8388608) == 8388608;
        }

        /**
         * Returns the int field 24. The string field 7 is returned by getScore instead.
         */
        public int getScore2() {
            return this.score;
        }

        /**
         * Field 24's bit is 8388608 = 1 << 23.
         */
        private void setScore(int value) {
            this.bitField |= 8388608;
            this.score = value;
        }

        public boolean hasTag() {
            return (this.bitField & 16777216) == 16777216;
        }

        public String getTag() {
            return this.tag;
        }

        /**
         * Field 25 uses the highest bit in use, 16777216 = 1 << 24. Bits 25 to 31 are still free
         * for further fields.
         */
        private void setTag(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField |= 16777216;
                this.tag = value;
            }
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in ascending field number, and each one only when its presence
            // bit is set. A field left at its default but marked present is still written.
            if ((this.bitField & 1) == 1) {
                output.writeString(1, this.getId());
            }

            if ((this.bitField & 2) == 2) {
                output.writeString(2, this.getRegion2());
            }

            if ((this.bitField & 4) == 4) {
                output.writeString(3, this.getCity());
            }

            if ((this.bitField & 8) == 8) {
                output.writeString(4, this.getZone());
            }

            if ((this.bitField & 16) == 16) {
                output.writeString(5, this.getLevel2());
            }

            if ((this.bitField & 32) == 32) {
                output.writeString(6, this.getRank2());
            }

            if ((this.bitField & 64) == 64) {
                output.writeString(7, this.getScore());
            }

            if ((this.bitField & 128) == 128) {
                output.writeString(8, this.getTitle());
            }

            if ((this.bitField & 256) == 256) {
                output.writeString(9, this.getRemark());
            }

            if ((this.bitField & 512) == 512) {
                output.writeBool(10, this.flag);
            }

            if ((this.bitField & 1024) == 1024) {
                output.writeString(11, this.getCategory());
            }

            if ((this.bitField & 2048) == 2048) {
                output.writeString(12, this.getLanguage());
            }

            if ((this.bitField & 4096) == 4096) {
                output.writeString(13, this.getRegion());
            }

            if ((this.bitField & 8192) == 8192) {
                output.writeString(14, this.getVersion());
            }

            if ((this.bitField & 16384) == 16384) {
                output.writeString(15, this.getPlatform());
            }

            if ((this.bitField & 32768) == 32768) {
                output.writeBool(16, this.active);
            }

            if ((this.bitField & 65536) == 65536) {
                output.writeString(17, this.getIcon());
            }

            if ((this.bitField & 131072) == 131072) {
                output.writeString(18, this.getBanner());
            }

            if ((this.bitField & 262144) == 262144) {
                output.writeInt32(19, this.rank);
            }

            if ((this.bitField & 524288) == 524288) {
                output.writeString(20, this.getExtra());
            }

            if ((this.bitField & 1048576) == 1048576) {
                output.writeString(21, this.getExtraTwo());
            }

            if ((this.bitField & 2097152) == 2097152) {
                output.writeString(22, this.getExtraThree());
            }

            if ((this.bitField & 4194304) == 4194304) {
                output.writeInt32(23, this.level);
            }

            if ((this.bitField & 8388608) == 8388608) {
                output.writeInt32(24, this.score);
            }

            if ((this.bitField & 16777216) == 16777216) {
                output.writeString(25, this.getTag());
            }

            // Unknown fields go last, after all known fields, so a message parsed and written
            // again keeps data this class does not model.
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size has not been computed yet. The cached value is reused on later
            // calls and assumes the fields do not change after the first call.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField & 1) == 1) {
                    size += CodedOutputStream.computeStringSize(1, this.getId());
                }

                if ((this.bitField & 2) == 2) {
                    size += CodedOutputStream.computeStringSize(2, this.getRegion2());
                }

                if ((this.bitField & 4) == 4) {
                    size += CodedOutputStream.computeStringSize(3, this.getCity());
                }

                if ((this.bitField & 8) == 8) {
                    size += CodedOutputStream.computeStringSize(4, this.getZone());
                }

                if ((this.bitField & 16) == 16) {
                    size += CodedOutputStream.computeStringSize(5, this.getLevel2());
                }

                if ((this.bitField & 32) == 32) {
                    size += CodedOutputStream.computeStringSize(6, this.getRank2());
                }

                if ((this.bitField & 64) == 64) {
                    size += CodedOutputStream.computeStringSize(7, this.getScore());
                }

                if ((this.bitField & 128) == 128) {
                    size += CodedOutputStream.computeStringSize(8, this.getTitle());
                }

                if ((this.bitField & 256) == 256) {
                    size += CodedOutputStream.computeStringSize(9, this.getRemark());
                }

                if ((this.bitField & 512) == 512) {
                    size += CodedOutputStream.computeBoolSize(10, this.flag);
                }

                if ((this.bitField & 1024) == 1024) {
                    size += CodedOutputStream.computeStringSize(11, this.getCategory());
                }

                if ((this.bitField & 2048) == 2048) {
                    size += CodedOutputStream.computeStringSize(12, this.getLanguage());
                }

                if ((this.bitField & 4096) == 4096) {
                    size += CodedOutputStream.computeStringSize(13, this.getRegion());
                }

                if ((this.bitField & 8192) == 8192) {
                    size += CodedOutputStream.computeStringSize(14, this.getVersion());
                }

                if ((this.bitField & 16384) == 16384) {
                    size += CodedOutputStream.computeStringSize(15, this.getPlatform());
                }

                if ((this.bitField & 32768) == 32768) {
                    size += CodedOutputStream.computeBoolSize(16, this.active);
                }

                if ((this.bitField & 65536) == 65536) {
                    size += CodedOutputStream.computeStringSize(17, this.getIcon());
                }

                if ((this.bitField & 131072) == 131072) {
                    size += CodedOutputStream.computeStringSize(18, this.getBanner());
                }

                if ((this.bitField & 262144) == 262144) {
                    size += CodedOutputStream.computeInt32Size(19, this.rank);
                }

                if ((this.bitField & 524288) == 524288) {
                    size += CodedOutputStream.computeStringSize(20, this.getExtra());
                }

                if ((this.bitField & 1048576) == 1048576) {
                    size += CodedOutputStream.computeStringSize(21, this.getExtraTwo());
                }

                if ((this.bitField & 2097152) == 2097152) {
                    size += CodedOutputStream.computeStringSize(22, this.getExtraThree());
                }

                if ((this.bitField & 4194304) == 4194304) {
                    size += CodedOutputStream.computeInt32Size(23, this.level);
                }

                if ((this.bitField & 8388608) == 8388608) {
                    size += CodedOutputStream.computeInt32Size(24, this.score);
                }

                if ((this.bitField & 16777216) == 16777216) {
                    size += CodedOutputStream.computeStringSize(25, this.getTag());
                }

                // Unknown fields kept from parsing count toward the size, just as writeTo writes
                // them.
                size += this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Builders start from the shared default instance, so a new builder has no presence bits
         * set.
         */
        public static ProfileInfo.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                // A fresh empty message that the parser and builder then fill in place.
                case NEW_MUTABLE_INSTANCE:
                    return new ProfileInfo();

                // Returns DEFAULT_INSTANCE as a non-null "initialized" marker and null for
                // "missing a required field". The cached byte is -1 while unknown, 0 when known
                // incomplete and 1 when known complete.
                case IS_INITIALIZED:
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    } else if (isInitialized == 0) {
                        return null;
                    } else {
                        // The result is cached only when the caller asks for it. A message that is
                        // still changing must not keep a stale answer.
                        boolean shouldMemoize = (Boolean) arg0;
                        // Presence is required for the first nineteen bits, through hasRank.
                        // Fields 20 to 25 (extra, extraTwo, extraThree, level, score, tag) may be
                        // absent.
                        if (!this.hasId()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasRegion2()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasCity()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasZone()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasLevel2()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasRank2()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasScore2()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasTitle()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasBadge()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasFlag()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasCategory()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasLanguage()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasRegion()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasVersion()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasPlatform()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasFlagTwo()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasIcon()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasBanner()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasRank()) {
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
                    }

                // No repeated or nested fields exist here, so there is nothing to freeze.
                case MAKE_IMMUTABLE:
                    return null;

                case NEW_BUILDER:
                    return new ProfileInfo.Builder();

                // Each field takes the visitor's choice between this value and the other's, with
                // presence passed so an absent field in the other message can be skipped.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    ProfileInfo other = (ProfileInfo) arg1;
                    this.name = visitor.visitString(this.hasId(), this.name, other.hasId(), other.name);
                    this.avatarUrl = visitor.visitString(this.hasRegion2(), this.avatarUrl, other.hasRegion2(), other.avatarUrl);
                    this.author = visitor.visitString(this.hasCity(), this.author, other.hasCity(), other.author);
                    this.summary = visitor.visitString(this.hasZone(), this.summary, other.hasZone(), other.summary);
                    this.cover = visitor.visitString(this.hasLevel2(), this.cover, other.hasLevel2(), other.cover);
                    this.phone = visitor.visitString(this.hasRank2(), this.phone, other.hasRank2(), other.phone);
                    this.address = visitor.visitString(this.hasScore2(), this.address, other.hasScore2(), other.address);
                    this.city = visitor.visitString(this.hasTitle(), this.city, other.hasTitle(), other.city);
                    this.country = visitor.visitString(this.hasBadge(), this.country, other.hasBadge(), other.country);
                    this.flag = visitor.visitBoolean(this.hasFlag(), this.flag, other.hasFlag(), other.flag);
                    this.category = visitor.visitString(this.hasCategory(), this.category, other.hasCategory(), other.category);
                    this.language = visitor.visitString(this.hasLanguage(), this.language, other.hasLanguage(), other.language);
                    this.region = visitor.visitString(this.hasRegion(), this.region, other.hasRegion(), other.region);
                    this.sessionId = visitor.visitString(this.hasVersion(), this.sessionId, other.hasVersion(), other.sessionId);
                    this.deviceId = visitor.visitString(this.hasPlatform(), this.deviceId, other.hasPlatform(), other.deviceId);
                    this.active = visitor.visitBoolean(this.hasFlagTwo(), this.active, other.hasFlagTwo(), other.active);
                    this.icon = visitor.visitString(this.hasIcon(), this.icon, other.hasIcon(), other.icon);
                    this.banner = visitor.visitString(this.hasBanner(), this.banner, other.hasBanner(), other.banner);
                    this.rank = visitor.visitInt(this.hasRank(), this.rank, other.hasRank(), other.rank);
                    this.extra = visitor.visitString(this.hasExtra(), this.extra, other.hasExtra(), other.extra);
                    this.extraTwo = visitor.visitString(this.hasExtraTwo(), this.extraTwo, other.hasExtraTwo(), other.extraTwo);
                    this.extraThree = visitor.visitString(this.hasExtraThree(), this.extraThree, other.hasExtraThree(), other.extraThree);
                    this.level = visitor.visitInt(this.hasLevel(), this.level, other.hasLevel(), other.level);
                    this.score = visitor.visitInt(this.hasScore(), this.score, other.hasScore(), other.score);
                    this.tag = visitor.visitString(this.hasTag(), this.tag, other.hasTag(), other.tag);
                    // Only a merge ORs in the other message's presence bits. Other visitors leave
                    // this message's bits unchanged.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField |= other.bitField;
                    }

                    return this;

                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;

                    while(!done) {
                        try {
                            // Each tag is (field number << 3) | wire type.
                            int tag = input.readTag();
                            // Tag 0 is never a valid field tag and is what readTag returns at end
                            // of input, so it ends the loop.
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;

                                // 10 = (1 << 3) | 2: field 1 with the length-delimited wire type
                                // used for strings.
                                case 10:
                                    String value = input.readString();
                                    this.bitField |= 1;
                                    this.name = value;
                                    break;

                                case 18:
                                    value = input.readString();
                                    this.bitField |= 2;
                                    this.avatarUrl = value;
                                    break;

                                case 26:
                                    value = input.readString();
                                    this.bitField |= 4;
                                    this.author = value;
                                    break;

                                case 34:
                                    value = input.readString();
                                    this.bitField |= 8;
                                    this.summary = value;
                                    break;

                                case 42:
                                    value = input.readString();
                                    this.bitField |= 16;
                                    this.cover = value;
                                    break;

                                case 50:
                                    value = input.readString();
                                    this.bitField |= 32;
                                    this.phone = value;
                                    break;

                                case 58:
                                    value = input.readString();
                                    this.bitField |= 64;
                                    this.address = value;
                                    break;

                                case 66:
                                    value = input.readString();
                                    this.bitField |= 128;
                                    this.city = value;
                                    break;

                                case 74:
                                    value = input.readString();
                                    this.bitField |= 256;
                                    this.country = value;
                                    break;

                                // 80 = (10 << 3) | 0: field 10 read as a varint bool. Fields 10,
                                // 16, 19, 23 and 24 use varint tags (wire type 0), so their tags
                                // are multiples of 8.
                                case 80:
                                    this.bitField |= 512;
                                    this.flag = input.readBool();
                                    break;

                                case 90:
                                    value = input.readString();
                                    this.bitField |= 1024;
                                    this.category = value;
                                    break;

                                case 98:
                                    value = input.readString();
                                    this.bitField |= 2048;
                                    this.language = value;
                                    break;

                                case 106:
                                    value = input.readString();
                                    this.bitField |= 4096;
                                    this.region = value;
                                    break;

                                case 114:
                                    value = input.readString();
                                    this.bitField |= 8192;
                                    this.sessionId = value;
                                    break;

                                case 122:
                                    value = input.readString();
                                    this.bitField |= 16384;
                                    this.deviceId = value;
                                    break;

                                // 128 = (16 << 3) | 0. From field 16 on, the tag no longer fits in
                                // seven bits and takes two bytes on the wire.
                                case 128:
                                    this.bitField |= 32768;
                                    this.active = input.readBool();
                                    break;

                                case 138:
                                    value = input.readString();
                                    this.bitField |= 65536;
                                    this.icon = value;
                                    break;

                                case 146:
                                    value = input.readString();
                                    this.bitField |= 131072;
                                    this.banner = value;
                                    break;

                                // 152 = (19 << 3) | 0: field 19 read as a varint int32.
                                case 152:
                                    this.bitField |= 262144;
                                    this.rank = input.readInt32();
                                    break;

                                case 162:
                                    value = input.readString();
                                    this.bitField |= 524288;
                                    this.extra = value;
                                    break;

                                case 170:
                                    value = input.readString();
                                    this.bitField |= 1048576;
                                    this.extraTwo = value;
                                    break;

                                case 178:
                                    value = input.readString();
                                    this.bitField |= 2097152;
                                    this.extraThree = value;
                                    break;

                                case 184:
                                    this.bitField |= 4194304;
                                    this.level = input.readInt32();
                                    break;

                                case 192:
                                    this.bitField |= 8388608;
                                    this.score = input.readInt32();
                                    break;

                                // 202 = (25 << 3) | 2: the last known field, a string.
                                case 202:
                                    value = input.readString();
                                    this.bitField |= 16777216;
                                    this.tag = value;
                                    break;

                                // Any other tag, including a known field number with an unexpected
                                // wire type, is kept in unknownFields so writeTo can emit it
                                // again. A false return, such as for an end-group tag, stops
                                // parsing.
                                default:
                                    if (!this.parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    }
                // Reached by falling through after the parse loop ends, and also asked for
                // directly. Both break to the final return of DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE:
                    break;

                case GET_PARSER:
                    // Double-checked lazy creation. PARSER is volatile, so a thread that sees it
                    // non-null also sees a fully built parser.
                    if (PARSER == null) {
                        synchronized (TcsMessages.ProfileInfo.class) {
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

        public static ProfileInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ProfileInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private static volatile Parser<ProfileInfo> PARSER;
        /**
         * The shared empty message. It is never filled, so every getter on it returns "", false or
         * 0.
         */
        private static final ProfileInfo DEFAULT_INSTANCE = new ProfileInfo();
        // Presence bits, one per field in field-number order.
        private int bitField;
        /**
         * String fields start as "" rather than null, so getters never return null even when the
         * field is absent.
         */
        private String name = "";
        private String avatarUrl = "";
        private String author = "";
        private String summary = "";
        private String cover = "";
        private String phone = "";
        private String address = "";
        private String city = "";
        private String country = "";
        private boolean flag;
        private String category = "";
        private String language = "";
        private String region = "";
        private String sessionId = "";
        private String deviceId = "";
        private boolean active;
        private String icon = "";
        private String banner = "";
        private int rank;
        private String extra = "";
        private String extraTwo = "";
        private String extraThree = "";
        private int level;
        private int score;
        private String tag = "";
        /**
         * -1 means "not yet checked", see IS_INITIALIZED.
         */
        private byte memoizedIsInitialized = -1;

        public static final class Builder extends GeneratedMessageLite.Builder<ProfileInfo, Builder>
                implements BorderOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public interface EntryOrBuilder extends MessageLiteOrBuilder {
    }

    public interface AlbumOrBuilder extends MessageLiteOrBuilder {
    }

    public interface ActionOrBuilder extends MessageLiteOrBuilder {
    }

    public interface ShapeOrBuilder extends MessageLiteOrBuilder {
    }

    public interface ItemOrBuilder extends MessageLiteOrBuilder {
    }

    public interface RecordOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Every string field starts as "" rather than null, so reading a field that was never set
     * still gives a usable value.
     */
    public static final class Box extends GeneratedMessageLite<Box, Box.Builder>
            implements BoxOrBuilder {
        private static final Box DEFAULT_INSTANCE = new Box();
        private int bitField0;
        private boolean enabled;
        private boolean visible;
        private String title = "";
        private String subtitle = "";
        private String tag = "";
        private String category = "";
        private String source = "";
        private String summary = "";
        private String content = "";
        private String comment = "";
        private String note = "";
        private String extra = "";
        private String path = "";
        private String version = "";
        private String description = "";
        private String label = "";
        private String icon = "";
        private String image = "";
        private int type;
        private String name = "";
        private String key = "";
        private String code = "";
        private int level;
        private int count;
        private String data = "";

        /** Field numbers follow the order of the Builder setters, from 1 (title) to 25 (data). */
        private void setTitle(String value) { bitField0 |= 1; title = value; }
        private void setSubtitle(String value) { bitField0 |= 2; subtitle = value; }
        private void setDescription(String value) { bitField0 |= 4; description = value; }
        private void setLabel(String value) { bitField0 |= 8; label = value; }
        private void setTag(String value) { bitField0 |= 16; tag = value; }
        private void setCategory(String value) { bitField0 |= 32; category = value; }
        private void setSource(String value) { bitField0 |= 64; source = value; }
        private void setSummary(String value) { bitField0 |= 128; summary = value; }
        private void setContent(String value) { bitField0 |= 256; content = value; }
        private void setEnabled(boolean value) { bitField0 |= 512; enabled = value; }
        private void setComment(String value) { bitField0 |= 1024; comment = value; }
        private void setNote(String value) { bitField0 |= 2048; note = value; }
        private void setExtra(String value) { bitField0 |= 4096; extra = value; }
        private void setPath(String value) { bitField0 |= 8192; path = value; }
        private void setVersion(String value) { bitField0 |= 16384; version = value; }
        private void setVisible(boolean value) { bitField0 |= 32768; visible = value; }
        private void setIcon(String value) { bitField0 |= 65536; icon = value; }
        private void setImage(String value) { bitField0 |= 131072; image = value; }
        private void setType(int value) { bitField0 |= 262144; type = value; }
        private void setName(String value) { bitField0 |= 524288; name = value; }
        private void setKey(String value) { bitField0 |= 1048576; key = value; }
        private void setCode(String value) { bitField0 |= 2097152; code = value; }
        private void setLevel(int value) { bitField0 |= 4194304; level = value; }
        private void setCount(int value) { bitField0 |= 8388608; count = value; }
        private void setData(String value) { bitField0 |= 16777216; data = value; }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((bitField0 & 1) != 0) output.writeString(1, title);
            if ((bitField0 & 2) != 0) output.writeString(2, subtitle);
            if ((bitField0 & 4) != 0) output.writeString(3, description);
            if ((bitField0 & 8) != 0) output.writeString(4, label);
            if ((bitField0 & 16) != 0) output.writeString(5, tag);
            if ((bitField0 & 32) != 0) output.writeString(6, category);
            if ((bitField0 & 64) != 0) output.writeString(7, source);
            if ((bitField0 & 128) != 0) output.writeString(8, summary);
            if ((bitField0 & 256) != 0) output.writeString(9, content);
            if ((bitField0 & 512) != 0) output.writeBool(10, enabled);
            if ((bitField0 & 1024) != 0) output.writeString(11, comment);
            if ((bitField0 & 2048) != 0) output.writeString(12, note);
            if ((bitField0 & 4096) != 0) output.writeString(13, extra);
            if ((bitField0 & 8192) != 0) output.writeString(14, path);
            if ((bitField0 & 16384) != 0) output.writeString(15, version);
            if ((bitField0 & 32768) != 0) output.writeBool(16, visible);
            if ((bitField0 & 65536) != 0) output.writeString(17, icon);
            if ((bitField0 & 131072) != 0) output.writeString(18, image);
            if ((bitField0 & 262144) != 0) output.writeInt32(19, type);
            if ((bitField0 & 524288) != 0) output.writeString(20, name);
            if ((bitField0 & 1048576) != 0) output.writeString(21, key);
            if ((bitField0 & 2097152) != 0) output.writeString(22, code);
            if ((bitField0 & 4194304) != 0) output.writeInt32(23, level);
            if ((bitField0 & 8388608) != 0) output.writeInt32(24, count);
            if ((bitField0 & 16777216) != 0) output.writeString(25, data);
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;
            size = 0;
            if ((bitField0 & 1) != 0) size += CodedOutputStream.computeStringSize(1, title);
            if ((bitField0 & 2) != 0) size += CodedOutputStream.computeStringSize(2, subtitle);
            if ((bitField0 & 4) != 0) size += CodedOutputStream.computeStringSize(3, description);
            if ((bitField0 & 8) != 0) size += CodedOutputStream.computeStringSize(4, label);
            if ((bitField0 & 16) != 0) size += CodedOutputStream.computeStringSize(5, tag);
            if ((bitField0 & 32) != 0) size += CodedOutputStream.computeStringSize(6, category);
            if ((bitField0 & 64) != 0) size += CodedOutputStream.computeStringSize(7, source);
            if ((bitField0 & 128) != 0) size += CodedOutputStream.computeStringSize(8, summary);
            if ((bitField0 & 256) != 0) size += CodedOutputStream.computeStringSize(9, content);
            if ((bitField0 & 512) != 0) size += CodedOutputStream.computeBoolSize(10, enabled);
            if ((bitField0 & 1024) != 0) size += CodedOutputStream.computeStringSize(11, comment);
            if ((bitField0 & 2048) != 0) size += CodedOutputStream.computeStringSize(12, note);
            if ((bitField0 & 4096) != 0) size += CodedOutputStream.computeStringSize(13, extra);
            if ((bitField0 & 8192) != 0) size += CodedOutputStream.computeStringSize(14, path);
            if ((bitField0 & 16384) != 0) size += CodedOutputStream.computeStringSize(15, version);
            if ((bitField0 & 32768) != 0) size += CodedOutputStream.computeBoolSize(16, visible);
            if ((bitField0 & 65536) != 0) size += CodedOutputStream.computeStringSize(17, icon);
            if ((bitField0 & 131072) != 0) size += CodedOutputStream.computeStringSize(18, image);
            if ((bitField0 & 262144) != 0) size += CodedOutputStream.computeInt32Size(19, type);
            if ((bitField0 & 524288) != 0) size += CodedOutputStream.computeStringSize(20, name);
            if ((bitField0 & 1048576) != 0) size += CodedOutputStream.computeStringSize(21, key);
            if ((bitField0 & 2097152) != 0) size += CodedOutputStream.computeStringSize(22, code);
            if ((bitField0 & 4194304) != 0) size += CodedOutputStream.computeInt32Size(23, level);
            if ((bitField0 & 8388608) != 0) size += CodedOutputStream.computeInt32Size(24, count);
            if ((bitField0 & 16777216) != 0) size += CodedOutputStream.computeStringSize(25, data);
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Box();
                case NEW_BUILDER:
                    return new Box.Builder();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Box other = (Box) arg1;
                    title = visitor.visitString((bitField0 & 1) != 0, title, (other.bitField0 & 1) != 0, other.title);
                    subtitle = visitor.visitString((bitField0 & 2) != 0, subtitle, (other.bitField0 & 2) != 0, other.subtitle);
                    description = visitor.visitString((bitField0 & 4) != 0, description, (other.bitField0 & 4) != 0, other.description);
                    label = visitor.visitString((bitField0 & 8) != 0, label, (other.bitField0 & 8) != 0, other.label);
                    tag = visitor.visitString((bitField0 & 16) != 0, tag, (other.bitField0 & 16) != 0, other.tag);
                    category = visitor.visitString((bitField0 & 32) != 0, category, (other.bitField0 & 32) != 0, other.category);
                    source = visitor.visitString((bitField0 & 64) != 0, source, (other.bitField0 & 64) != 0, other.source);
                    summary = visitor.visitString((bitField0 & 128) != 0, summary, (other.bitField0 & 128) != 0, other.summary);
                    content = visitor.visitString((bitField0 & 256) != 0, content, (other.bitField0 & 256) != 0, other.content);
                    enabled = visitor.visitBoolean((bitField0 & 512) != 0, enabled, (other.bitField0 & 512) != 0, other.enabled);
                    comment = visitor.visitString((bitField0 & 1024) != 0, comment, (other.bitField0 & 1024) != 0, other.comment);
                    note = visitor.visitString((bitField0 & 2048) != 0, note, (other.bitField0 & 2048) != 0, other.note);
                    extra = visitor.visitString((bitField0 & 4096) != 0, extra, (other.bitField0 & 4096) != 0, other.extra);
                    path = visitor.visitString((bitField0 & 8192) != 0, path, (other.bitField0 & 8192) != 0, other.path);
                    version = visitor.visitString((bitField0 & 16384) != 0, version, (other.bitField0 & 16384) != 0, other.version);
                    visible = visitor.visitBoolean((bitField0 & 32768) != 0, visible, (other.bitField0 & 32768) != 0, other.visible);
                    icon = visitor.visitString((bitField0 & 65536) != 0, icon, (other.bitField0 & 65536) != 0, other.icon);
                    image = visitor.visitString((bitField0 & 131072) != 0, image, (other.bitField0 & 131072) != 0, other.image);
                    type = visitor.visitInt((bitField0 & 262144) != 0, type, (other.bitField0 & 262144) != 0, other.type);
                    name = visitor.visitString((bitField0 & 524288) != 0, name, (other.bitField0 & 524288) != 0, other.name);
                    key = visitor.visitString((bitField0 & 1048576) != 0, key, (other.bitField0 & 1048576) != 0, other.key);
                    code = visitor.visitString((bitField0 & 2097152) != 0, code, (other.bitField0 & 2097152) != 0, other.code);
                    level = visitor.visitInt((bitField0 & 4194304) != 0, level, (other.bitField0 & 4194304) != 0, other.level);
                    count = visitor.visitInt((bitField0 & 8388608) != 0, count, (other.bitField0 & 8388608) != 0, other.count);
                    data = visitor.visitString((bitField0 & 16777216) != 0, data, (other.bitField0 & 16777216) != 0, other.data);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        while (true) {
                            int tag = input.readTag();
                            int field = tag >>> 3;
                            if (tag == 0) {
                                break;
                            }
                            switch (tag) {
                                case 10: this.title = input.readString(); break;
                                case 18: this.subtitle = input.readString(); break;
                                case 26: this.description = input.readString(); break;
                                case 34: this.label = input.readString(); break;
                                case 42: this.tag = input.readString(); break;
                                case 50: this.category = input.readString(); break;
                                case 58: this.source = input.readString(); break;
                                case 66: this.summary = input.readString(); break;
                                case 74: this.content = input.readString(); break;
                                case 80: this.enabled = input.readBool(); break;
                                case 90: this.comment = input.readString(); break;
                                case 98: this.note = input.readString(); break;
                                case 106: this.extra = input.readString(); break;
                                case 114: this.path = input.readString(); break;
                                case 122: this.version = input.readString(); break;
                                case 128: this.visible = input.readBool(); break;
                                case 138: this.icon = input.readString(); break;
                                case 146: this.image = input.readString(); break;
                                case 152: this.type = input.readInt32(); break;
                                case 162: this.name = input.readString(); break;
                                case 170: this.key = input.readString(); break;
                                case 178: this.code = input.readString(); break;
                                case 184: this.level = input.readInt32(); break;
                                case 192: this.count = input.readInt32(); break;
                                case 202: this.data = input.readString(); break;
                                default:
                                    if (!parseUnknownField(tag, input)) {
                                        return DEFAULT_INSTANCE;
                                    }
                                    continue;
                            }
                            bitField0 |= 1 << (field - 1);
                        }
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    return new GeneratedMessageLite.DefaultInstanceBasedParser<Box>(DEFAULT_INSTANCE);
                default:
                    throw new UnsupportedOperationException();
            }
        }


        public static final class Builder extends
                GeneratedMessageLite.Builder<Box, Box.Builder> implements BoxOrBuilder {
            private Builder() {
                super(Box.DEFAULT_INSTANCE);
            }

            /**
             * Each setter calls copyOnWrite() before writing through instance, so the write always goes through
             * that step first.
             */
            public Box.Builder setTitle(String value) {
                copyOnWrite();
                ((Box) instance).setTitle(value);
                return this;
            }

            public Box.Builder setSubtitle(String value) {
                copyOnWrite();
                ((Box) instance).setSubtitle(value);
                return this;
            }

            public Box.Builder setDescription(String value) {
                copyOnWrite();
                ((Box) instance).setDescription(value);
                return this;
            }

            public Box.Builder setLabel(String value) {
                copyOnWrite();
                ((Box) instance).setLabel(value);
                return this;
            }

            public Box.Builder setTag(String value) {
                copyOnWrite();
                ((Box) instance).setTag(value);
                return this;
            }

            public Box.Builder setCategory(String value) {
                copyOnWrite();
                ((Box) instance).setCategory(value);
                return this;
            }

            public Box.Builder setSource(String value) {
                copyOnWrite();
                ((Box) instance).setSource(value);
                return this;
            }

            public Box.Builder setSummary(String value) {
                copyOnWrite();
                ((Box) instance).setSummary(value);
                return this;
            }

            public Box.Builder setContent(String value) {
                copyOnWrite();
                ((Box) instance).setContent(value);
                return this;
            }

            public Box.Builder setEnabled(boolean value) {
                copyOnWrite();
                ((Box) instance).setEnabled(value);
                return this;
            }

            public Box.Builder setComment(String value) {
                copyOnWrite();
                ((Box) instance).setComment(value);
                return this;
            }

            public Box.Builder setNote(String value) {
                copyOnWrite();
                ((Box) instance).setNote(value);
                return this;
            }

            public Box.Builder setExtra(String value) {
                copyOnWrite();
                ((Box) instance).setExtra(value);
                return this;
            }

            public Box.Builder setPath(String value) {
                copyOnWrite();
                ((Box) instance).setPath(value);
                return this;
            }

            public Box.Builder setVersion(String value) {
                copyOnWrite();
                ((Box) instance).setVersion(value);
                return this;
            }

            public Box.Builder setVisible(boolean value) {
                copyOnWrite();
                ((Box) instance).setVisible(value);
                return this;
            }

            public Box.Builder setIcon(String value) {
                copyOnWrite();
                ((Box) instance).setIcon(value);
                return this;
            }

            public Box.Builder setImage(String value) {
                copyOnWrite();
                ((Box) instance).setImage(value);
                return this;
            }

            public Box.Builder setType(int value) {
                copyOnWrite();
                ((Box) instance).setType(value);
                return this;
            }

            public Box.Builder setName(String value) {
                copyOnWrite();
                ((Box) instance).setName(value);
                return this;
            }

            public Box.Builder setKey(String value) {
                copyOnWrite();
                ((Box) instance).setKey(value);
                return this;
            }

            public Box.Builder setCode(String value) {
                copyOnWrite();
                ((Box) instance).setCode(value);
                return this;
            }

            public Box.Builder setLevel(int value) {
                copyOnWrite();
                ((Box) instance).setLevel(value);
                return this;
            }

            public Box.Builder setCount(int value) {
                copyOnWrite();
                ((Box) instance).setCount(value);
                return this;
            }

            public Box.Builder setData(String value) {
                copyOnWrite();
                ((Box) instance).setData(value);
                return this;
            }
        }
    }

    /**
     * Presence of each field is one bit in bitField0: 0x1 statusCode, 0x2 message, 0x4 detail, 0x8
     * items. The has* methods and the write and size code all test those same bits.
     */
    public static final class MatchInfo extends GeneratedMessageLite<MatchInfo, MatchInfo.Builder>
            implements BorderOrBuilder {
        private MatchInfo() {
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<MatchInfo, MatchInfo.Builder> implements BorderOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        public boolean hasStatusCode() {
            return (bitField0 & 0x00000001) == 0x00000001;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public boolean hasMessage() {
            return (bitField0 & 0x00000002) == 0x00000002;
        }

        public String getMessage() {
            return message;
        }

        public boolean hasDetail() {
            return (bitField0 & 0x00000004) == 0x00000004;
        }

        /**
         * Never returns null. An unset detail reads as the shared default Container.
         */
        public Container getDetail() {
            return detail == null ? Container.getDefaultInstance() : detail;
        }

        public boolean hasItems() {
            return (bitField0 & 0x00000008) == 0x00000008;
        }

        /**
         * Never returns null. An unset items reads as the shared default ItemList.
         */
        public ItemList getItems() {
            return items == null ? ItemList.getDefaultInstance() : items;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fields are written in ascending field-number order, and only when their presence bit
            // is set. A field set to its default value is still written if the bit is on.
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeInt32(1, statusCode);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                output.writeString(2, getMessage());
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                output.writeMessage(3, getDetail());
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                output.writeMessage(4, getItems());
            }
            // Retained unknown fields go out after the known ones, so data read but not understood
            // is written back.
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize caches the computed size, and -1 means not yet computed. After the first call
            // the cached value is returned as is, so changing a field later is not reflected.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                // Each term covers the tag plus the payload of one field, for example field 1 with
                // statusCode 5 adds one tag byte and one value byte.
                size += CodedOutputStream
                        .computeInt32Size(1, statusCode);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeStringSize(2, getMessage());
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeMessageSize(3, getDetail());
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeMessageSize(4, getItems());
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
                                 Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new MatchInfo();
                }
                // memoizedIsInitialized is -1 for unknown, 0 for failed, 1 for passed. A non-null
                // return means the check passed.
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    // The cached verdict is stored only when the caller asks for it. A check
                    // without memoizing is repeated on every call.
                    boolean shouldMemoize = ((Boolean) arg0) ? true : false;
                    // Only nested messages that are present are checked. An absent detail or items
                    // never fails the check.
                    if (hasDetail()) {
                        if (!getDetail().isInitialized()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                    }
                    if (hasItems()) {
                        if (!getItems().isInitialized()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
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
                    MatchInfo other = (MatchInfo) arg1;
                    statusCode = visitor.visitInt(
                            hasStatusCode(), statusCode,
                            other.hasStatusCode(), other.statusCode);
                    message = visitor.visitString(
                            hasMessage(), message,
                            other.hasMessage(), other.message);
                    detail = visitor.visitMessage(detail, other.detail);
                    items = visitor.visitMessage(items, other.items);
                    // Presence bits from other are ORed in only for the visitor GeneratedMessageLite.MergeFromVisitor.a. Any other
                    // visitor leaves bitField0 unchanged.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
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
                            // Tag 0 ends the message. Known tags are (field number × 8) + wire
                            // type, so 8 is field 1 as a varint, and 18, 26 and 34 are fields 2, 3
                            // and 4 as length-delimited values.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unrecognised tags go to a(tag, input). A false result stops
                                    // the loop the same way tag 0 does.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 8: {
                                    bitField0 |= 0x00000001;
                                    statusCode = input.readInt32();
                                    break;
                                }
                                case 18: {
                                    String s = input.readString();
                                    bitField0 |= 0x00000002;
                                    message = s;
                                    break;
                                }
                                // If detail already arrived earlier in the stream, the new copy is
                                // merged into the old one instead of replacing it.
                                case 26: {
                                    Container.Builder subBuilder = null;
                                    if (((bitField0 & 0x00000004) == 0x00000004)) {
                                        subBuilder = detail.toBuilder();
                                    }
                                    detail =
                                            input.readMessage(Container.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(detail);
                                        detail = (Container) subBuilder.buildPartial();
                                    }
                                    // The presence bit is set only after the merge, so the check
                                    // above still sees whether an earlier copy existed.
                                    bitField0 |= 0x00000004;
                                    break;
                                }
                                // A repeated field 4 merges into the existing items in the same
                                // way as detail.
                                case 34: {
                                    ItemList.Builder subBuilder = null;
                                    if (((bitField0 & 0x00000008) == 0x00000008)) {
                                        subBuilder = items.toBuilder();
                                    }
                                    items =
                                            input.readMessage(ItemList.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(items);
                                        items = (ItemList) subBuilder.buildPartial();
                                    }
                                    bitField0 |= 0x00000008;
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse failures leave this method as unchecked RuntimeExceptions
                            // wrapping an InvalidProtocolBufferException tied to this partly read message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: PARSER is volatile, so a thread that sees it
                    // non-null also sees a fully built parser. The lock only guards the first
                    // creation.
                    if (PARSER == null) {
                        synchronized (MatchInfo.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached only for a method value with no case above.
            throw new UnsupportedOperationException();
        }


        private int bitField0;
        private int statusCode;
        private String message = "";
        private Container detail;
        private ItemList items;
        private byte memoizedIsInitialized = -1;

        private static final MatchInfo DEFAULT_INSTANCE;

        static {
            // The default instance is built once when the class loads. makeImmutable() is applied to it before
            // any caller can reach it.
            DEFAULT_INSTANCE = new MatchInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static MatchInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<MatchInfo> PARSER;

        public static Parser<MatchInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    
        // Names that the engine's Kotlin code reads.
        public Container getFileRule() { return getDetail(); }
        public ItemList getSignResult() { return getItems(); }
    }


    public interface ItemListOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Holds one repeated field, number 1, of Item. Entries keep the order in which they were added
     * or read.
     */
    public static final class ItemList extends GeneratedMessageLite<ItemList, ItemList.Builder>
            implements ItemListOrBuilder {
        private ItemList() {
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<ItemList, ItemList.Builder> implements ItemListOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        private Internal.ProtobufList<Item> items = emptyProtobufList();

        public List<Item> getItemsList() {
            return items;
        }

        public int getItemsCount() {
            return items.size();
        }

        public Item getItems(int index) {
            return items.get(index);
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Each element is written as its own field-1 entry, so an empty list writes nothing
            // but the unknown fields.
            for (int i = 0; i < items.size(); i++) {
                output.writeMessage(1, items.get(i));
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < items.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(1, items.get(i));
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
                                 Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ItemList();
                }
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    boolean shouldMemoize = ((Boolean) arg0) ? true : false;
                    // The list passes only if every Item passes. One incomplete Item fails the
                    // whole list, and an empty list always passes.
                    for (int i = 0; i < getItemsCount(); i++) {
                        if (!getItems(i).isInitialized()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // items.makeImmutable() is called on the list when the message is made immutable.
                    items.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor =
                            (GeneratedMessageLite.Visitor) arg0;
                    ItemList other = (ItemList) arg1;
                    items = visitor.visitList(items, other.items);
                    GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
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
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 is field 1, length-delimited. Each occurrence appends one
                                // Item. When items.isModifiable() is false, the list is first replaced by
                                // mutableCopy(items).
                                case 10: {
                                    if (!items.isModifiable()) {
                                        items =
                                                GeneratedMessageLite.mutableCopy(items);
                                    }
                                    items.add(
                                            input.readMessage(Item.parser(), extensionRegistry));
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
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (ItemList.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        private byte memoizedIsInitialized = -1;

        private static final ItemList DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new ItemList();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ItemList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<ItemList> PARSER;

        public static Parser<ItemList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }


    /**
     * name is field 1 and kind is field 2. Both are required: a message missing either one fails
     * the initialization check.
     */
    public static final class Item extends GeneratedMessageLite<Item, Item.Builder>
            implements ItemOrBuilder {
        private Item() {
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<Item, Item.Builder> implements ItemOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        public boolean hasName() {
            return (bitField0 & 0x00000001) == 0x00000001;
        }

        public String getName() {
            return name;
        }

        public boolean hasKind() {
            return (bitField0 & 0x00000002) == 0x00000002;
        }

        /**
         * kind starts at 1 and only ever holds a number that forNumber accepts, so the
         * E_SIGN_SUCCESS fallback covers the unset case. For example, an unset kind reads as
         * E_SIGN_SUCCESS.
         */
        public SignResult getKind() {
            SignResult result = SignResult.forNumber(kind);
            return result == null ? SignResult.E_SIGN_SUCCESS : result;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeString(1, getName());
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                // kind is written as a varint of its stored number, for example E_SIGN_NO_FIND
                // goes out as 3.
                output.writeEnum(2, kind);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeStringSize(1, getName());
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeEnumSize(2, kind);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
                                 Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Item();
                }
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    boolean shouldMemoize = ((Boolean) arg0) ? true : false;
                    // A missing name or kind fails the check even though getName and getKind still
                    // return usable defaults.
                    if (!hasName()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasKind()) {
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
                    Item other = (Item) arg1;
                    name = visitor.visitString(
                            hasName(), name,
                            other.hasName(), other.name);
                    kind = visitor.visitInt(
                            hasKind(), kind,
                            other.hasKind(), other.kind);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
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
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    String s = input.readString();
                                    bitField0 |= 0x00000001;
                                    name = s;
                                    break;
                                }
                                // Tag 16 is field 2 as a varint. A number outside 1..4, such as 9,
                                // is kept through super.mergeVarintField(2, value) and does not set the presence
                                // bit. The message then still fails the required-field check until
                                // a valid kind arrives.
                                case 16: {
                                    int value = input.readEnum();
                                    // Unrecognised enum numbers are kept as unknown fields
                                    if (SignResult.forNumber(value) == null) {
                                        super.mergeVarintField(2, value);
                                    } else {
                                        bitField0 |= 0x00000002;
                                        kind = value;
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
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (Item.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        private int bitField0;
        private byte memoizedIsInitialized = -1;
        private String name = "";
        /**
         * Starts at 1, which maps to E_SIGN_SUCCESS, so getKind has a valid constant even before
         * any kind is read.
         */
        private int kind = 1;

        private static final Item DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new Item();
            DEFAULT_INSTANCE.makeImmutable();
        }

        private static volatile Parser<Item> PARSER;

        public static Parser<Item> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    
        // Names that the engine's Kotlin code reads.
        public String getPackageName() { return getName(); }
    }

    public interface BatchListOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Holds one repeated field, number 1, of Credentials. Entries keep the order in which they
     * were added or parsed.
     */
    public static final class BatchList extends GeneratedMessageLite<BatchList, BatchList.Builder>
            implements BatchListOrBuilder {
        private BatchList() {
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<BatchList, BatchList.Builder> implements BatchListOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Adds the message built by value, taken through value.build() at the time of the call.
             * Later changes to the builder are not seen by this list.
             */
            public Builder addBatches(Credentials.Builder value) {
                copyOnWrite();
                ((BatchList) instance).addBatches(value);
                return this;
            }
        }

        private Internal.ProtobufList<Credentials> batches = emptyProtobufList();

        public int getBatchesCount() {
            return batches.size();
        }

        public Credentials getBatches(int index) {
            return batches.get(index);
        }

        /**
         * Must run before every add, because batches can be a list that does not accept additions.
         */
        private void ensureBatchesIsMutable() {
            if (!batches.isModifiable()) {
                batches =
                        GeneratedMessageLite.mutableCopy(batches);
            }
        }


        private void addBatches(
                Credentials.Builder value) {
            ensureBatchesIsMutable();
            // The value stored is what value.build() returns when this line runs.
            batches.add(value.build());
        }


        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            for (int i = 0; i < batches.size(); i++) {
                output.writeMessage(1, batches.get(i));
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < batches.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(1, batches.get(i));
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Starts a builder from the shared default instance.
         */
        public static BatchList.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
                                 Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new BatchList();
                }
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    boolean shouldMemoize = ((Boolean) arg0) ? true : false;
                    // Every Credentials entry must pass its own isInitialized() check. The first entry that
                    // fails ends the check.
                    for (int i = 0; i < getBatchesCount(); i++) {
                        if (!getBatches(i).isInitialized()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    batches.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new BatchList.Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor =
                            (GeneratedMessageLite.Visitor) arg0;
                    BatchList other = (BatchList) arg1;
                    batches = visitor.visitList(batches, other.batches);
                    GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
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
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 is field 1, length-delimited. Each occurrence parses one
                                // Credentials and appends it, ensuring the list can accept it
                                // first, as in ensureBatchesIsMutable.
                                case 10: {
                                    if (!batches.isModifiable()) {
                                        batches =
                                                GeneratedMessageLite.mutableCopy(batches);
                                    }
                                    batches.add(
                                            input.readMessage(Credentials.parser(), extensionRegistry));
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
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (BatchList.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        private byte memoizedIsInitialized = -1;

        private static final BatchList DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new BatchList();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static BatchList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<BatchList> PARSER;

        public static Parser<BatchList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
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
                throws IOException {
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
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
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
            size += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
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
                            int tag = codedInputStream.readTag();
                            if (tag != 0) {
                                // If a field appears more than once, the later value replaces the
                                // earlier one.
                                if (tag == 10) {
                                    String value = codedInputStream.readString();
                                    this.bitField0_ |= 1;
                                    this.name_ = value;
                                } else if (tag == 18) {
                                    String value = codedInputStream.readString();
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
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<Credentials> parser() {
            return DEFAULT_INSTANCE.getParserForType();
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
                copyOnWrite();
                ((Credentials) instance).setName(value);
                return this;
            }

            public Credentials.Builder setPassword(String value) {
                copyOnWrite();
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
        private Internal.ProtobufList<Item> items_ = emptyProtobufList();
        private Internal.ProtobufList<ClientInfo> extras_ = emptyProtobufList();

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
                throws IOException {
            // Elements are written one at a time in list order, each under its own field number,
            // so the wire order of repeated fields matches the list.
            for (int i = 0; i < this.items_.size(); i++) {
                output.writeMessage(1, this.items_.get(i));
            }
            for (int i2 = 0; i2 < this.extras_.size(); i2++) {
                output.writeMessage(2, this.extras_.get(i2));
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size;
            // Uses the same memo as in Credentials: -1 means not computed yet. The per-element
            // sizes are summed only once.
            int size2 = this.memoizedSerializedSize;
            if (size2 != -1) {
                size = size2;
            } else {
                size = 0;
                for (int i = 0; i < this.items_.size(); i++) {
                    size += CodedOutputStream.computeMessageSize(1, this.items_.get(i));
                }
                for (int i2 = 0; i2 < this.extras_.size(); i2++) {
                    size += CodedOutputStream.computeMessageSize(2, this.extras_.get(i2));
                }
                size2 = size + this.unknownFields.getSerializedSize();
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
                        if (getItems(i).isInitialized()) {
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
                        if (getExtras(i).isInitialized()) {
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
                    this.items_.makeImmutable();
                    this.extras_.makeImmutable();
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
                            int tag = codedInputStream.readTag();
                            if (tag != 0) {
                                if (tag == 10) {
                                    // The list may be the shared empty list or a frozen one. It is
                                    // copied into a mutable list before adding, so that other
                                    // messages are not changed.
                                    if (!this.items_.isModifiable()) {
                                        this.items_ = GeneratedMessageLite.mutableCopy(this.items_);
                                    }
                                    // Each field-1 record (tag 10) is parsed as a nested Item with
                                    // the same extension registry. Field 2 (tag 18) is parsed the
                                    // same way as ClientInfo.
                                    this.items_.add(codedInputStream.readMessage(Item.parser(), extensionRegistryLite));
                                } else if (tag == 18) {
                                    if (!this.extras_.isModifiable()) {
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
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Container getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Container> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Container, Container.Builder>
                implements AvatarOrBuilder {
            private Builder() {
                super(Container.DEFAULT_INSTANCE);
            }
        }
    
        // Names that the engine's Kotlin code reads.
        public List<ClientInfo> getDomainRuleList() { return getExtrasList(); }
        /** The host rules travel as the items; each is read again as the FilterOptions it holds. */
        public List<FilterOptions> getHostRuleList() {
            List<FilterOptions> rules = new java.util.ArrayList<FilterOptions>();
            for (Item item : getItemsList()) {
                try {
                    rules.add(FilterOptions.parser().parsePartialFrom(item.toByteArray()));
                } catch (InvalidProtocolBufferException e) {
                    throw new IllegalStateException(e);
                }
            }
            return rules;
        }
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
            // Stores the wire number, not the enum itself, so that writeTo and getSerializedSize() can use the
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
                throws IOException {
            // The presence bits are 1 for text, 2 for fill, 4 for stroke, 8 for timeout and 16 for
            // retries. Each field is written only when its bit is set.
            if ((this.bitField0_ & 1) == 1) {
                output.writeString(1, getText());
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeEnum(2, this.fillType_);
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeEnum(3, this.strokeFillType_);
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeInt32(4, this.timeout_);
            }
            if ((this.bitField0_ & 16) == 16) {
                output.writeInt32(5, this.retries_);
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size;
            int size2 = this.memoizedSerializedSize;
            if (size2 != -1) {
                size = size2;
            } else {
                // Each size term uses the same bit as writeTo, so the computed size and the
                // written bytes stay in step.
                size = ((this.bitField0_ & 1) == 1) ? 0 + CodedOutputStream.computeStringSize(1, getText()) : 0;
                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeEnumSize(2, this.fillType_);
                }
                if ((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeEnumSize(3, this.strokeFillType_);
                }
                if ((this.bitField0_ & 8) == 8) {
                    size += CodedOutputStream.computeInt32Size(4, this.timeout_);
                }
                if ((this.bitField0_ & 16) == 16) {
                    size += CodedOutputStream.computeInt32Size(5, this.retries_);
                }
                size2 = size + this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size2;
            }
            return size2;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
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
                            int tag = codedInputStream.readTag();
                            if (tag != 0) {
                                if (tag == 10) {
                                    String value = codedInputStream.readString();
                                    this.bitField0_ |= 1;
                                    this.text_ = value;
                                } else if (tag == 16) {
                                    int value = codedInputStream.readEnum();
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
                                    int value = codedInputStream.readEnum();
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
                                    this.timeout_ = codedInputStream.readInt32();
                                } else if (tag == 40) {
                                    this.bitField0_ |= 16;
                                    this.retries_ = codedInputStream.readInt32();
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
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<ClientInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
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
                copyOnWrite();
                ((ClientInfo) instance).setText(value);
                return this;
            }

            public ClientInfo.Builder setFillType(ColorType value) {
                copyOnWrite();
                ((ClientInfo) instance).setFillType(value);
                return this;
            }

            public ClientInfo.Builder setStrokeFillType(ColorType value) {
                copyOnWrite();
                ((ClientInfo) instance).setStrokeFillType(value);
                return this;
            }
        }
    
        // Names that the engine's Kotlin code reads.
        public String getDomainRegex() { return getText(); }
        public ColorType getResolveFilterType() { return getFillType(); }
        public ColorType getTrafficFilterType() { return getStrokeFillType(); }
    }

  public interface RoomParamsOrBuilder extends
      MessageLiteOrBuilder {}

  public interface RoleOpenUrlInfoOrBuilder extends
      MessageLiteOrBuilder {}

  public interface BorderResOrBuilder extends
      MessageLiteOrBuilder {}

  public interface BankruptOrBuilder extends
      MessageLiteOrBuilder {}

  public interface MarqueeMsgOrBuilder extends
      MessageLiteOrBuilder {}

  public interface MarqueeTxtOrBuilder extends
      MessageLiteOrBuilder {}

  public interface RawMsgOrBuilder extends
      MessageLiteOrBuilder {}

  public interface U_MicroMatchInfoOrBuilder extends
      MessageLiteOrBuilder {}

  public interface SkillCardOrBuilder extends
      MessageLiteOrBuilder {}

  public static final class AccountInfo extends
      GeneratedMessageLite<AccountInfo, AccountInfo.Builder> implements
      AccountInfoOrBuilder {
    /**
     * String fields start as "" rather than null, so getters never return null even when the
     * has-bit is clear.
     */
    private AccountInfo() {
      token_ = "";
      nickname_ = "";
      avatarUrl_ = "";
      remark_ = "";
      signature_ = "";
    }
    /**
     * Each field owns one bit, from 0x1 for code up to 0x10000 for extra. The setters, the parser,
     * the writer and IS_INITIALIZED must all agree on this mapping.
     */
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    private int code_;
    public boolean hasCode() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getCode() {
      return code_;
    }
    private void setCode(int value) {
      bitField0_ |= 0x00000001;
      code_ = value;
    }
    private String token_;
    public boolean hasToken() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public String getToken() {
      return token_;
    }
    /**
     * The null check comes before the has-bit is set, so a rejected null leaves both the bit and
     * the old value unchanged.
     */
    private void setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      token_ = value;
    }
    private String nickname_;
    public boolean hasNickname() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public String getNickname() {
      return nickname_;
    }
    private void setNickname(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      nickname_ = value;
    }
    private int platform_;
    public boolean hasPlatform() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public int getPlatform() {
      return platform_;
    }
    private void setPlatform(int value) {
      bitField0_ |= 0x00000008;
      platform_ = value;
    }
    private int age_;
    public boolean hasAge() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public int getAge() {
      return age_;
    }
    private void setAge(int value) {
      bitField0_ |= 0x00000010;
      age_ = value;
    }
    private int gender_;
    public boolean hasGender() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public int getGender() {
      return gender_;
    }
    private void setGender(int value) {
      bitField0_ |= 0x00000020;
      gender_ = value;
    }
    private String avatarUrl_;
    public boolean hasAvatarUrl() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public String getAvatarUrl() {
      return avatarUrl_;
    }
    private void setAvatarUrl(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000040;
      avatarUrl_ = value;
    }
    private int level_;
    public boolean hasLevel() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public int getLevel() {
      return level_;
    }
    private void setLevel(int value) {
      bitField0_ |= 0x00000080;
      level_ = value;
    }
    private int score_;
    public boolean hasScore() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    public int getScore() {
      return score_;
    }
    private void setScore(int value) {
      bitField0_ |= 0x00000100;
      score_ = value;
    }
    private int rank_;
    public boolean hasRank() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    public int getRank() {
      return rank_;
    }
    private void setRank(int value) {
      bitField0_ |= 0x00000200;
      rank_ = value;
    }
    private int count_;
    public boolean hasCount() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    public int getCount() {
      return count_;
    }
    private void setCount(int value) {
      bitField0_ |= 0x00000400;
      count_ = value;
    }
    private int status_;
    public boolean hasStatus() {
      return ((bitField0_ & 0x00000800) == 0x00000800);
    }
    public int getStatus() {
      return status_;
    }
    private void setStatus(int value) {
      bitField0_ |= 0x00000800;
      status_ = value;
    }
    private String remark_;
    public boolean hasRemark() {
      return ((bitField0_ & 0x00001000) == 0x00001000);
    }
    public String getRemark() {
      return remark_;
    }
    private void setRemark(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00001000;
      remark_ = value;
    }
    private int version_;
    public boolean hasVersion() {
      return ((bitField0_ & 0x00002000) == 0x00002000);
    }
    public int getVersion() {
      return version_;
    }
    private void setVersion(int value) {
      bitField0_ |= 0x00002000;
      version_ = value;
    }
    private String signature_;
    public boolean hasSignature() {
      return ((bitField0_ & 0x00004000) == 0x00004000);
    }
    public String getSignature() {
      return signature_;
    }
    private void setSignature(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00004000;
      signature_ = value;
    }
    private int type_;
    public boolean hasType() {
      return ((bitField0_ & 0x00008000) == 0x00008000);
    }
    public int getType() {
      return type_;
    }
    private void setType(int value) {
      bitField0_ |= 0x00008000;
      type_ = value;
    }
    private int extra_;
    public boolean hasExtra() {
      return ((bitField0_ & 0x00010000) == 0x00010000);
    }
    public int getExtra() {
      return extra_;
    }
    private void setExtra(int value) {
      bitField0_ |= 0x00010000;
      extra_ = value;
    }
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // A field is written only when its has-bit is set. A field set to 0 or "" is still sent,
      // while a field that was never set is left out entirely, even though its getter returns the
      // same default.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, code_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(2, getToken());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeString(3, getNickname());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt32(4, platform_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeInt32(5, age_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeInt32(6, gender_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeString(7, getAvatarUrl());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeInt32(8, level_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeInt32(9, score_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeInt32(10, rank_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeInt32(11, count_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        output.writeInt32(12, status_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        output.writeString(13, getRemark());
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        output.writeInt32(14, version_);
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        output.writeString(15, getSignature());
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        output.writeInt32(16, type_);
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        output.writeInt32(17, extra_);
      }
      // unknownFields is written last, after the known fields in ascending field-number order, and getSerializedSize() must
      // add it the same way to stay in step.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // memoizedSerializedSize caches the serialized size, and -1 means it has not been computed yet. The result is
      // stored once and never reset in this code, so a field changed after getSerializedSize() runs would leave
      // the cached size stale.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.computeInt32Size(1, code_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.computeStringSize(2, getToken());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream.computeStringSize(3, getNickname());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream.computeInt32Size(4, platform_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream.computeInt32Size(5, age_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream.computeInt32Size(6, gender_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream.computeStringSize(7, getAvatarUrl());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += CodedOutputStream.computeInt32Size(8, level_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += CodedOutputStream.computeInt32Size(9, score_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += CodedOutputStream.computeInt32Size(10, rank_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += CodedOutputStream.computeInt32Size(11, count_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        size += CodedOutputStream.computeInt32Size(12, status_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        size += CodedOutputStream.computeStringSize(13, getRemark());
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        size += CodedOutputStream.computeInt32Size(14, version_);
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        size += CodedOutputStream.computeStringSize(15, getSignature());
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        size += CodedOutputStream.computeInt32Size(16, type_);
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        size += CodedOutputStream.computeInt32Size(17, extra_);
      }
      // Retained unknown fields in unknownFields count toward the size here, just as writeTo writes them after
      // the known fields.
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          AccountInfo, Builder> implements
        AccountInfoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * copyOnWrite() is called before every change to instance, so edits go through the builder's own instance.
       * Each setter returns this, so calls can be chained.
       */
      public Builder setCode(int value) {
        copyOnWrite();
        instance.setCode(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
        return this;
      }

      public Builder setNickname(String value) {
        copyOnWrite();
        instance.setNickname(value);
        return this;
      }

      public Builder setPlatform(int value) {
        copyOnWrite();
        instance.setPlatform(value);
        return this;
      }

      public Builder setAge(int value) {
        copyOnWrite();
        instance.setAge(value);
        return this;
      }

      public Builder setGender(int value) {
        copyOnWrite();
        instance.setGender(value);
        return this;
      }

      public Builder setAvatarUrl(String value) {
        copyOnWrite();
        instance.setAvatarUrl(value);
        return this;
      }

      public Builder setLevel(int value) {
        copyOnWrite();
        instance.setLevel(value);
        return this;
      }

      public Builder setScore(int value) {
        copyOnWrite();
        instance.setScore(value);
        return this;
      }

      public Builder setRank(int value) {
        copyOnWrite();
        instance.setRank(value);
        return this;
      }

      public Builder setCount(int value) {
        copyOnWrite();
        instance.setCount(value);
        return this;
      }

      public Builder setStatus(int value) {
        copyOnWrite();
        instance.setStatus(value);
        return this;
      }

      public Builder setRemark(String value) {
        copyOnWrite();
        instance.setRemark(value);
        return this;
      }

      public Builder setVersion(int value) {
        copyOnWrite();
        instance.setVersion(value);
        return this;
      }

      public Builder setSignature(String value) {
        copyOnWrite();
        instance.setSignature(value);
        return this;
      }

      public Builder setType(int value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }

    
        // Names that the engine's Kotlin code reads.
        public int getCode() { return instance.getCode(); }
        public String getToken() { return instance.getToken(); }
        public int getAge() { return instance.getAge(); }
        public int getGender() { return instance.getGender(); }
        public int getLevel() { return instance.getLevel(); }
        public int getScore() { return instance.getScore(); }
        public int getRank() { return instance.getRank(); }
        public int getCount() { return instance.getCount(); }
        public int getStatus() { return instance.getStatus(); }
        public String getRemark() { return instance.getRemark(); }
        public int getVersion() { return instance.getVersion(); }
        public String getSignature() { return instance.getSignature(); }
        public int getType() { return instance.getType(); }
        public String getIpServer() { return instance.getIpServer(); }
        public int getTcpPort() { return instance.getTcpPort(); }
        public String getIpServers5() { return instance.getIpServers5(); }
        public int getH3() { return instance.getH3(); }
        public Builder setIpServer(String value) { return setNickname(value); }
        public Builder setTcpPort(int value) { return setPlatform(value); }
        public Builder setIpServers5(String value) { return setAvatarUrl(value); }
        public Builder setH3(int value) { copyOnWrite(); instance.setExtra(value); return this; }
    }
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new AccountInfo();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // IS_INITIALIZED reports success by returning DEFAULT_INSTANCE and failure by returning
          // null, not a Boolean. A verdict is cached only when arg0 is true, and a cached 0 or 1
          // short-circuits later calls, so a failed check that was memoized stays failed.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // fields 1 to 5 are required
          if (!hasCode()) {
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
          if (!hasNickname()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasPlatform()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasAge()) {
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
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          AccountInfo other = (AccountInfo) arg1;
          code_ = visitor.visitInt(hasCode(), code_,
              other.hasCode(), other.code_);
          token_ = visitor.visitString(hasToken(), token_,
              other.hasToken(), other.token_);
          nickname_ = visitor.visitString(hasNickname(), nickname_,
              other.hasNickname(), other.nickname_);
          platform_ = visitor.visitInt(hasPlatform(), platform_,
              other.hasPlatform(), other.platform_);
          age_ = visitor.visitInt(hasAge(), age_,
              other.hasAge(), other.age_);
          gender_ = visitor.visitInt(hasGender(), gender_,
              other.hasGender(), other.gender_);
          avatarUrl_ = visitor.visitString(hasAvatarUrl(), avatarUrl_,
              other.hasAvatarUrl(), other.avatarUrl_);
          level_ = visitor.visitInt(hasLevel(), level_,
              other.hasLevel(), other.level_);
          score_ = visitor.visitInt(hasScore(), score_,
              other.hasScore(), other.score_);
          rank_ = visitor.visitInt(hasRank(), rank_,
              other.hasRank(), other.rank_);
          count_ = visitor.visitInt(hasCount(), count_,
              other.hasCount(), other.count_);
          status_ = visitor.visitInt(hasStatus(), status_,
              other.hasStatus(), other.status_);
          remark_ = visitor.visitString(hasRemark(), remark_,
              other.hasRemark(), other.remark_);
          version_ = visitor.visitInt(hasVersion(), version_,
              other.hasVersion(), other.version_);
          signature_ = visitor.visitString(hasSignature(), signature_,
              other.hasSignature(), other.signature_);
          type_ = visitor.visitInt(hasType(), type_,
              other.hasType(), other.type_);
          extra_ = visitor.visitInt(hasExtra(), extra_,
              other.hasExtra(), other.extra_);
          // has-bits are merged by OR only for the visitor identified as GeneratedMessageLite.MergeFromVisitor.a. Any other visitor
          // gets the field values but leaves bitField0_ unchanged.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          try {
            while (!done) {
              // Each tag is (field number << 3) | wire type. Varint fields use type 0, for example
              // code is 1<<3|0 = 8 and type is 16<<3|0 = 128. Strings use type 2, for example
              // token is 2<<3|2 = 18 and signature is 15<<3|2 = 122. A tag of 0 means the end of
              // input.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unknown tags go to a(tag, input). When that returns false, the loop stops as
                  // if end of input were reached. Any case placed below default still matches its
                  // own tag, because switch order does not affect matching.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 8: {
                  bitField0_ |= 0x00000001;
                  code_ = input.readInt32();
                  break;
                }
                case 18: {
                  String s = input.readString();
                  // Strings are decoded into a local first, so the has-bit and the field change
                  // together only after the read succeeds.
                  bitField0_ |= 0x00000002;
                  token_ = s;
                  break;
                }
                case 26: {
                  String s = input.readString();
                  bitField0_ |= 0x00000004;
                  nickname_ = s;
                  break;
                }
                case 32: {
                  bitField0_ |= 0x00000008;
                  platform_ = input.readInt32();
                  break;
                }
                case 40: {
                  bitField0_ |= 0x00000010;
                  age_ = input.readInt32();
                  break;
                }
                case 48: {
                  bitField0_ |= 0x00000020;
                  gender_ = input.readInt32();
                  break;
                }
                case 58: {
                  String s = input.readString();
                  bitField0_ |= 0x00000040;
                  avatarUrl_ = s;
                  break;
                }
                case 64: {
                  bitField0_ |= 0x00000080;
                  level_ = input.readInt32();
                  break;
                }
                case 72: {
                  bitField0_ |= 0x00000100;
                  score_ = input.readInt32();
                  break;
                }
                case 80: {
                  bitField0_ |= 0x00000200;
                  rank_ = input.readInt32();
                  break;
                }
                case 88: {
                  bitField0_ |= 0x00000400;
                  count_ = input.readInt32();
                  break;
                }
                case 96: {
                  bitField0_ |= 0x00000800;
                  status_ = input.readInt32();
                  break;
                }
                case 106: {
                  String s = input.readString();
                  bitField0_ |= 0x00001000;
                  remark_ = s;
                  break;
                }
                case 112: {
                  bitField0_ |= 0x00002000;
                  version_ = input.readInt32();
                  break;
                }
                case 122: {
                  String s = input.readString();
                  bitField0_ |= 0x00004000;
                  signature_ = s;
                  break;
                }
                case 128: {
                  bitField0_ |= 0x00008000;
                  type_ = input.readInt32();
                  break;
                }
                case 136: {
                  bitField0_ |= 0x00010000;
                  extra_ = input.readInt32();
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Both parse failures become unchecked RuntimeExceptions wrapping an InvalidProtocolBufferException. The instance
            // being filled is attached to the InvalidProtocolBufferException, so whatever was read before the error still
            // travels with it.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
          // falls through: parsing returns the default instance
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazy initialization with double-checked locking: PARSER is volatile, so a parser fully
          // built under the class lock is visible to other threads without them taking the lock.
          if (PARSER == null) {    synchronized (AccountInfo.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<AccountInfo>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        default: {
          throw new UnsupportedOperationException();
        }
      }
    }


    private static final AccountInfo DEFAULT_INSTANCE;
    static {
      // makeImmutable() is applied to the shared default instance right after construction. Every builder
      // starts from DEFAULT_INSTANCE, so it must not be changed afterwards.
      DEFAULT_INSTANCE = new AccountInfo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<AccountInfo> PARSER;

    /**
     * The parser is reached through DEFAULT_INSTANCE.getParserForType() rather than from the PARSER field
     * directly.
     */
    public static Parser<AccountInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  
      // Names that the engine's Kotlin code reads.
      public String getIpServer() { return getNickname(); }
      public int getTcpPort() { return getPlatform(); }
      public String getIpServers5() { return getAvatarUrl(); }
      public int getH3() { return getExtra(); }
  }


  public interface AccountInfoOrBuilder extends
      MessageLiteOrBuilder {
  }

  public static final class Photo extends
      GeneratedMessageLite<Photo, Photo.Builder> implements
      ConfigOrBuilder3 {
    /**
     * sessionKey starts as "", so getSessionKey never returns null even before field 2 is set.
     */
    private Photo() {
      sessionKey_ = "";
    }
    private int bitField0_;
    private int sessionId_;
    public boolean hasSessionId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    private void setSessionId(int value) {
      bitField0_ |= 0x00000001;
      sessionId_ = value;
    }
    private String sessionKey_;
    public boolean hasSessionKey() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public String getSessionKey() {
      return sessionKey_;
    }
    private int expireTime_;
    public boolean hasExpireTime() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    private void setExpireTime(int value) {
      bitField0_ |= 0x00000004;
      expireTime_ = value;
    }
    private int status_;
    public boolean hasStatus() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    private void setStatus(int value) {
      bitField0_ |= 0x00000008;
      status_ = value;
    }
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, sessionId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(2, getSessionKey());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt32(3, expireTime_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt32(4, status_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 in memoizedSerializedSize means the size has not been computed yet. Otherwise the cached value is returned
      // without recounting.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.computeInt32Size(1, sessionId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.computeStringSize(2, getSessionKey());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream.computeInt32Size(3, expireTime_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream.computeInt32Size(4, status_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          Photo, Builder> implements
        ConfigOrBuilder3 {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      public Builder setSessionId(int value) {
        copyOnWrite();
        instance.setSessionId(value);
        return this;
      }

      public Builder setExpireTime(int value) {
        copyOnWrite();
        instance.setExpireTime(value);
        return this;
      }

      public Builder setStatus(int value) {
        copyOnWrite();
        instance.setStatus(value);
        return this;
      }

    }
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Photo();
        }
        // Photo has no required fields, so the initialization check always succeeds and returns
        // DEFAULT_INSTANCE.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          Photo other = (Photo) arg1;
          sessionId_ = visitor.visitInt(hasSessionId(), sessionId_,
              other.hasSessionId(), other.sessionId_);
          sessionKey_ = visitor.visitString(hasSessionKey(), sessionKey_,
              other.hasSessionKey(), other.sessionKey_);
          expireTime_ = visitor.visitInt(hasExpireTime(), expireTime_,
              other.hasExpireTime(), other.expireTime_);
          status_ = visitor.visitInt(hasStatus(), status_,
              other.hasStatus(), other.status_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          try {
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 8: {
                  bitField0_ |= 0x00000001;
                  sessionId_ = input.readInt32();
                  break;
                }
                case 18: {
                  String s = input.readString();
                  bitField0_ |= 0x00000002;
                  sessionKey_ = s;
                  break;
                }
                // Field 3 is a varint, so its tag is 3<<3|0 = 24. Field 4 gives 32.
                case 24: {
                  bitField0_ |= 0x00000004;
                  expireTime_ = input.readInt32();
                  break;
                }
                case 32: {
                  bitField0_ |= 0x00000008;
                  status_ = input.readInt32();
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
          // falls through: parsing returns the default instance
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (Photo.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<Photo>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        default: {
          throw new UnsupportedOperationException();
        }
      }
    }


    private static final Photo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Photo();
      DEFAULT_INSTANCE.makeImmutable();
    }
    public static Photo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Photo> PARSER;

    public static Parser<Photo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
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
                            throws IOException {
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
                            throws IOException {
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
    
        // Names that the engine's Kotlin code reads.
        public String getIpServer() { return getDescription(); }
        public int getTcpPort() { return getSize(); }
        public String getIpServers5() { return getUrl(); }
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
                            throws IOException {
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
    
        // Names that the engine's Kotlin code reads.
        public String getSwitchName() { return getNickname(); }
        public String getSwitchValue() { return getToken(); }
    }

    /**
     * The marker interface implemented by AccountInfo2 and its builder.
     */
    public interface AccountInfoOrBuilder2 extends
            MessageLiteOrBuilder {
    }

    public interface DetailOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Two optional string fields, numbered 1 and 2. Both must be present for the message to count
     * as initialized.
     */
    public static final class StringPairMessage extends GeneratedMessageLite<StringPairMessage, StringPairMessage.Builder> implements ShapeOrBuilder {
        private static final StringPairMessage DEFAULT_INSTANCE = new StringPairMessage();
        private static volatile Parser<StringPairMessage> PARSER;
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

        // Names that the engine's Kotlin code reads (a news item of the common config).
        public String getTitle() { return getFirst(); }
        public String getUrl() { return getSecond(); }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0 & 1) == 1) {
                output.writeString(1, getFirst());
            }
            if ((this.bitField0 & 2) == 2) {
                output.writeString(2, getSecond());
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                // Cached size: memoizedSerializedSize holds -1 until the first call computes it, and every later call
                // returns the cached value. A field change made after that call is therefore not
                // reflected in the size.
                return size;
            }
            // Only the present fields are counted, in the same order as writeTo writes them. Unknown
            // fields kept in unknownFields are added last, so the sum matches the bytes that writeTo emits.
            int size2 = 0;
            if ((this.bitField0 & 1) == 1) {
                size2 = 0 + CodedOutputStream.computeStringSize(1, getFirst());
            }
            if ((this.bitField0 & 2) == 2) {
                size2 += CodedOutputStream.computeStringSize(2, getSecond());
            }
            int size3 = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size3;
            return size3;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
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
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    StringPairMessage other = (StringPairMessage) arg1;
                    this.first_ = visitor.visitString(hasFirst(), this.first_, other.hasFirst(), other.first_);
                    this.second_ = visitor.visitString(hasSecond(), this.second_, other.hasSecond(), other.second_);
                    // The presence bits are OR-ed only for the visitor GeneratedMessageLite.MergeFromVisitor.a. With any other
                    // visitor, the bits of this message are left as they were.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0 |= other.bitField0;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // A tag of 0 means the input is exhausted, so reading stops there
                            // without an error.
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                String s = input.readString();
                                this.bitField0 |= 1;
                                this.first_ = s;
                            } else if (tag == 18) {
                                String s2 = input.readString();
                                this.bitField0 |= 2;
                                this.second_ = s2;
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse errors are rethrown unchecked, and the partly filled message
                            // is attached through e.setUnfinishedMessage(this). An IOException is first wrapped in
                            // InvalidProtocolBufferException, so callers see a single exception shape for both cases.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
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
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static Parser<StringPairMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // makeImmutable() runs on the default instance once, at class load, before any caller can reach
            // it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<StringPairMessage, Builder> implements ShapeOrBuilder {
            private Builder() {
                super(StringPairMessage.DEFAULT_INSTANCE);
            }
        }
    }

    /**
     * This class holds 26 optional fields. Bit k of bitField0 marks field k+1 as present, so
     * field26 uses bit 25 (33554432). Adding a 33rd field would overflow this single int mask.
     */
    public static final class ProfileMessage extends GeneratedMessageLite<ProfileMessage, ProfileMessage.Builder> implements ActionOrBuilder {
        private static final ProfileMessage DEFAULT_INSTANCE = new ProfileMessage();
        private static volatile Parser<ProfileMessage> PARSER;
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
         * Unknown fields in unknownFields are appended at the end.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0 & 1) == 1) {
                output.writeString(1, getField1());
            }
            if ((this.bitField0 & 2) == 2) {
                output.writeString(2, getField2());
            }
            if ((this.bitField0 & 4) == 4) {
                // The int fields use output.b, and the long field14 uses output.a. The matching
                // size calls are CodedOutputStream.e and CodedOutputStream.d, so each writer must stay paired with its size
                // function.
                output.writeInt32(3, this.field3_);
            }
            if ((this.bitField0 & 8) == 8) {
                output.writeString(4, getField4());
            }
            if ((this.bitField0 & 16) == 16) {
                output.writeString(5, getField5());
            }
            if ((this.bitField0 & 32) == 32) {
                output.writeString(6, getField6());
            }
            if ((this.bitField0 & 64) == 64) {
                output.writeInt32(7, this.field7_);
            }
            if ((this.bitField0 & 128) == 128) {
                output.writeInt32(8, this.field8_);
            }
            if ((this.bitField0 & 256) == 256) {
                output.writeString(9, getField9());
            }
            if ((this.bitField0 & 512) == 512) {
                output.writeString(10, getField10());
            }
            if ((this.bitField0 & 1024) == 1024) {
                output.writeString(11, getField11());
            }
            if ((this.bitField0 & 2048) == 2048) {
                output.writeString(12, getField12());
            }
            if ((this.bitField0 & 4096) == 4096) {
                output.writeString(13, getField13());
            }
            if ((this.bitField0 & 8192) == 8192) {
                output.writeInt64(14, this.field14_);
            }
            if ((this.bitField0 & 16384) == 16384) {
                output.writeString(15, getField15());
            }
            if ((this.bitField0 & 32768) == 32768) {
                output.writeInt32(16, this.field16_);
            }
            if ((this.bitField0 & 65536) == 65536) {
                output.writeString(17, getField17());
            }
            if ((this.bitField0 & 131072) == 131072) {
                output.writeInt32(18, this.field18_);
            }
            if ((this.bitField0 & 262144) == 262144) {
                output.writeString(19, getField19());
            }
            if ((this.bitField0 & 524288) == 524288) {
                output.writeInt32(20, this.field20_);
            }
            if ((this.bitField0 & 1048576) == 1048576) {
                output.writeString(21, getField21());
            }
            if ((this.bitField0 & 2097152) == 2097152) {
                output.writeString(22, getField22());
            }
            if ((this.bitField0 & 4194304) == 4194304) {
                output.writeInt32(23, this.field23_);
            }
            if ((this.bitField0 & 8388608) == 8388608) {
                output.writeInt32(24, this.field24_);
            }
            if ((this.bitField0 & 16777216) == 16777216) {
                output.writeInt32(25, this.field25_);
            }
            if ((this.bitField0 & 33554432) == 33554432) {
                output.writeInt32(26, this.field26_);
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // The cached size is returned once it has been computed. Later edits to a field do not
            // update memoizedSerializedSize.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0 & 1) == 1) {
                size2 = 0 + CodedOutputStream.computeStringSize(1, getField1());
            }
            if ((this.bitField0 & 2) == 2) {
                size2 += CodedOutputStream.computeStringSize(2, getField2());
            }
            if ((this.bitField0 & 4) == 4) {
                size2 += CodedOutputStream.computeInt32Size(3, this.field3_);
            }
            if ((this.bitField0 & 8) == 8) {
                size2 += CodedOutputStream.computeStringSize(4, getField4());
            }
            if ((this.bitField0 & 16) == 16) {
                size2 += CodedOutputStream.computeStringSize(5, getField5());
            }
            if ((this.bitField0 & 32) == 32) {
                size2 += CodedOutputStream.computeStringSize(6, getField6());
            }
            if ((this.bitField0 & 64) == 64) {
                size2 += CodedOutputStream.computeInt32Size(7, this.field7_);
            }
            if ((this.bitField0 & 128) == 128) {
                size2 += CodedOutputStream.computeInt32Size(8, this.field8_);
            }
            if ((this.bitField0 & 256) == 256) {
                size2 += CodedOutputStream.computeStringSize(9, getField9());
            }
            if ((this.bitField0 & 512) == 512) {
                size2 += CodedOutputStream.computeStringSize(10, getField10());
            }
            if ((this.bitField0 & 1024) == 1024) {
                size2 += CodedOutputStream.computeStringSize(11, getField11());
            }
            if ((this.bitField0 & 2048) == 2048) {
                size2 += CodedOutputStream.computeStringSize(12, getField12());
            }
            if ((this.bitField0 & 4096) == 4096) {
                size2 += CodedOutputStream.computeStringSize(13, getField13());
            }
            if ((this.bitField0 & 8192) == 8192) {
                size2 += CodedOutputStream.computeInt64Size(14, this.field14_);
            }
            if ((this.bitField0 & 16384) == 16384) {
                size2 += CodedOutputStream.computeStringSize(15, getField15());
            }
            if ((this.bitField0 & 32768) == 32768) {
                size2 += CodedOutputStream.computeInt32Size(16, this.field16_);
            }
            if ((this.bitField0 & 65536) == 65536) {
                size2 += CodedOutputStream.computeStringSize(17, getField17());
            }
            if ((this.bitField0 & 131072) == 131072) {
                size2 += CodedOutputStream.computeInt32Size(18, this.field18_);
            }
            if ((this.bitField0 & 262144) == 262144) {
                size2 += CodedOutputStream.computeStringSize(19, getField19());
            }
            if ((this.bitField0 & 524288) == 524288) {
                size2 += CodedOutputStream.computeInt32Size(20, this.field20_);
            }
            if ((this.bitField0 & 1048576) == 1048576) {
                size2 += CodedOutputStream.computeStringSize(21, getField21());
            }
            if ((this.bitField0 & 2097152) == 2097152) {
                size2 += CodedOutputStream.computeStringSize(22, getField22());
            }
            if ((this.bitField0 & 4194304) == 4194304) {
                size2 += CodedOutputStream.computeInt32Size(23, this.field23_);
            }
            if ((this.bitField0 & 8388608) == 8388608) {
                size2 += CodedOutputStream.computeInt32Size(24, this.field24_);
            }
            if ((this.bitField0 & 16777216) == 16777216) {
                size2 += CodedOutputStream.computeInt32Size(25, this.field25_);
            }
            if ((this.bitField0 & 33554432) == 33554432) {
                size2 += CodedOutputStream.computeInt32Size(26, this.field26_);
            }
            int size3 = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size3;
            return size3;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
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
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ProfileMessage other = (ProfileMessage) arg1;
                    this.field1_ = visitor.visitString(hasField1(), this.field1_, other.hasField1(), other.field1_);
                    this.field2_ = visitor.visitString(hasField2(), this.field2_, other.hasField2(), other.field2_);
                    this.field3_ = visitor.visitInt(hasField3(), this.field3_, other.hasField3(), other.field3_);
                    this.field4_ = visitor.visitString(hasField4(), this.field4_, other.hasField4(), other.field4_);
                    this.field5_ = visitor.visitString(hasField5(), this.field5_, other.hasField5(), other.field5_);
                    this.field6_ = visitor.visitString(hasField6(), this.field6_, other.hasField6(), other.field6_);
                    this.field7_ = visitor.visitInt(hasField7(), this.field7_, other.hasField7(), other.field7_);
                    this.field8_ = visitor.visitInt(hasField8(), this.field8_, other.hasField8(), other.field8_);
                    this.field9_ = visitor.visitString(hasField9(), this.field9_, other.hasField9(), other.field9_);
                    this.field10_ = visitor.visitString(hasField10(), this.field10_, other.hasField10(), other.field10_);
                    this.field11_ = visitor.visitString(hasField11(), this.field11_, other.hasField11(), other.field11_);
                    this.field12_ = visitor.visitString(hasField12(), this.field12_, other.hasField12(), other.field12_);
                    this.field13_ = visitor.visitString(hasField13(), this.field13_, other.hasField13(), other.field13_);
                    this.field14_ = visitor.visitLong(hasField14(), this.field14_, other.hasField14(), other.field14_);
                    this.field15_ = visitor.visitString(hasField15(), this.field15_, other.hasField15(), other.field15_);
                    this.field16_ = visitor.visitInt(hasField16(), this.field16_, other.hasField16(), other.field16_);
                    this.field17_ = visitor.visitString(hasField17(), this.field17_, other.hasField17(), other.field17_);
                    this.field18_ = visitor.visitInt(hasField18(), this.field18_, other.hasField18(), other.field18_);
                    this.field19_ = visitor.visitString(hasField19(), this.field19_, other.hasField19(), other.field19_);
                    this.field20_ = visitor.visitInt(hasField20(), this.field20_, other.hasField20(), other.field20_);
                    this.field21_ = visitor.visitString(hasField21(), this.field21_, other.hasField21(), other.field21_);
                    this.field22_ = visitor.visitString(hasField22(), this.field22_, other.hasField22(), other.field22_);
                    this.field23_ = visitor.visitInt(hasField23(), this.field23_, other.hasField23(), other.field23_);
                    this.field24_ = visitor.visitInt(hasField24(), this.field24_, other.hasField24(), other.field24_);
                    this.field25_ = visitor.visitInt(hasField25(), this.field25_, other.hasField25(), other.field25_);
                    this.field26_ = visitor.visitInt(hasField26(), this.field26_, other.hasField26(), other.field26_);
                    // Presence bits are merged only for GeneratedMessageLite.MergeFromVisitor.a, just as in StringPairMessage.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0 |= other.bitField0;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // The tags are field << 3 | wire type. For example, 24 is field 3 as a
                            // varint (3 << 3 | 0), and 34 is field 4 as length-delimited (4 << 3 |
                            // 2). Tag 128 (field 16) and the tags above it need a two-byte varint
                            // on the wire.
                            if (tag != 0) {
                                if (tag == 10) {
                                    String s = input.readString();
                                    this.bitField0 |= 1;
                                    this.field1_ = s;
                                } else if (tag == 18) {
                                    String s2 = input.readString();
                                    this.bitField0 |= 2;
                                    this.field2_ = s2;
                                } else if (tag == 24) {
                                    this.bitField0 |= 4;
                                    this.field3_ = input.readInt32();
                                } else if (tag == 34) {
                                    String s3 = input.readString();
                                    this.bitField0 |= 8;
                                    this.field4_ = s3;
                                } else if (tag == 42) {
                                    String s4 = input.readString();
                                    this.bitField0 |= 16;
                                    this.field5_ = s4;
                                } else if (tag == 50) {
                                    String s5 = input.readString();
                                    this.bitField0 |= 32;
                                    this.field6_ = s5;
                                } else if (tag == 56) {
                                    this.bitField0 |= 64;
                                    this.field7_ = input.readInt32();
                                } else if (tag == 64) {
                                    this.bitField0 |= 128;
                                    this.field8_ = input.readInt32();
                                } else if (tag == 74) {
                                    String s6 = input.readString();
                                    this.bitField0 |= 256;
                                    this.field9_ = s6;
                                } else if (tag == 82) {
                                    String s7 = input.readString();
                                    this.bitField0 |= 512;
                                    this.field10_ = s7;
                                } else if (tag == 90) {
                                    String s8 = input.readString();
                                    this.bitField0 |= 1024;
                                    this.field11_ = s8;
                                } else if (tag == 98) {
                                    String s9 = input.readString();
                                    this.bitField0 |= 2048;
                                    this.field12_ = s9;
                                } else if (tag == 106) {
                                    String s10 = input.readString();
                                    this.bitField0 |= 4096;
                                    this.field13_ = s10;
                                } else if (tag == 112) {
                                    this.bitField0 |= 8192;
                                    // Field 14 is read with input.readInt64(), which matches its long
                                    // type. Every other numeric field is read as an int with
                                    // input.readInt32().
                                    this.field14_ = input.readInt64();
                                } else if (tag == 122) {
                                    String s11 = input.readString();
                                    this.bitField0 |= 16384;
                                    this.field15_ = s11;
                                } else if (tag == 128) {
                                    this.bitField0 |= 32768;
                                    this.field16_ = input.readInt32();
                                } else if (tag == 138) {
                                    String s12 = input.readString();
                                    this.bitField0 |= 65536;
                                    this.field17_ = s12;
                                } else if (tag == 144) {
                                    this.bitField0 |= 131072;
                                    this.field18_ = input.readInt32();
                                } else if (tag == 154) {
                                    String s13 = input.readString();
                                    this.bitField0 |= 262144;
                                    this.field19_ = s13;
                                } else if (tag == 160) {
                                    this.bitField0 |= 524288;
                                    this.field20_ = input.readInt32();
                                } else if (tag == 170) {
                                    String s14 = input.readString();
                                    this.bitField0 |= 1048576;
                                    this.field21_ = s14;
                                } else if (tag == 178) {
                                    String s15 = input.readString();
                                    this.bitField0 |= 2097152;
                                    this.field22_ = s15;
                                } else if (tag == 184) {
                                    this.bitField0 |= 4194304;
                                    this.field23_ = input.readInt32();
                                } else if (tag == 192) {
                                    this.bitField0 |= 8388608;
                                    this.field24_ = input.readInt32();
                                } else if (tag == 200) {
                                    this.bitField0 |= 16777216;
                                    this.field25_ = input.readInt32();
                                } else if (tag == 208) {
                                    this.bitField0 |= 33554432;
                                    this.field26_ = input.readInt32();
                                } else if (!parseUnknownField(tag, input)) {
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
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Same lazy, double-checked creation as above. It depends on PARSER being
                    // volatile.
                    if (PARSER == null) {
                        synchronized (ProfileMessage.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static Parser<ProfileMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ProfileMessage, Builder> implements ActionOrBuilder {
            private Builder() {
                super(ProfileMessage.DEFAULT_INSTANCE);
            }
        }
    
        // Names that the engine's Kotlin code reads (the game list record).
        public String getGameId() { return getField1(); }
        public String getGameName() { return getField2(); }
        public int getGameType() { return getField3(); }
        public String getPackages() { return getField4(); }
        public String getIconUrl() { return getField5(); }
        public String getApkUrl() { return getField6(); }
        public int getSortIndex() { return getField7(); }
        public int getGameStatus() { return getField8(); }
        public String getGameDescription() { return getField9(); }
        public String getArea() { return getField10(); }
        public String getKeywords() { return getField11(); }
        public String getApkVer() { return getField12(); }
        public String getApkMD5() { return getField13(); }
        public long getApkSize() { return getField14(); }
        public String getThirdPartyApkUrl() { return getField15(); }
        public int getDualVpn() { return getField16(); }
        public String getUpdatePackages() { return getField17(); }
        public int getUpdateType() { return getField18(); }
        public String getExtraPackages() { return getField19(); }
        public int getFreeLimit() { return getField20(); }
        public String getExtraInfo() { return getField21(); }
        public int getExtraType() { return getField23(); }
        public int getSrvGameId() { return getField24(); }
        public int getAccMode() { return getField25(); }
        public int getAccLevel() { return getField26(); }
        public boolean hasAccMode() { return hasField25(); }
        public boolean hasAccLevel() { return hasField26(); }
    }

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
                throws IOException {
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
    
        // Names that the engine's Kotlin code reads.
        public ColorType getFilterType() { return getType(); }
    }



    public interface FilterOptionsOrBuilder extends
            MessageLiteOrBuilder {

    }

    public interface ElementOrBuilder extends MessageLiteOrBuilder {}

    public interface PayloadOrBuilder extends MessageLiteOrBuilder {}

    public interface BodyOrBuilder extends MessageLiteOrBuilder {}

    public interface UnitOrBuilder extends MessageLiteOrBuilder {}

    public interface NodeOrBuilder extends MessageLiteOrBuilder {}

    public interface BlockOrBuilder extends MessageLiteOrBuilder {}

    public interface PacketOrBuilder extends MessageLiteOrBuilder {}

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
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in field-number order, and only when their presence bit is set. A
            // field left unset is omitted, not written as zero or "".
            if ((this.bitField & 1) == 1) {
                output.writeString(1, getLabel());
            }
            if ((this.bitField & 2) == 2) {
                output.writeInt32(2, this.count);
            }
            if ((this.bitField & 4) == 4) {
                output.writeInt32(3, this.index);
            }
            this.unknownFields.writeTo(output);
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
                size += CodedOutputStream.computeInt32Size(2, this.count);
            }
            if ((this.bitField & 4) == 4) {
                size += CodedOutputStream.computeInt32Size(3, this.index);
            }
            this.memoizedSerializedSize = size + this.unknownFields.getSerializedSize();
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
                                String s = input.readString();
                                this.bitField |= 1;
                                this.label = s;
                            } else if (tag == 16) {
                                this.bitField |= 2;
                                this.count = input.readInt32();
                            } else if (tag == 24) {
                                this.bitField |= 4;
                                this.index = input.readInt32();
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
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in field-number order, and only when their presence bit is set.
            // Unknown fields from parsing are appended after them.
            if ((this.bitField & 1) == 1) {
                output.writeInt32(1, this.code);
            }
            if ((this.bitField & 2) == 2) {
                output.writeString(2, getName());
            }
            if ((this.bitField & 4) == 4) {
                output.writeInt32(3, this.level);
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            if ((this.bitField & 1) == 1) {
                size = 0 + CodedOutputStream.computeInt32Size(1, this.code);
            } else {
                size = 0;
            }
            if ((this.bitField & 2) == 2) {
                size += CodedOutputStream.computeStringSize(2, getName());
            }
            if ((this.bitField & 4) == 4) {
                size += CodedOutputStream.computeInt32Size(3, this.level);
            }
            this.memoizedSerializedSize = size + this.unknownFields.getSerializedSize();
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
                                this.code = input.readInt32();
                            } else if (tag == 18) {
                                String s = input.readString();
                                this.bitField |= 2;
                                this.name = s;
                            } else if (tag == 24) {
                                this.bitField |= 4;
                                this.level = input.readInt32();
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
    
        // Names that the engine's Kotlin code reads.
        public String getDescription() { return getName(); }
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
            public ErrorCode2 findValueByNumber(int number) {
                return ErrorCode2.forNumber(number);
            }
        };
        private final int value;

        public final int getNumber() {
            return this.value;
        }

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
            public ErrorCode3 findValueByNumber(int number) {
                return ErrorCode3.forNumber(number);
            }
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
}
