/*
 * Holds one protobuf-lite message, Snapshot, with 24 numbered fields: 15 singular ones whose
 * presence is tracked by bits in flags, and 9 repeated lists of TcsMessages types. Bytes enter
 * through parseFrom, which hands off to the library; the library then calls dynamicMethod, whose
 * MERGE_FROM_STREAM case reads tags into the fields and whose IS_INITIALIZED case checks that the
 * header and nested messages are complete. writeTo and getSerializedSize walk the same fields in
 * field-number order to emit bytes and to size them. The getters, including a block of alias names
 * at the end, only read the parsed state.
 */
package app.protocol;

import com.google.protobuf.*;

import java.io.IOException;
import java.util.List;

/**
 * Serves only as a namespace for Snapshot and SnapshotOrBuilder; it has no state or methods of its
 * own.
 */
public final class CacheProto {

    /**
     * Extends GeneratedMessageLite, which calls back into dynamicMethod for the default instance,
     * parsing, merging, validation and parser creation, so most behaviour lives in that one switch
     * rather than in separate overrides.
     */
    public  static final class Snapshot extends GeneratedMessageLite<Snapshot,Snapshot.Builder> implements SnapshotOrBuilder {
        /**
         * Shared empty message: returned by GET_DEFAULT_INSTANCE, used as the prototype in
         * parseFrom, the Builder and the parser, and returned by IS_INITIALIZED as its non-null
         * "passed" answer.
         */
        private static final Snapshot DEFAULT_INSTANCE = new Snapshot();

        static {
            // Freezes the default's nine lists through the MAKE_IMMUTABLE case, so no holder of
            // the shared instance can add elements to them.
            DEFAULT_INSTANCE.makeImmutable();
        }

        // Presence bits of the singular fields
        private int flags;
        /**
         * Field 1, null until read. getHeader substitutes the ConfigInfo default so callers never
         * get null, and hasHeader tells an absent header from one that was sent with default
         * contents.
         */
        private TcsMessages.ConfigInfo header;

        /**
         * Bit map of flags: 0x1 header, 0x2 name, 0x4 config, 0x8 timestamp, 0x10 version, 0x20
         * policy, 0x40 limits, 0x80 retention, 0x100 hash, 0x200 storage, 0x400 compression, 0x800
         * network, 0x1000 eviction, 0x2000 metadata, 0x4000 comment. The list fields have no bit;
         * for them, present means non-empty.
         */
        public boolean hasHeader() {
            return (flags & 0x1) == 0x1;
        }

        public TcsMessages.ConfigInfo getHeader() {
            return header == null ? TcsMessages.ConfigInfo.getDefaultInstance() : header;
        }

        /**
         * Field 2; starts as the empty string, so getName never returns null, while bit 0x2 still
         * records that an empty name was actually sent.
         */
        private String name = "";

        public boolean hasName() {
            return (flags & 0x2) == 0x2;
        }

        public String getName() {
            return name;
        }

        /**
         * Field 3. The constructor sets it to the library's shared empty list, which is not
         * modifiable, and MERGE_FROM_STREAM swaps in a mutable copy before the first add.
         */
        private Internal.ProtobufList<TcsMessages.ProfileMessage> items;

        /**
         * Returns the field's own list object, so a caller holding it sees elements that later
         * merges into this instance append.
         */
        public List<TcsMessages.ProfileMessage> getItems() {
            return items;
        }

        public int getItemsCount() {
            return items.size();
        }

        /**
         * index must lie in 0 to getItemsCount() - 1; any other value makes the list throw
         * IndexOutOfBoundsException, and the same holds for every indexed getter below.
         */
        public TcsMessages.ProfileMessage getItem(int index) {
            return items.get(index);
        }

        /**
         * Field 4. The same RoomInfo type is also stored in extraLabels (field 20), which is a
         * separate list with its own field number.
         */
        private Internal.ProtobufList<TcsMessages.RoomInfo> labels;

        public List<TcsMessages.RoomInfo> getLabels() {
            return labels;
        }

        public int getLabelsCount() {
            return labels.size();
        }

        public TcsMessages.RoomInfo getLabel(int index) {
            return labels.get(index);
        }

        /**
         * Field 5; AccountInfo elements are also stored in extraSections (field 21), which is kept
         * apart from this list.
         */
        private Internal.ProtobufList<TcsMessages.AccountInfo> sections;

        public List<TcsMessages.AccountInfo> getSections() {
            return sections;
        }

        public int getSectionsCount() {
            return sections.size();
        }

        public TcsMessages.AccountInfo getSection(int index) {
            return sections.get(index);
        }

        /**
         * Field 6, a repeated StringPairMessage list.
         */
        private Internal.ProtobufList<TcsMessages.StringPairMessage> indexes;

        public List<TcsMessages.StringPairMessage> getIndexes() {
            return indexes;
        }

        public int getIndexesCount() {
            return indexes.size();
        }

        public TcsMessages.StringPairMessage getIndex(int index) {
            return indexes.get(index);
        }

        /**
         * Field 7, a repeated AccountInfo2 list.
         */
        private Internal.ProtobufList<TcsMessages.AccountInfo2> tables;

