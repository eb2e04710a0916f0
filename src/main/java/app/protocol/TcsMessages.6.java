package app.protocol;

import java.io.IOException;
import java.util.List;

public final class TcsMessages {

    public interface ConfigOrBuilder2 extends hm {
    }

    public interface FaceOrBuilder2 extends hm {
    }

    public interface FaceOrBuilder extends hm {
    }

    public interface KeyOrBuilder extends hm {
    }

    public interface ActionOrBuilder2 extends hm {
    }

    public interface ConfigOrBuilder3 extends hm {
    }

    public interface ConfigOrBuilder extends hm {
    }


    /**
     * Wire numbers start at 1, not 0. forNumber maps each number to its constant and returns null
     * for any number outside 1..4.
     */
    public enum SignResult implements hg.a {
        E_SIGN_SUCCESS(1),
        E_SIGN_FAIL(2),
        E_SIGN_NO_FIND(3),
        E_SIGN_UNKNOWN(4);
        private final int value;

        SignResult(int value) {
            this.value = value;
        }

        private static final hg.b<SignResult> internalValueMap = new hg.b<SignResult>() {
        };

        /**
         * Returns null rather than throwing, so callers must check the result before using it.
         */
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
    }


    /**
     * Wire numbers run 1..3. Any other number has no constant, and forNumber returns null for it.
     */
    public enum ColorType implements hg.a {
        E_FT_GRAY(1),
        E_FT_WHITE(2),
        E_FT_BLACK(3);
        private final int value;

        ColorType(int value) {
            this.value = value;
        }

        private static final hg.b<ColorType> internalValueMap = new hg.b<ColorType>() {
        };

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

        public final int getNumber() {
            return this.value;
        }

    }


    /**
     * Wire numbers run 1..5. A new constant needs a matching case in forNumber, or it can never be
     * read back from a number.
     */
    public enum LoginType2 implements hg.a {
        E_LOGIN_NONE(1),
        E_LOGIN_QQ(2),
        E_LOGIN_WECHAT(3),
        E_LOGIN_GUEST(4),
        E_LOGIN_CUSTOMIZE(5);
        private final int value;

        LoginType2(int value) {
            this.value = value;
        }

        private static final hg.b<LoginType2> internalValueMap = new hg.b<LoginType2>() {
        };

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

        public final int getNumber() {
            return this.value;
        }

    }

    /**
     * Every string field starts as "" rather than null, so reading a field that was never set
     * still gives a usable value.
     */
    public static final class Box extends hf<Box, Box.Builder>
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