        public List<TcsMessages.AccountInfo2> getTables() {
            return tables;
        }

        public int getTablesCount() {
            return tables.size();
        }

        public TcsMessages.AccountInfo2 getTable(int index) {
            return tables.get(index);
        }

        /**
         * Field 8, presence bit 0x4; checked by IS_INITIALIZED only when present.
         */
        private TcsMessages.MatchInfo config;

        public boolean hasConfig() {
            return (flags & 0x4) == 0x4;
        }

        public TcsMessages.MatchInfo getConfig() {
            return config == null ? TcsMessages.MatchInfo.getDefaultInstance() : config;
        }

        /**
         * Field 9, unsigned 64-bit on the wire but held in a signed long, so a value above
         * Long.MAX_VALUE reads back negative.
         */
        private long timestamp;

        public boolean hasTimestamp() {
            return (this.flags & 0x8) == 0x8;
        }

        public long getTimestamp() {
            return timestamp;
        }

        /**
         * Field 10; parsing reads its elements through ItemInfo.getParser().
         */
        private Internal.ProtobufList<TcsMessages.ItemInfo> entries;

        public List<TcsMessages.ItemInfo> getEntries() {
            return entries;
        }

        public int getEntriesCount() {
            return entries.size();
        }

        public TcsMessages.ItemInfo getEntry(int index) {
            return entries.get(index);
        }

        /**
         * Field 11, int32 on the wire; writeInt32 sign-extends, so a negative version takes ten
         * bytes.
         */
        private int version;

        public boolean hasVersion() {
            return (this.flags & 0x10) == 0x10;
        }

        public int getVersion() {
            return version;
        }

        /**
         * Field 12, presence bit 0x20.
         */
        private TcsMessages.ResultCode policy;

        public boolean hasPolicy() {
            return (this.flags & 0x20) == 0x20;
        }

        public TcsMessages.ResultCode getPolicy() {
            return policy == null ? TcsMessages.ResultCode.getDefaultInstance() : policy;
        }

        /**
         * Field 13, presence bit 0x40.
         */
        private TcsMessages.ItemList2 limits;

        public boolean hasLimits() {
            return (flags & 0x40) == 0x40;
        }

        public TcsMessages.ItemList2 getLimits() {
            return limits == null ? TcsMessages.ItemList2.getDefaultInstance() : limits;
        }

        /**
         * Field 14, presence bit 0x80.
         */
        private TcsMessages.SessionInfo retention;

        public boolean hasRetention() {
            return (flags & 0x80) == 0x80;
        }

        public TcsMessages.SessionInfo getRetention(){
            return retention == null ? TcsMessages.SessionInfo.getDefaultInstance() : retention;
        }

        /**
         * Field 15, read through getNodesCount and getNode. The alias getNodesList near the end
         * returns labels (field 4), not this list.
         */
        private Internal.ProtobufList<TcsMessages.SignRecord> nodes;

        public int getNodesCount(){
            return nodes.size();
        }

        public TcsMessages.SignRecord getNode(int index){
            return nodes.get(index);
        }

        /**
         * Field 16, presence bit 0x100; like name, it defaults to the empty string rather than
         * null.
         */
        private String hash = "";

        public boolean hasHash(){
            return (flags & 0x100) == 0x100;
        }

        public String getHash(){
            return hash;
        }

        /**
         * Field 17, presence bit 0x200, parsed with ListPayload.parser().
         */
        private TcsMessages.ListPayload storage;

        public boolean hasStorage(){
            return (flags&0x200) == 0x200;
        }

        public TcsMessages.ListPayload getStorage(){
            return storage == null ? TcsMessages.ListPayload.getDefaultInstance() : storage;
        }

        /**
         * Field 18, presence bit 0x400.
         */
        private TcsMessages.Face compression;

        public boolean hasCompression(){
            return (flags & 0x400) == 0x400;
        }

        public TcsMessages.Face getCompression(){
            return compression == null ? TcsMessages.Face.getDefaultInstance() : compression;
        }

        /**
         * Field 19, presence bit 0x800.
         */
        private TcsMessages.LabelValue network;

        public boolean hasNetwork(){
            return (flags & 0x800) == 0x800;
        }

        public TcsMessages.LabelValue getNetwork(){
            return  network == null ? TcsMessages.LabelValue.getDefaultInstance() : network;
        }

        /**
         * Field 20, same element type as labels, but written and parsed under its own tag (162).
         */
        private Internal.ProtobufList<TcsMessages.RoomInfo> extraLabels;

        public List<TcsMessages.RoomInfo> getExtraLabelsList(){
            return extraLabels;
        }

        public int getExtraLabelsCount(){
            return extraLabels.size();
        }

        public TcsMessages.RoomInfo getExtraLabel(int index){
            return extraLabels.get(index);
        }

        /**
         * Field 21, same element type as sections, under tag 170.
         */
        private Internal.ProtobufList<TcsMessages.AccountInfo> extraSections;

        public List<TcsMessages.AccountInfo> getExtraSectionsList(){
            return  extraSections;
        }

        public int getExtraSectionsCount(){
            return extraSections.size();
        }

        public TcsMessages.AccountInfo getExtraSection(int index){
            return extraSections.get(index);
        }

        /**
         * Field 22, presence bit 0x1000, parsed through Config.getParser().
         */
        private TcsMessages.Config eviction;

        public boolean hasEviction(){
            return (flags & 0x1000) == 0x1000;
        }

        public TcsMessages.Config getEviction(){
            return eviction == null ? TcsMessages.Config.getDefaultInstance() : eviction;
        }

        /**
         * Field 23, presence bit 0x2000.
         */
        private TcsMessages.PlayerInfo metadata;

        public boolean hasMetadata(){
            return (flags & 0x2000) == 0x2000;
        }

        public TcsMessages.PlayerInfo getMetadata(){
            return metadata == null ? TcsMessages.PlayerInfo.getDefaultInstance() : metadata;
        }

        /**
         * Field 24, presence bit 0x4000; the last field written and sized.
         */
        private String comment = "";

        public boolean hasComment() {
            return (flags & 0x4000) == 0x4000;
        }

        public String getComment() {
            return comment;
        }

        /**
         * Private: instances come from DEFAULT_INSTANCE or the NEW_MUTABLE_INSTANCE case. Only the
         * lists need setting here; message fields stay null, scalars zero and every flag bit
         * clear.
         */
        private Snapshot() {
            items = emptyProtobufList();
            labels = emptyProtobufList();
            sections = emptyProtobufList();
            indexes = emptyProtobufList();
            tables = emptyProtobufList();
            entries = emptyProtobufList();
            nodes = emptyProtobufList();
            extraLabels = emptyProtobufList();
            extraSections = emptyProtobufList();
        }