        public static final class Builder extends
                hf.a<Box, Box.Builder> implements BoxOrBuilder {
            private Builder() {
                super(Box.DEFAULT_INSTANCE);
            }

            /**
             * Each setter calls b() before writing through a_4, so the write always goes through
             * that step first.
             */
            public Box.Builder setTitle(String value) {
                b();
                ((Box) a_4).setTitle(value);
                return this;
            }

            public Box.Builder setSubtitle(String value) {
                b();
                ((Box) a_4).setSubtitle(value);
                return this;
            }

            public Box.Builder setDescription(String value) {
                b();
                ((Box) a_4).setDescription(value);
                return this;
            }

            public Box.Builder setLabel(String value) {
                b();
                ((Box) a_4).setLabel(value);
                return this;
            }

            public Box.Builder setTag(String value) {
                b();
                ((Box) a_4).setTag(value);
                return this;
            }

            public Box.Builder setCategory(String value) {
                b();
                ((Box) a_4).setCategory(value);
                return this;
            }

            public Box.Builder setSource(String value) {
                b();
                ((Box) a_4).setSource(value);
                return this;
            }

            public Box.Builder setSummary(String value) {
                b();
                ((Box) a_4).setSummary(value);
                return this;
            }

            public Box.Builder setContent(String value) {
                b();
                ((Box) a_4).setContent(value);
                return this;
            }

            public Box.Builder setEnabled(boolean value) {
                b();
                ((Box) a_4).setEnabled(value);
                return this;
            }

            public Box.Builder setComment(String value) {
                b();
                ((Box) a_4).setComment(value);
                return this;
            }

            public Box.Builder setNote(String value) {
                b();
                ((Box) a_4).setNote(value);
                return this;
            }

            public Box.Builder setExtra(String value) {
                b();
                ((Box) a_4).setExtra(value);
                return this;
            }

            public Box.Builder setPath(String value) {
                b();
                ((Box) a_4).setPath(value);
                return this;
            }

            public Box.Builder setVersion(String value) {
                b();
                ((Box) a_4).setVersion(value);
                return this;
            }

            public Box.Builder setVisible(boolean value) {
                b();
                ((Box) a_4).setVisible(value);
                return this;
            }

            public Box.Builder setIcon(String value) {
                b();
                ((Box) a_4).setIcon(value);
                return this;
            }

            public Box.Builder setImage(String value) {
                b();
                ((Box) a_4).setImage(value);
                return this;
            }

            public Box.Builder setType(int value) {
                b();
                ((Box) a_4).setType(value);
                return this;
            }

            public Box.Builder setName(String value) {
                b();
                ((Box) a_4).setName(value);
                return this;
            }

            public Box.Builder setKey(String value) {
                b();
                ((Box) a_4).setKey(value);
                return this;
            }

            public Box.Builder setCode(String value) {
                b();
                ((Box) a_4).setCode(value);
                return this;
            }

            public Box.Builder setLevel(int value) {
                b();
                ((Box) a_4).setLevel(value);
                return this;
            }

            public Box.Builder setCount(int value) {
                b();
                ((Box) a_4).setCount(value);
                return this;
            }

            public Box.Builder setData(String value) {
                b();
                ((Box) a_4).setData(value);
                return this;
            }
        }
    }

    public interface BoxOrBuilder extends hm {
    }

    public interface BorderOrBuilder extends hm {
    }

    /**
     * Presence of each field is one bit in bitField0: 0x1 statusCode, 0x2 message, 0x4 detail, 0x8
     * items. The has* methods and the write and size code all test those same bits.
     */
    public static final class MatchInfo extends hf<MatchInfo, MatchInfo.Builder>
            implements BorderOrBuilder {
        private MatchInfo() {
        }

        public static final class Builder extends
                hf.a<MatchInfo, MatchInfo.Builder> implements BorderOrBuilder {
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
        public void a(hb output)
                throws hb.b, hh {
            // Fields are written in ascending field-number order, and only when their presence bit
            // is set. A field set to its default value is still written if the bit is on.
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.b(1, statusCode);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                output.a(2, getMessage());
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                output.a(3, getDetail());
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                output.a(4, getItems());
            }
            // Retained unknown fields go out after the known ones, so data read but not understood
            // is written back.
            b_3.a(output);
        }

        @Override
        public int m() {
            // c_3 caches the computed size, and -1 means not yet computed. After the first call
            // the cached value is returned as is, so changing a field later is not reflected.
            int size = c_3;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                // Each term covers the tag plus the payload of one field, for example field 1 with
                // statusCode 5 adds one tag byte and one value byte.
                size += hb
                        .e(1, statusCode);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += hb
                        .b(2, getMessage());
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                size += hb
                        .b(3, getDetail());
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                size += hb
                        .b(4, getItems());
            }
            size += b_3.e();
            c_3 = size;
            return size;
        }

        @Override
        protected final Object a(hf.i method,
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
                        if (!getDetail().h()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                    }
                    if (hasItems()) {
                        if (!getItems().h()) {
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
                    hf.j visitor =
                            (hf.j) arg0;
                    MatchInfo other = (MatchInfo) arg1;
                    statusCode = visitor.a(
                            hasStatusCode(), statusCode,
                            other.hasStatusCode(), other.statusCode);
                    message = visitor.a(
                            hasMessage(), message,
                            other.hasMessage(), other.message);
                    detail = visitor.a(detail, other.detail);
                    items = visitor.a(items, other.items);
                    // Presence bits from other are ORed in only for the visitor hf.h.a. Any other
                    // visitor leaves bitField0 unchanged.
                    if (visitor == hf.h.a) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    ha input =
                            (ha) arg0;
                    hd extensionRegistry =
                            (hd) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Tag 0 ends the message. Known tags are (field number × 8) + wire
                            // type, so 8 is field 1 as a varint, and 18, 26 and 34 are fields 2, 3
                            // and 4 as length-delimited values.
                            int tag = input.a();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unrecognised tags go to a(tag, input). A false result stops
                                    // the loop the same way tag 0 does.
                                    if (!a(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 8: {
                                    bitField0 |= 0x00000001;
                                    statusCode = input.e();
                                    break;
                                }
                                case 18: {
                                    String s = input.i();
                                    bitField0 |= 0x00000002;
                                    message = s;
                                    break;
                                }
                                // If detail already arrived earlier in the stream, the new copy is
                                // merged into the old one instead of replacing it.
                                case 26: {
                                    Container.Builder subBuilder = null;
                                    if (((bitField0 & 0x00000004) == 0x00000004)) {
                                        subBuilder = detail.i();
                                    }
                                    detail =
                                            input.a(Container.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.b(detail);
                                        detail = (Container) subBuilder.d();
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
                                        subBuilder = items.i();
                                    }
                                    items =
                                            input.a(ItemList.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.b(items);
                                        items = (ItemList) subBuilder.d();
                                    }
                                    bitField0 |= 0x00000008;
                                    break;
                                }
                            }
                        } catch (hh e) {
                            // Parse failures leave this method as unchecked RuntimeExceptions
                            // wrapping an hh tied to this partly read message.
                            throw new RuntimeException(e.a(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new hh(
                                            e.getMessage()).a(this));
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
                                        new hf.b(DEFAULT_INSTANCE);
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
            // The default instance is built once when the class loads. g() is applied to it before
            // any caller can reach it.
            DEFAULT_INSTANCE = new MatchInfo();
            DEFAULT_INSTANCE.g();
        }

        public static MatchInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile ho<MatchInfo> PARSER;

        public static ho<MatchInfo> parser() {
            return DEFAULT_INSTANCE.d();
        }
    }


    public interface ItemListOrBuilder extends hm {
    }

    /**
     * Holds one repeated field, number 1, of Item. Entries keep the order in which they were added
     * or read.
     */
    public static final class ItemList extends hf<ItemList, ItemList.Builder>
            implements ItemListOrBuilder {
        private ItemList() {
        }

        public static final class Builder extends
                hf.a<ItemList, ItemList.Builder> implements ItemListOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        private hg.c<Item> items = j();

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
        public void a(hb output)
                throws hb.b, hh {
            // Each element is written as its own field-1 entry, so an empty list writes nothing
            // but the unknown fields.
            for (int i = 0; i < items.size(); i++) {
                output.a(1, items.get(i));
            }
            b_3.a(output);
        }

        @Override
        public int m() {
            int size = c_3;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < items.size(); i++) {
                size += hb
                        .b(1, items.get(i));
            }
            size += b_3.e();
            c_3 = size;
            return size;
        }

        @Override
        protected final Object a(hf.i method,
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
                        if (!getItems(i).h()) {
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
                    // items.b() is called on the list when the message is made immutable.
                    items.b();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    hf.j visitor =
                            (hf.j) arg0;
                    ItemList other = (ItemList) arg1;
                    items = visitor.a(items, other.items);
                    hf.h mergeVisitor = hf.h.a;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    ha input =
                            (ha) arg0;
                    hd extensionRegistry =
                            (hd) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.a();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!a(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 is field 1, length-delimited. Each occurrence appends one
                                // Item. When items.a() is false, the list is first replaced by
                                // hf.a(items).
                                case 10: {
                                    if (!items.a()) {
                                        items =
                                                hf.a(items);
                                    }
                                    items.add(
                                            input.a(Item.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        } catch (hh e) {
                            throw new RuntimeException(e.a(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new hh(
                                            e.getMessage()).a(this));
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
                                        new hf.b(DEFAULT_INSTANCE);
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
            DEFAULT_INSTANCE.g();
        }

        public static ItemList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile ho<ItemList> PARSER;

        public static ho<ItemList> parser() {
            return DEFAULT_INSTANCE.d();
        }
    }

    public interface ItemOrBuilder extends hm {
    }


    /**
     * name is field 1 and kind is field 2. Both are required: a message missing either one fails
     * the initialization check.
     */
    public static final class Item extends hf<Item, Item.Builder>
            implements ItemOrBuilder {
        private Item() {
        }

        public static final class Builder extends
                hf.a<Item, Item.Builder> implements ItemOrBuilder {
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
        public void a(hb output)
                throws hb.b, hh {
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.a(1, getName());
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                // kind is written as a varint of its stored number, for example E_SIGN_NO_FIND
                // goes out as 3.
                output.d(2, kind);
            }
            b_3.a(output);
        }

        @Override
        public int m() {
            int size = c_3;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += hb
                        .b(1, getName());
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += hb
                        .g(2, kind);
            }
            size += b_3.e();
            c_3 = size;
            return size;
        }

        @Override
        protected final Object a(hf.i method,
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
                    hf.j visitor =
                            (hf.j) arg0;
                    Item other = (Item) arg1;
                    name = visitor.a(
                            hasName(), name,
                            other.hasName(), other.name);
                    kind = visitor.a(
                            hasKind(), kind,
                            other.hasKind(), other.kind);
                    if (visitor == hf.h.a) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    ha input =
                            (ha) arg0;
                    hd extensionRegistry =
                            (hd) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.a();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!a(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    String s = input.i();
                                    bitField0 |= 0x00000001;
                                    name = s;
                                    break;
                                }
                                // Tag 16 is field 2 as a varint. A number outside 1..4, such as 9,
                                // is kept through super.a(2, value) and does not set the presence
                                // bit. The message then still fails the required-field check until
                                // a valid kind arrives.
                                case 16: {
                                    int value = input.k();
                                    // Unrecognised enum numbers are kept as unknown fields
                                    if (SignResult.forNumber(value) == null) {
                                        super.a(2, value);
                                    } else {
                                        bitField0 |= 0x00000002;
                                        kind = value;
                                    }
                                    break;
                                }
                            }
                        } catch (hh e) {
                            throw new RuntimeException(e.a(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new hh(
                                            e.getMessage()).a(this));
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
                                        new hf.b(DEFAULT_INSTANCE);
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
            DEFAULT_INSTANCE.g();
        }

        private static volatile ho<Item> PARSER;

        public static ho<Item> parser() {
            return DEFAULT_INSTANCE.d();
        }
    }

    public interface BatchListOrBuilder extends hm {
    }

    /**
     * Holds one repeated field, number 1, of Credentials. Entries keep the order in which they
     * were added or parsed.
     */
    public static final class BatchList extends hf<BatchList, BatchList.Builder>
            implements BatchListOrBuilder {
        private BatchList() {
        }

        public static final class Builder extends
                hf.a<BatchList, BatchList.Builder> implements BatchListOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Adds the message built by value, taken through value.e() at the time of the call.
             * Later changes to the builder are not seen by this list.
             */
            public Builder addBatches(Credentials.Builder value) {
                b();
                ((BatchList) a_4).addBatches(value);
                return this;
            }
        }

        private hg.c<Credentials> batches = j();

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
            if (!batches.a()) {
                batches =
                        hf.a(batches);
            }
        }


        private void addBatches(
                Credentials.Builder value) {
            ensureBatchesIsMutable();
            // The value stored is what value.e() returns when this line runs.
            batches.add(value.e());
        }


        @Override
        public void a(hb output)
                throws hb.b, hh {
            for (int i = 0; i < batches.size(); i++) {
                output.a(1, batches.get(i));
            }
            b_3.a(output);
        }

        @Override
        public int m() {
            int size = c_3;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < batches.size(); i++) {
                size += hb
                        .b(1, batches.get(i));
            }
            size += b_3.e();
            c_3 = size;
            return size;
        }

        /**
         * Starts a builder from the shared default instance.
         */
        public static BatchList.Builder newBuilder() {
            return DEFAULT_INSTANCE.i();
        }

        @Override
        protected final Object a(hf.i method,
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
                    // Every Credentials entry must pass its own h() check. The first entry that
                    // fails ends the check.
                    for (int i = 0; i < getBatchesCount(); i++) {
                        if (!getBatches(i).h()) {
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
                    batches.b();
                    return null;
                }
                case NEW_BUILDER: {
                    return new BatchList.Builder();
                }
                case VISIT: {
                    hf.j visitor =
                            (hf.j) arg0;
                    BatchList other = (BatchList) arg1;
                    batches = visitor.a(batches, other.batches);
                    hf.h mergeVisitor = hf.h.a;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    ha input =
                            (ha) arg0;
                    hd extensionRegistry =
                            (hd) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.a();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!a(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 is field 1, length-delimited. Each occurrence parses one
                                // Credentials and appends it, ensuring the list can accept it
                                // first, as in ensureBatchesIsMutable.
                                case 10: {
                                    if (!batches.a()) {
                                        batches =
                                                hf.a(batches);
                                    }
                                    batches.add(
                                            input.a(Credentials.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        } catch (hh e) {
                            throw new RuntimeException(e.a(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new hh(
                                            e.getMessage()).a(this));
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
                                        new hf.b(DEFAULT_INSTANCE);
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
            DEFAULT_INSTANCE.g();
        }

        public static BatchList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile ho<BatchList> PARSER;

        public static ho<BatchList> parser() {
            return DEFAULT_INSTANCE.d();
        }
    }

}