        /**
         * Emits fields in ascending field number, singular ones only when their bit is set and
         * repeated ones once per element. Its conditions must stay in step with getSerializedSize,
         * because the library sizes the output buffer from that method before calling this one.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((flags & 0x1) == 0x1) {
                // Goes through the getter, which falls back to the default instance if the field
                // is null, instead of reading header directly.
                output.writeMessage(1, getHeader());
            }

            if ((flags & 0x2) == 0x2) {
                output.writeString(2, getName());
            }

            // Each element becomes its own length-delimited record under the same field number; an
            // empty list writes nothing.
            for (int i = 0; i < items.size(); i++) {
                output.writeMessage(3, items.get(i));
            }

            for (int i = 0; i < labels.size(); i++) {
                output.writeMessage(4, labels.get(i));
            }

            for (int i = 0; i < sections.size(); i++) {
                output.writeMessage(5, sections.get(i));
            }

            for (int i = 0; i < indexes.size(); i++) {
                output.writeMessage(6, indexes.get(i));
            }

            for (int i = 0; i < tables.size(); i++) {
                output.writeMessage(7, tables.get(i));
            }

            if ((flags & 0x4) == 0x4) {
                output.writeMessage(8, getConfig());
            }

            if ((flags & 0x8) == 0x8) {
                // writeUInt64 treats the long as unsigned, so a negative timestamp costs ten
                // bytes.
                output.writeUInt64(9, timestamp);
            }

            for (int i = 0; i < entries.size(); i++) {
                output.writeMessage(10, entries.get(i));
            }

            if ((flags & 0x10) == 0x10) {
                output.writeInt32(11, version);
            }

            if ((flags & 0x20) == 0x20) {
                output.writeMessage(12, getPolicy());
            }

            if ((flags & 0x40) == 0x40) {
                output.writeMessage(13, getLimits());
            }

            if ((flags & 0x80) == 0x80) {
                output.writeMessage(14, getRetention());
            }

            for (int i = 0; i < nodes.size(); i++) {
                output.writeMessage(15, nodes.get(i));
            }

            if ((flags & 0x100) == 0x100){
                output.writeString(16, getHash());
            }

            if ((flags & 0x200) == 0x200) {
                output.writeMessage(17, getStorage());
            }

            if ((flags & 0x400) == 0x400) {
                output.writeMessage(18, getCompression());
            }

            if ((flags & 0x800) == 0x800) {
                output.writeMessage(19, getNetwork());
            }

            for (int i = 0; i < extraLabels.size(); i++) {
                output.writeMessage(20, extraLabels.get(i));
            }

            for (int i = 0; i < extraSections.size(); i++) {
                output.writeMessage(21, extraSections.get(i));
            }

            if ((flags & 0x1000) == 0x1000) {
                output.writeMessage(22, getEviction());
            }

            if ((flags & 0x2000) == 0x2000) {
                output.writeMessage(23, getMetadata());
            }

            if ((flags & 0x4000) == 0x4000){
                output.writeString(24, getComment());
            }

            // Tags that MERGE_FROM_STREAM did not recognise were kept in unknownFields and are
            // written back last, so they survive a parse-and-write round trip.
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize is -1 until the first call; afterwards the cached total is
            // returned without walking the fields. Example: with only header and name set, the
            // first call sums those two field sizes plus unknownFields and stores it, and every
            // later call returns that stored sum.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if ((flags & 0x1) == 0x1) {
                size += CodedOutputStream.computeMessageSize(1, getHeader());
            }

            if ((flags & 0x2) == 0x2) {
                size += CodedOutputStream.computeStringSize(2, getName());
            }

            // computeMessageSize counts tag, length prefix and body for each element, matching
            // what writeMessage emits in writeTo.
            for (int i = 0; i < items.size(); i++) {
                size += CodedOutputStream.computeMessageSize(3, items.get(i));
            }

            for (int i = 0; i < labels.size(); i++) {
                size += CodedOutputStream.computeMessageSize(4, labels.get(i));
            }

            for (int i = 0; i < sections.size(); i++) {
                size += CodedOutputStream.computeMessageSize(5, sections.get(i));
            }

            for (int i = 0; i < indexes.size(); i++) {
                size += CodedOutputStream.computeMessageSize(6, indexes.get(i));
            }

            for (int i = 0; i < tables.size(); i++) {
                size += CodedOutputStream.computeMessageSize(7, tables.get(i));
            }

            if ((flags & 0x4) == 0x4) {
                size += CodedOutputStream.computeMessageSize(8, getConfig());
            }

            if ((flags & 0x8) == 0x8) {
                size += CodedOutputStream.computeUInt64Size(9, timestamp);
            }

            for (int i = 0; i < entries.size(); i++) {
                size += CodedOutputStream.computeMessageSize(10, entries.get(i));
            }

            if ((flags & 0x10) == 0x10) {
                size += CodedOutputStream.computeInt32Size(11, version);
            }

            if ((flags & 0x20) == 0x20) {
                size += CodedOutputStream.computeMessageSize(12, getPolicy());
            }

            if ((flags & 0x40) == 0x40) {
                size += CodedOutputStream.computeMessageSize(13, getLimits());
            }

            if ((flags & 0x80) == 0x80) {
                size += CodedOutputStream.computeMessageSize(14, getRetention());
            }

            for (int i = 0; i < nodes.size(); i++) {
                size += CodedOutputStream.computeMessageSize(15, nodes.get(i));
            }

            if ((flags & 0x100) == 0x100) {
                size += CodedOutputStream.computeStringSize(16, getHash());
            }

            if ((flags & 0x200) == 0x200) {
                size += CodedOutputStream.computeMessageSize(17, getStorage());
            }

            if ((flags & 0x400) == 0x400) {
                size += CodedOutputStream.computeMessageSize(18, getCompression());
            }

            if ((flags & 0x800) == 0x800) {
                size += CodedOutputStream.computeMessageSize(19, getNetwork());
            }

            for (int i = 0; i < extraLabels.size(); i++) {
                size += CodedOutputStream.computeMessageSize(20, extraLabels.get(i));
            }

            for (int i = 0; i < extraSections.size(); i++) {
                size += CodedOutputStream.computeMessageSize(21, extraSections.get(i));
            }

            if ((flags & 0x1000) == 0x1000) {
                size += CodedOutputStream.computeMessageSize(22, getEviction());
            }

            if ((flags & 0x2000) == 0x2000) {
                size += CodedOutputStream.computeMessageSize(23, getMetadata());
            }

            if ((flags & 0x4000) == 0x4000) {
                size += CodedOutputStream.computeStringSize(24, getComment());
            }

            // Unknown fields are counted last, matching their position in writeTo.
            size = size + unknownFields.getSerializedSize();
            // Caches the total so later calls, including the one made before writing, skip the
            // recount.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses a whole byte array by handing DEFAULT_INSTANCE to the library, which creates a
         * fresh instance and fills it through dynamicMethod; malformed bytes, or bytes without the
         * required header, raise InvalidProtocolBufferException.
         */
        public static Snapshot parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,data);
        }

        /**
         * Cached IS_INITIALIZED result: -1 not yet checked, 0 failed, 1 passed. It changes only
         * when the caller asks for memoization.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Single hook the library calls for each per-message operation; arg0 and arg1 mean
         * different things in each case, as the casts show. Any operation not listed reaches the
         * default case and throws UnsupportedOperationException.
         */
        @Override
        protected Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method){
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Answers through the return value: DEFAULT_INSTANCE means initialized and null
                // means not; a cached 1 or 0 short-circuits the checks below.
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1)
                        return DEFAULT_INSTANCE;
                    if (isInitialized == 0)
                        return null;

                    // arg0 is the caller's memoize flag; when false the answer is returned
                    // uncached, so the next call runs the checks again.
                    boolean shouldMemoize = (Boolean) arg0;
                    // header is the only field whose absence fails the check; the other singular
                    // messages are checked only when their bit is set. Example: bytes with valid
                    // items but no field 1 fail here before any list is looked at.
                    if (!hasHeader()) {
                        if (shouldMemoize)
                            memoizedIsInitialized = 0;
                        return null;
                    }

                    // A present header must itself be complete; buildPartial during parsing can
                    // leave an incomplete one in place, and this is where that is caught.
                    if (!getHeader().isInitialized()) {
                        if (shouldMemoize)
                            memoizedIsInitialized = 0;
                        return  null;
                    }

                    // Every element of each repeated message field must be initialized; the first
                    // failure ends the whole check.
                    for (int i = 0; i < getItemsCount(); i++) {
                        if (!getItem(i).isInitialized()) {
                            if (shouldMemoize)
                                memoizedIsInitialized = 0;
                            return null;
                        }
                    }

                    for (int i = 0; i < getLabelsCount(); i++) {
                        if (!getLabel(i).isInitialized()) {
                            if (shouldMemoize)
                                memoizedIsInitialized = 0;
                            return null;
                        }
                    }

                    for (int i = 0; i < getSectionsCount(); i++) {
                        if (!getSection(i).isInitialized()) {
                            if (shouldMemoize)
                                memoizedIsInitialized = 0;
                            return null;
                        }
                    }

                    for (int i = 0; i < getIndexesCount(); i++) {
                        if (!getIndex(i).isInitialized()) {
                            if (shouldMemoize)
                                memoizedIsInitialized = 0;
                            return null;
                        }
                    }

                    for (int i = 0; i < getTablesCount(); i++) {
                        if (!getTable(i).isInitialized()) {
                            if (shouldMemoize)
                                memoizedIsInitialized = 0;
                            return null;
                        }
                    }

                    // An absent optional message passes: with hasConfig false the nested check is
                    // skipped.
                    if (hasConfig() && !getConfig().isInitialized()) {
                        if (shouldMemoize)
                            memoizedIsInitialized = 0;
                        return null;
                    }

                    for (int i = 0; i < getEntriesCount(); i++) {
                        if (!getEntry(i).isInitialized()) {
                            if (shouldMemoize)
                                memoizedIsInitialized = 0;
                            return null;
                        }
                    }

                    if (hasPolicy() && !getPolicy().isInitialized()) {
                        if (shouldMemoize)
                            memoizedIsInitialized = 0;
                        return null;
                    }

                    if (hasLimits() && !getLimits().isInitialized()) {
                        if (shouldMemoize)
                            memoizedIsInitialized = 0;
                        return null;
                    }

                    if (hasRetention() && !getRetention().isInitialized()) {
                        if (shouldMemoize)
                            memoizedIsInitialized = 0;
                        return null;
                    }

                    // nodes are checked element by element like the other lists.
                    for (int i = 0; i < getNodesCount(); i++) {
                        if (!getNode(i).isInitialized()) {
                            if (shouldMemoize)
                                memoizedIsInitialized = 0;
                            return null;
                        }
                    }

                    if (hasStorage() && !getStorage().isInitialized()) {
                        if (shouldMemoize)
                            memoizedIsInitialized = 0;
                        return null;
                    }

                    if (hasCompression() && !getCompression().isInitialized()) {
                        if (shouldMemoize)
                            memoizedIsInitialized = 0;
                        return null;
                    }

                    if (hasNetwork() && !getNetwork().isInitialized()) {
                        if (shouldMemoize)
                            memoizedIsInitialized = 0;
                        return  null;
                    }

                    for (int i = 0; i < getExtraLabelsCount(); i++) {
                        if (!getExtraLabel(i).isInitialized()) {
                            if (shouldMemoize)
                                memoizedIsInitialized = 0;
                            return null;
                        }
                    }

                    for (int i = 0; i < getExtraSectionsCount(); i++) {
                        if (!getExtraSection(i).isInitialized()) {
                            if (shouldMemoize)
                                memoizedIsInitialized = 0;
                            return null;
                        }
                    }

                    if (hasEviction() && !getEviction().isInitialized()) {
                        if (shouldMemoize)
                            memoizedIsInitialized = 0;
                        return null;
                    }

                    if (hasMetadata() && !getMetadata().isInitialized()) {
                        if (shouldMemoize)
                            memoizedIsInitialized = 0;
                        return null;
                    }

                    // Reached only when every check passed. name, timestamp, version, hash and
                    // comment are not checked at all.
                    if (shouldMemoize)
                        memoizedIsInitialized = 1;
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes all nine lists; later adds to them throw, which is why the parsing
                    // cases test isModifiable and copy first.
                    items.makeImmutable();
                    labels.makeImmutable();
                    sections.makeImmutable();
                    indexes.makeImmutable();
                    tables.makeImmutable();
                    entries.makeImmutable();
                    nodes.makeImmutable();
                    extraLabels.makeImmutable();
                    extraSections.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    // Fresh Builder starting from DEFAULT_INSTANCE.
                    return new Builder();
                }
                case VISIT: {
                    // arg0 is the visitor and arg1 the other message. Each field is combined in
                    // turn: strings and numbers using presence on both sides, messages by whether
                    // each side is null, lists by the visitor's own list rule.
                    Snapshot other = (Snapshot) arg1;
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;

                    this.header = visitor.visitMessage(this.header,other.header);
                    this.name = visitor.visitString(hasName(),this.name,other.hasName(),other.name);
                    this.items = visitor.visitList(this.items,other.items);
                    this.labels = visitor.visitList(this.labels,other.labels);
                    this.sections = visitor.visitList(this.sections,other.sections);
                    this.indexes = visitor.visitList(this.indexes,other.indexes);
                    this.tables = visitor.visitList(this.tables,other.tables);
                    this.config = visitor.visitMessage(config,other.config);
                    this.timestamp = visitor.visitLong(hasTimestamp(),this.timestamp,other.hasTimestamp(),other.timestamp);
                    this.entries = visitor.visitList(this.entries,other.entries);
                    this.version = visitor.visitInt(hasVersion(),this.version,other.hasVersion(),other.version);
                    this.policy = visitor.visitMessage(this.policy,other.policy);
                    this.limits = visitor.visitMessage(this.limits,other.limits);
                    this.retention = visitor.visitMessage(this.retention,other.retention);
                    this.nodes = visitor.visitList(this.nodes,other.nodes);
                    this.hash = visitor.visitString(hasHash(),hash,other.hasHash(),other.hash);
                    this.storage = visitor.visitMessage(this.storage,other.storage);
                    this.compression = visitor.visitMessage(this.compression,other.compression);
                    this.network = visitor.visitMessage(this.network,other.network);
                    this.extraLabels = visitor.visitList(this.extraLabels,other.extraLabels);
                    this.extraSections = visitor.visitList(this.extraSections,other.extraSections);
                    this.eviction = visitor.visitMessage(this.eviction,other.eviction);
                    this.metadata = visitor.visitMessage(this.metadata,other.metadata);
                    this.comment = visitor.visitString(this.hasComment(),this.comment,other.hasComment(),other.comment);
                    // Only a merge adds the other side's presence bits; other visitors leave flags
                    // alone. Example: this has 0x1 and other has 0x2, so flags becomes 0x3 and
                    // both hasHeader and hasName hold.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE)
                        flags |= other.flags;
                    return this;
                }
                // arg0 is the input stream and arg1 the extension registry passed to every nested
                // parser. Fields are filled in place on this instance, tag by tag; repeated fields
                // append and singular messages merge, so reading two streams into one instance
                // combines them.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extension = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // A tag is the field number shifted left by three, OR the wire type.
                            // Example: 26 = 3 << 3 | 2, a length-delimited field 3; 72 = 9 << 3 |
                            // 0, a varint field 9; 194 = 24 << 3 | 2, field 24.
                            int tag = input.readTag();
                            // Builder locals are declared each iteration; each is used only inside
                            // its own case.
                            TcsMessages.ConfigInfo.Builder headerBuilder;
                            TcsMessages.ItemList2.Builder limitsBuilder;
                            TcsMessages.MatchInfo.Builder configBuilder;
                            TcsMessages.SessionInfo.Builder retentionBuilder;
                            TcsMessages.ResultCode.Builder policyBuilder;
                            TcsMessages.ListPayload.StorageBuilder storageBuilder;
                            TcsMessages.Face.CompressionBuilder compressionBuilder;
                            TcsMessages.LabelValue.Builder networkBuilder;
                            TcsMessages.Config.Builder evictionBuilder;
                            TcsMessages.PlayerInfo.Builder metadataBuilder;
                            String hashtmp;
                            switch (tag) {
                                // readTag returns 0 at the end of input, which ends the loop.
                                case 0:
                                    done = true;
                                    break;

                                case 10: {
                                    headerBuilder = null;
                                    // If a header was already read, the new one is merged into it
                                    // rather than replacing it: the old value becomes a builder,
                                    // the newly read message is merged on top, and buildPartial
                                    // keeps the result even if required subfields are missing.
                                    // Subfields set in the later copy win and unset ones keep
                                    // earlier values.
                                    if ((flags & 0x1) == 0x1) {
                                        headerBuilder = header.toBuilder();
                                    }
                                    this.header = input.readMessage(TcsMessages.ConfigInfo.parser(),extension);
                                    if (headerBuilder != null) {
                                        headerBuilder.mergeFrom(this.header);
                                        this.header = headerBuilder.buildPartial();
                                    }
                                    flags |= 0x1;
                                    break;
                                }
                                case 18: {
                                    // The string is read before the bit is set, so if the read
                                    // throws, hasName keeps its earlier value.
                                    String s = input.readString();
                                    this.flags |= 0x2;
                                    name = s;
                                    break;
                                }
                                case 26: {
                                    // The list may still be the shared unmodifiable empty one or a
                                    // frozen list; the first element read replaces it with a
                                    // mutable copy and later elements append to that copy.
                                    if (!items.isModifiable()) {
                                        items = GeneratedMessageLite.mutableCopy(items);
                                    }
                                    items.add(input.readMessage(TcsMessages.ProfileMessage.parser(),extension));
                                    break;
                                }
                                case 34: {
                                    if (!labels.isModifiable()) {
                                        labels = GeneratedMessageLite.mutableCopy(labels);
                                    }
                                    labels.add(input.readMessage(TcsMessages.RoomInfo.parser(),extension));
                                    break;
                                }
                                case 42: {
                                    if (!sections.isModifiable()) {
                                        sections = GeneratedMessageLite.mutableCopy(sections);
                                    }
                                    sections.add(input.readMessage(TcsMessages.AccountInfo.parser(),extension));
                                    break;
                                }
                                case 50: {
                                    if (!indexes.isModifiable()) {
                                        indexes = GeneratedMessageLite.mutableCopy(indexes);
                                    }
                                    indexes.add(input.readMessage(TcsMessages.StringPairMessage.parser(),extension));
                                    break;
                                }
                                case 58: {
                                    if (!tables.isModifiable()) {
                                        tables = GeneratedMessageLite.mutableCopy(tables);
                                    }
                                    tables.add(input.readMessage(TcsMessages.AccountInfo2.parser(),extension));
                                    break;
                                }
                                // Same merge-into-existing pattern as the header, using bit 0x4.
                                case 66: {
                                    configBuilder = null;
                                    if ((flags & 0x4) == 0x4) {
                                        configBuilder = config.toBuilder();
                                    }
                                    config = input.readMessage(TcsMessages.MatchInfo.parser(),extension);
                                    if (configBuilder != null) {
                                        configBuilder.mergeFrom(config);
                                        config = configBuilder.buildPartial();
                                    }
                                    flags |= 0x4;
                                    break;
                                }
                                case 72: {
                                    // Here the bit is set before reading, so if readUInt64 throws,
                                    // hasTimestamp is already true when the exception leaves the
                                    // loop.
                                    flags |= 0x8;
                                    timestamp = input.readUInt64();
                                    break;
                                }
                                case 82: {
                                    if (!entries.isModifiable()) {
                                        entries = GeneratedMessageLite.mutableCopy(entries);
                                    }
                                    entries.add(input.readMessage(TcsMessages.ItemInfo.getParser(),extension));
                                    break;
                                }
                                // Tag 88 is field 11 as a varint; later occurrences simply
                                // overwrite version.
                                case 88: {
                                    flags |= 0x10;
                                    version = input.readInt32();
                                    break;
                                }
                                case 98: {
                                    policyBuilder = null;
                                    if ((flags & 0x20) == 0x20) {
                                        policyBuilder = policy.toBuilder();
                                    }
                                    policy = input.readMessage(TcsMessages.ResultCode.parser(),extension);
                                    if (policyBuilder != null) {
                                        policyBuilder.mergeFrom(policy);
                                        policy = policyBuilder.buildPartial();
                                    }
                                    flags |= 0x20;
                                    break;
                                }
                                case 106: {
                                    limitsBuilder = null;
                                    if ((flags & 0x40) == 0x40) {
                                        limitsBuilder = limits.toBuilder();
                                    }
                                    limits = input.readMessage(TcsMessages.ItemList2.parser(),extension);
                                    if (limitsBuilder != null) {
                                        limitsBuilder.mergeFrom(limits);
                                        limits = limitsBuilder.buildPartial();
                                    }
                                    flags |= 0x40;
                                    break;
                                }
                                case 114: {
                                    retentionBuilder = null;
                                    if ((flags & 0x80) == 0x80) {
                                        retentionBuilder = retention.toBuilder();
                                    }
                                    retention = input.readMessage(TcsMessages.SessionInfo.parser(),extension);
                                    if (retentionBuilder != null) {
                                        retentionBuilder.mergeFrom(retention);
                                        retention = retentionBuilder.buildPartial();
                                    }
                                    flags |= 0x80;
                                    break;
                                }
                                case 122: {
                                    if (!nodes.isModifiable()) {
                                        nodes = GeneratedMessageLite.mutableCopy(nodes);
                                    }
                                    nodes.add(input.readMessage(TcsMessages.SignRecord.parser(),extension));
                                    break;
                                }
                                case 130: {
                                    // Last value wins for repeated occurrences of field 16;
                                    // hashtmp is reused for comment under tag 194.
                                    hashtmp = input.readString();
                                    this.flags |= 0x100;
                                    this.hash = hashtmp;
                                    break;
                                }
                                case 138: {
                                    storageBuilder = null;
                                    if ((flags & 0x200) == 0x200) {
                                        storageBuilder = storage.toBuilder();
                                    }
                                    storage = input.readMessage(TcsMessages.ListPayload.parser(),extension);
                                    if (storageBuilder != null) {
                                        storageBuilder.mergeFrom(storage);
                                        storage = storageBuilder.buildPartial();
                                    }
                                    flags |= 0x200;
                                    break;
                                }
                                case 146: {
                                    compressionBuilder = null;
                                    if ((flags & 0x400) == 0x400) {
                                        compressionBuilder = compression.toBuilder();
                                    }
                                    compression = input.readMessage(TcsMessages.Face.parser(),extension);
                                    if (compressionBuilder != null) {
                                        compressionBuilder.mergeFrom(compression);
                                        compression = compressionBuilder.buildPartial();
                                    }
                                    flags |= 0x400;
                                    break;
                                }
                                case 154: {
                                    networkBuilder = null;
                                    if ((flags & 0x800) == 0x800) {
                                        networkBuilder = network.toBuilder();
                                    }
                                    network = input.readMessage(TcsMessages.LabelValue.parser(),extension);
                                    if (networkBuilder != null) {
                                        networkBuilder.mergeFrom(network);
                                        network = networkBuilder.buildPartial();
                                    }
                                    flags |= 0x800;
                                    break;
                                }
                                case 162: {
                                    if (!extraLabels.isModifiable()) {
                                        extraLabels = GeneratedMessageLite.mutableCopy(extraLabels);
                                    }
                                    extraLabels.add(input.readMessage(TcsMessages.RoomInfo.parser(),extension));
                                    break;
                                }
                                case 170: {
                                    if (!extraSections.isModifiable()) {
                                        extraSections = GeneratedMessageLite.mutableCopy(extraSections);
                                    }
                                    extraSections.add(input.readMessage(TcsMessages.AccountInfo.parser(),extension));
                                    break;
                                }
                                // Same merge-into-existing pattern as the other singular messages,
                                // with bit 0x1000.
                                case 178: {
                                    evictionBuilder = null;
                                    if ((flags & 0x1000) == 0x1000) {
                                        evictionBuilder = eviction.toBuilder();
                                    }
                                    eviction = input.readMessage(TcsMessages.Config.getParser(),extension);
                                    if (evictionBuilder != null) {
                                        evictionBuilder.mergeFrom(eviction);
                                        eviction = evictionBuilder.buildPartial();
                                    }
                                    flags |= 0x1000;
                                    break;
                                }
                                case 186: {
                                    metadataBuilder = null;
                                    if ((flags & 0x2000) == 0x2000) {
                                        metadataBuilder = metadata.toBuilder();
                                    }
                                    metadata = input.readMessage(TcsMessages.PlayerInfo.parser(),extension);
                                    if (metadataBuilder != null) {
                                        metadataBuilder.mergeFrom(metadata);
                                        metadata = metadataBuilder.buildPartial();
                                    }
                                    flags |= 0x2000;
                                    break;
                                }
                                case 194: {
                                    hashtmp = input.readString();
                                    flags |= 0x4000;
                                    comment = hashtmp;
                                    break;
                                }
                                default:
                                    // Unknown tags are kept; stop when the field cannot be parsed
                                    if (!parseUnknownField(tag,input)) {
                                        done = true;
                                    }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so parse errors leave
                            // as RuntimeException wrapping an InvalidProtocolBufferException that
                            // carries this partly filled message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures are turned into the same wrapped form, keeping
                            // the original message text.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // The return value is not the parsed data; the data went into this instance's
                    // fields.
                    return DEFAULT_INSTANCE;
                }
                case NEW_MUTABLE_INSTANCE: {
                    // Fresh instance with every flag bit clear, used as the target that
                    // MERGE_FROM_STREAM fills.
                    return new Snapshot();
                }
                case GET_PARSER: {
                    // Double-checked locking: the volatile PARSER lets the unsynchronized read see
                    // only a fully built parser, and the second null test inside the lock stops
                    // two threads from each creating one.
                    if (PARSER == null) {
                        synchronized (Snapshot.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The constructor is private, so a Builder comes only from the NEW_BUILDER case and starts
         * from DEFAULT_INSTANCE.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<Snapshot,Builder> implements
                SnapshotOrBuilder {
            private Builder(){
                super(DEFAULT_INSTANCE);
            }
        }

        /**
         * Created lazily by GET_PARSER and shared by all callers afterwards.
         */
        private static volatile Parser<Snapshot> PARSER;

    
        // Names that the engine's Kotlin code reads.
        public TcsMessages.ConfigInfo getRspHeader() { return getHeader(); }
        /**
         * Each alias forwards to one getter above rather than to a field: getAccConfig returns
         * config (field 8) and getGameId returns name (field 2), so absent values come back as
         * defaults, not null.
         */
        public TcsMessages.MatchInfo getAccConfig() { return getConfig(); }
        public String getGameId() { return getName(); }
        /**
         * The plain and Down forms map to separate lists: getPingSelectsList returns sections
         * (field 5), getPingSelectsDownList extraSections (field 21), getNodesList labels (field
         * 4), getNodesDownList extraLabels (field 20).
         */
        public List<TcsMessages.AccountInfo> getPingSelectsList() { return getSections(); }
        public List<TcsMessages.AccountInfo> getPingSelectsDownList() { return getExtraSectionsList(); }
        public List<TcsMessages.RoomInfo> getNodesList() { return getLabels(); }
        public List<TcsMessages.RoomInfo> getNodesDownList() { return getExtraLabelsList(); }
        /**
         * getGameListList returns items (field 3) and getGameTypeList returns entries (field 10),
         * both as the live list objects.
         */
        public List<TcsMessages.ProfileMessage> getGameListList() { return getItems(); }
        public List<TcsMessages.ItemInfo> getGameTypeList() { return getEntries(); }
        /**
         * getMemberInfoParam returns retention (field 14) and getConfigInfoRsp returns metadata
         * (field 23); each gives the type's default instance when the field was not sent.
         */
        public TcsMessages.SessionInfo getMemberInfoParam() { return getRetention(); }
        public TcsMessages.PlayerInfo getConfigInfoRsp() { return getMetadata(); }
    }

    /**
     * Marker interface with no members, implemented by both Snapshot and its Builder so both count
     * as MessageLiteOrBuilder.
     */
    public interface SnapshotOrBuilder extends MessageLiteOrBuilder {
    }

}
