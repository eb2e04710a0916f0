/*
 * Defines four protobuf-lite message classes for login settings, with LoginInfo nesting the other
 * three alongside message and enum types from TcsMessages. Each class records which fields are
 * present in an int bitmask. writeTo and getSerializedSize emit or measure only the fields whose
 * bit is set, in field-number order, and then any preserved unknown fields. Parsing, merging, the
 * required-field check, builder creation and lazy parser creation all go through one dynamicMethod
 * switch. Builders change a private instance only after copyOnWrite, and the private setters on
 * LoginInfo are reached only through LoginInfoBuilder.
 */
package app.protocol;

import com.google.protobuf.*;

import java.io.IOException;

/**
 * Holder class only: it has no state of its own and serves as the outer scope for the message
 * classes and their read-only interfaces.
 */
public final class SettingsProto {

    /**
     * Each OrBuilder interface adds nothing to MessageLiteOrBuilder; it lets a message and its
     * builder share one declared type, as the class declarations below require.
     */
    public interface AccountOrBuilder extends MessageLiteOrBuilder {
    }

    public interface LoginInfoOrBuilder extends MessageLiteOrBuilder {
    }

    public interface NoticeOrBuilder extends MessageLiteOrBuilder {
    }

    public interface ProfileOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Message with two required fields, an int32 at field 1 and a string at field 2. It has no
     * setters, so instances get their values only by parsing or by a merge through VISIT.
     */
    public static final class Account extends GeneratedMessageLite<Account, Account.AccountBuilder> implements AccountOrBuilder {
        /**
         * Shared empty instance, frozen by the static block. Builders start from it, and
         * defaultInstance hands it out when a LoginInfo has no account.
         */
        private static final Account DEFAULT_INSTANCE = new Account();
        /**
         * Created lazily under double-checked locking in GET_PARSER; volatile so that other
         * threads see a fully built parser once the field is non-null.
         */
        private static volatile Parser<Account> PARSER;
        /**
         * Presence bits: 1 means accountId was read or merged, 2 means token was. writeTo,
         * getSerializedSize and the has methods all test these same masks.
         */
        private int bitField0;
        private int accountId_;
        /**
         * Three states for the required-field check: -1 means not computed yet, 0 means known
         * missing, 1 means known complete.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Starts as the empty string rather than null, so getToken and computeStringSize never see
         * null even when the field is absent.
         */
        private String token_ = "";

        private Account() {
        }

        /**
         * Its only constructor passes the default instance to the library builder, which copies it
         * before the first change; it declares no setters of its own.
         */
        public static final class AccountBuilder extends GeneratedMessageLite.Builder<Account, AccountBuilder> implements AccountOrBuilder {
            private AccountBuilder() {
                super(Account.DEFAULT_INSTANCE);
            }
        }

        /**
         * Reads bit 1 of the presence mask; a value of 0 read from the wire still counts as
         * present, because parsing sets the bit whatever the value is.
         */
        public boolean hasAccountId() {
            return (this.bitField0 & 1) == 1;
        }

        public boolean hasToken() {
            return (this.bitField0 & 2) == 2;
        }

        /**
         * Returns the empty string when the field is absent; use hasToken to tell "absent" from
         * "sent empty".
         */
        public String getToken() {
            return this.token_;
        }

        /**
         * Field numbers are written in ascending order, and a field is written only when its
         * presence bit is set, so absent fields take no bytes.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0 & 1) == 1) {
                output.writeInt32(1, this.accountId_);
            }
            if ((this.bitField0 & 2) == 2) {
                output.writeString(2, getToken());
            }
            // Bytes for tags this class does not know are written back unchanged, so a parse
            // followed by a write keeps them.
            this.unknownFields.writeTo(output);
        }

        /**
         * The result is cached in memoizedSerializedSize; -1 means not computed yet. The cache is
         * not cleared here, so it relies on the instance not changing once its size has been asked
         * for.
         */
        @Override
        public int getSerializedSize() {
            int serializedSize = this.memoizedSerializedSize;
            if (serializedSize != -1) {
                return serializedSize;
            }
            int size = 0;
            if ((this.bitField0 & 1) == 1) {
                // Example: accountId 5 costs one tag byte plus one varint byte, so 2. A negative
                // int32 is sign-extended to ten value bytes, so 11.
                size = 0 + CodedOutputStream.computeInt32Size(1, this.accountId_);
            }
            if ((this.bitField0 & 2) == 2) {
                // Example: token "abc" costs one tag byte, one length byte and three UTF-8 bytes,
                // so 5.
                size += CodedOutputStream.computeStringSize(2, getToken());
            }
            // Unknown-field bytes count too, matching the final write in writeTo.
            int size2 = size + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size2;
            return size2;
        }

        /**
         * Single entry point the protobuf-lite base class calls for each operation; the
         * MethodToInvoke value picks the branch, and arg0 and arg1 mean different things per
         * branch.
         */
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Account();
                // By library convention a non-null result means initialized; DEFAULT_INSTANCE is
                // used only as a non-null marker, and null means a required field is missing.
                case IS_INITIALIZED:
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == (byte) 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == (byte) 0) {
                        return null;
                    }
                    // arg0 says whether to cache the answer; when it is false the check is run but
                    // memoizedIsInitialized stays -1.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Both fields are required: with either presence bit clear the message counts
                    // as uninitialized, even when the other bit is set.
                    if (!hasAccountId()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    }
                    if (!hasToken()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 1;
                    }
                    return DEFAULT_INSTANCE;
                // Nothing to freeze here, because the class holds no repeated fields.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new AccountBuilder();
                // arg1 is the other message. A merge visitor takes other's value wherever other
                // has the field; other visitors, such as an equality check, compare the values.
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Account other = (Account) arg1;
                    this.accountId_ = visitor.visitInt(hasAccountId(), this.accountId_, other.hasAccountId(), other.accountId_);
                    this.token_ = visitor.visitString(hasToken(), this.token_, other.hasToken(), other.token_);
                    // Presence bits are combined only for a real merge, so after a merge every
                    // field set in either message counts as present.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0 |= other.bitField0;
                    }
                    return this;
                // Reads tags until the end of input and sets each known field and its presence
                // bit; a repeated field number overwrites the earlier value.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // tag 0 marks the end of the input
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                // Tag 8 is field 1 with wire type 0 (varint), that is 1 << 3 | 0.
                                this.bitField0 |= 1;
                                this.accountId_ = input.readInt32();
                            } else if (tag == 18) {
                                // Tag 18 is field 2 with wire type 2 (length-delimited), that is 2
                                // << 3 | 2; the string is read before the bit is set, so a failed
                                // read leaves the bit clear.
                                String s = input.readString();
                                this.bitField0 |= 2;
                                this.token_ = s;
                            } else if (!parseUnknownField(tag, input)) {
                                // parseUnknownField keeps an unrecognized field in unknownFields;
                                // a false return, as for an end-group tag, ends the loop.
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so parse errors are
                            // wrapped in an unchecked exception that carries this partly filled
                            // message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // A plain I/O failure is first turned into an
                            // InvalidProtocolBufferException so that callers see one exception
                            // type with the partial message attached.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    break;
                // Breaks out of the switch to the shared return of DEFAULT_INSTANCE below;
                // MERGE_FROM_STREAM reaches the same return after its loop.
                case GET_DEFAULT_INSTANCE:
                    break;
                // Double-checked locking: the check outside the lock skips synchronization once
                // set, and the check inside stops two threads from each creating a parser.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Account.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                // Any other operation code is refused rather than ignored.
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        static {
            // Freezing the shared default in the class initializer keeps builders and readers from
            // mutating it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Account defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Goes through getParserForType, which reaches the GET_PARSER branch, so it returns the
         * same lazily created parser every time.
         */
        public static Parser<Account> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Top-level message with eighteen fields: three required scalars (config, mode, sequence),
     * optional strings, enums and sub-messages, and two repeated UserState lists. Presence of its
     * sixteen singular fields uses sixteen bits of bitField0.
     */
    public static final class LoginInfo extends GeneratedMessageLite<LoginInfo, LoginInfo.LoginInfoBuilder> implements LoginInfoOrBuilder {
        private static final LoginInfo DEFAULT_INSTANCE = new LoginInfo();
        private static volatile Parser<LoginInfo> PARSER;
        private Account account_;
        private int bitField0;
        private TcsMessages.ProfileInfo config_;
        private TcsMessages.SignInfo extra_;
        /**
         * Both repeated lists start as the library's shared empty list, which cannot be modified,
         * so each add path first swaps in a mutable copy.
         */
        private Internal.ProtobufList<TcsMessages.UserState> extraItems_ = emptyProtobufList();
        private TcsMessages.AuthInfo2 footer_;
        private TcsMessages.Photo header_;
        private Internal.ProtobufList<TcsMessages.UserState> items_ = emptyProtobufList();
        private String label_ = "";
        /**
         * The two enum fields hold raw numbers, not enum objects; they default to 1 and are
         * written even when the number does not match a known constant (see the parse branch).
         */
        private int mode_ = 1;
        private byte memoizedIsInitialized = -1;
        private String name_ = "";
        private Notice notice_;
        private String note_ = "";
        private TcsMessages.BatchList preferences_;
        private Profile profile_;
        private int sequence_;
        private int state_ = 1;
        private String summary_ = "";
        private String title_ = "";

        private LoginInfo() {
        }

        /**
         * Each setter calls copyOnWrite before delegating, so a message already built from this
         * builder is not changed by later calls.
         */
        public static final class LoginInfoBuilder extends GeneratedMessageLite.Builder<LoginInfo, LoginInfoBuilder> implements LoginInfoOrBuilder {
            private LoginInfoBuilder() {
                super(LoginInfo.DEFAULT_INSTANCE);
            }

            /**
             * Reads straight from the builder's current instance without copying.
             */
            public TcsMessages.ProfileInfo getConfig() {
                return ((LoginInfo) this.instance).getConfig();
            }

            public LoginInfoBuilder setConfig(TcsMessages.ProfileInfo value) {
                // copyOnWrite must come first: without it the setter would change the shared
                // instance that an earlier build call returned.
                copyOnWrite();
                ((LoginInfo) this.instance).setConfig(value);
                return this;
            }

            /**
             * Takes an ErrorCode3 constant, but LoginInfo stores only its number in mode_.
             */
            public LoginInfoBuilder setMode(TcsMessages.ErrorCode3 value) {
                copyOnWrite();
                ((LoginInfo) this.instance).setMode(value);
                return this;
            }

            public LoginInfoBuilder setSequence(int value) {
                copyOnWrite();
                ((LoginInfo) this.instance).setSequence(value);
                return this;
            }

            public TcsMessages.LoginType2 getState() {
                return ((LoginInfo) this.instance).getState();
            }

            public LoginInfoBuilder setState(TcsMessages.LoginType2 value) {
                copyOnWrite();
                ((LoginInfo) this.instance).setState(value);
                return this;
            }

            public String getName() {
                return ((LoginInfo) this.instance).getName();
            }

            public LoginInfoBuilder setName(String value) {
                copyOnWrite();
                ((LoginInfo) this.instance).setName(value);
                return this;
            }

            public String getTitle() {
                return ((LoginInfo) this.instance).getTitle();
            }

            public LoginInfoBuilder setTitle(String value) {
                copyOnWrite();
                ((LoginInfo) this.instance).setTitle(value);
                return this;
            }

            public String getSummary() {
                return ((LoginInfo) this.instance).getSummary();
            }

            public LoginInfoBuilder setSummary(String value) {
                copyOnWrite();
                ((LoginInfo) this.instance).setSummary(value);
                return this;
            }

            /**
             * Appends to the existing items and does not replace them; the list is copied first if
             * it is still the frozen one.
             */
            public LoginInfoBuilder addAllItems(Iterable<? extends TcsMessages.UserState> values) {
                copyOnWrite();
                ((LoginInfo) this.instance).addAllItems(values);
                return this;
            }

            public LoginInfoBuilder setNote(String value) {
                copyOnWrite();
                ((LoginInfo) this.instance).setNote(value);
                return this;
            }

            public LoginInfoBuilder setHeader(TcsMessages.Photo value) {
                copyOnWrite();
                ((LoginInfo) this.instance).setHeader(value);
                return this;
            }

            public LoginInfoBuilder setFooter(TcsMessages.AuthInfo2 value) {
                copyOnWrite();
                ((LoginInfo) this.instance).setFooter(value);
                return this;
            }

            /**
             * Same append behavior as addAllItems, applied to the second UserState list (field
             * 14).
             */
            public LoginInfoBuilder addAllExtraItems(Iterable<? extends TcsMessages.UserState> values) {
                copyOnWrite();
                ((LoginInfo) this.instance).addAllExtraItems(values);
                return this;
            }

            public LoginInfoBuilder setPreferences(TcsMessages.BatchList value) {
                copyOnWrite();
                ((LoginInfo) this.instance).setPreferences(value);
                return this;
            }
        }

        /**
         * Bit 1 of bitField0 tracks config, field 1; the bits go up in field order, so bit 2 is
         * mode and bit 4 is sequence, and so on through bit 32768 for preferences.
         */
        public boolean hasConfig() {
            return (this.bitField0 & 1) == 1;
        }

        /**
         * Never returns null: with no config set it returns the ProfileInfo default instance, so
         * callers must use hasConfig to test presence.
         */
        public TcsMessages.ProfileInfo getConfig() {
            TcsMessages.ProfileInfo profileInfo = this.config_;
            return profileInfo == null ? TcsMessages.ProfileInfo.getDefaultInstance() : profileInfo;
        }

        /**
         * Rejects null with a NullPointerException; the value and its presence bit are set
         * together, so the two never disagree.
         */
        private void setConfig(TcsMessages.ProfileInfo value) {
            if (value != null) {
                this.config_ = value;
                this.bitField0 |= 1;
                return;
            }
            throw new NullPointerException();
        }

        public boolean hasMode() {
            return (this.bitField0 & 2) == 2;
        }

        /**
         * Stores only the enum's number; a null value throws before the presence bit is touched.
         */
        private void setMode(TcsMessages.ErrorCode3 value) {
            if (value != null) {
                this.bitField0 |= 2;
                this.mode_ = value.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        public boolean hasSequence() {
            return (this.bitField0 & 4) == 4;
        }

        /**
         * No null check is needed for a primitive; zero is a valid value and still sets the
         * presence bit.
         */
        private void setSequence(int value) {
            this.bitField0 |= 4;
            this.sequence_ = value;
        }

        public boolean hasState() {
            return (this.bitField0 & 8) == 8;
        }

        /**
         * Converts the stored number back to a constant; a number with no matching LoginType2
         * yields E_LOGIN_NONE instead of null.
         */
        public TcsMessages.LoginType2 getState() {
            TcsMessages.LoginType2 result = TcsMessages.LoginType2.forNumber(this.state_);
            return result == null ? TcsMessages.LoginType2.E_LOGIN_NONE : result;
        }

        private void setState(TcsMessages.LoginType2 value) {
            if (value != null) {
                this.bitField0 |= 8;
                this.state_ = value.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        public boolean hasName() {
            return (this.bitField0 & 16) == 16;
        }

        /**
         * Returns the empty string when the field is absent; hasName tells the two cases apart.
         */
        public String getName() {
            return this.name_;
        }

        private void setName(String value) {
            if (value != null) {
                this.bitField0 |= 16;
                this.name_ = value;
                return;
            }
            throw new NullPointerException();
        }

        public boolean hasTitle() {
            return (this.bitField0 & 32) == 32;
        }

        public String getTitle() {
            return this.title_;
        }

        private void setTitle(String value) {
            if (value != null) {
                this.bitField0 |= 32;
                this.title_ = value;
                return;
            }
            throw new NullPointerException();
        }

        public boolean hasSummary() {
            return (this.bitField0 & 64) == 64;
        }

        public String getSummary() {
            return this.summary_;
        }

        private void setSummary(String value) {
            if (value != null) {
                this.bitField0 |= 64;
                this.summary_ = value;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Counts items in field 8; repeated fields have no presence bit, so an empty list means
         * the field is absent.
         */
        public int getItemCount() {
            return this.items_.size();
        }

        /**
         * Index bounds are not checked here; an index outside 0 to count - 1 fails inside the
         * list.
         */
        public TcsMessages.UserState getItem(int index) {
            return this.items_.get(index);
        }

        /**
         * Copies the list only once: after the first copy isModifiable is true and later calls do
         * nothing.
         */
        private void ensureItemsIsMutable() {
            if (!this.items_.isModifiable()) {
                this.items_ = GeneratedMessageLite.mutableCopy(this.items_);
            }
        }

        private void addAllItems(Iterable<? extends TcsMessages.UserState> values) {
            ensureItemsIsMutable();
            // The library helper appends each element in order; a null element is rejected by the
            // helper, not by this class.
            AbstractMessageLite.addAll(values, this.items_);
        }

        public boolean hasNote() {
            return (this.bitField0 & 128) == 128;
        }

        public String getNote() {
            return this.note_;
        }

        private void setNote(String value) {
            if (value != null) {
                this.bitField0 |= 128;
                this.note_ = value;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Field 10 has presence bit 256, tested directly in writeTo and getSerializedSize; a
         * missing header reads as the Photo default instance.
         */
        public TcsMessages.Photo getHeader() {
            TcsMessages.Photo photo = this.header_;
            return photo == null ? TcsMessages.Photo.getDefaultInstance() : photo;
        }

        /**
         * Sets the value and presence bit 256 together; null throws.
         */
        private void setHeader(TcsMessages.Photo value) {
            if (value != null) {
                this.header_ = value;
                this.bitField0 |= 256;
                return;
            }
            throw new NullPointerException();
        }

        public boolean hasFooter() {
            return (this.bitField0 & 512) == 512;
        }

        public TcsMessages.AuthInfo2 getFooter() {
            TcsMessages.AuthInfo2 authInfo2 = this.footer_;
            return authInfo2 == null ? TcsMessages.AuthInfo2.getDefaultInstance() : authInfo2;
        }

        private void setFooter(TcsMessages.AuthInfo2 value) {
            if (value != null) {
                this.footer_ = value;
                this.bitField0 |= 512;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Label (field 12, bit 1024) has no setter, so it is set only by parsing or merging.
         */
        public boolean hasLabel() {
            return (this.bitField0 & 1024) == 1024;
        }

        public String getLabel() {
            return this.label_;
        }

        public boolean hasExtra() {
            return (this.bitField0 & 2048) == 2048;
        }

        /**
         * Extra (field 13, bit 2048) likewise has no setter; when absent this returns the SignInfo
         * default instance.
         */
        public TcsMessages.SignInfo getExtra() {
            TcsMessages.SignInfo signInfo = this.extra_;
            return signInfo == null ? TcsMessages.SignInfo.getDefaultInstance() : signInfo;
        }

        public int getExtraItemCount() {
            return this.extraItems_.size();
        }

        /**
         * Reads from the second repeated list (field 14), which is kept apart from the items of
         * field 8.
         */
        public TcsMessages.UserState getExtraItem(int index) {
            return this.extraItems_.get(index);
        }

        private void ensureExtraItemsIsMutable() {
            if (!this.extraItems_.isModifiable()) {
                this.extraItems_ = GeneratedMessageLite.mutableCopy(this.extraItems_);
            }
        }

        private void addAllExtraItems(Iterable<? extends TcsMessages.UserState> values) {
            ensureExtraItemsIsMutable();
            AbstractMessageLite.addAll(values, this.extraItems_);
        }

        public boolean hasProfile() {
            return (this.bitField0 & 4096) == 4096;
        }

        /**
         * Falls back to the frozen Profile default; hasProfile gives the real presence.
         */
        public Profile getProfile() {
            Profile profile = this.profile_;
            return profile == null ? Profile.defaultInstance() : profile;
        }

        public boolean hasAccount() {
            return (this.bitField0 & 8192) == 8192;
        }

        /**
         * With no account present this returns the shared empty Account, whose getToken is the
         * empty string.
         */
        public Account getAccount() {
            Account account = this.account_;
            return account == null ? Account.defaultInstance() : account;
        }

        public boolean hasNotice() {
            return (this.bitField0 & 16384) == 16384;
        }

        /**
         * Falls back to the frozen Notice default, which has both of its presence bits clear.
         */
        public Notice getNotice() {
            Notice notice = this.notice_;
            return notice == null ? Notice.defaultInstance() : notice;
        }

        public boolean hasPreferences() {
            return (this.bitField0 & 32768) == 32768;
        }

        public TcsMessages.BatchList getPreferences() {
            TcsMessages.BatchList batchList = this.preferences_;
            return batchList == null ? TcsMessages.BatchList.getDefaultInstance() : batchList;
        }

        /**
         * Sets preferences and bit 32768, the highest bit in use; null throws.
         */
        private void setPreferences(TcsMessages.BatchList value) {
            if (value != null) {
                this.preferences_ = value;
                this.bitField0 |= 32768;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Fields go out in field-number order 1 to 18, with each repeated list written at its own
         * number between the singular fields.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0 & 1) == 1) {
                // Sub-messages are written as length-delimited records; getConfig here always
                // returns the stored value, since the bit is set only alongside a non-null value.
                output.writeMessage(1, getConfig());
            }
            if ((this.bitField0 & 2) == 2) {
                output.writeEnum(2, this.mode_);
            }
            if ((this.bitField0 & 4) == 4) {
                output.writeInt32(3, this.sequence_);
            }
            if ((this.bitField0 & 8) == 8) {
                output.writeEnum(4, this.state_);
            }
            if ((this.bitField0 & 16) == 16) {
                output.writeString(5, getName());
            }
            if ((this.bitField0 & 32) == 32) {
                output.writeString(6, getTitle());
            }
            if ((this.bitField0 & 64) == 64) {
                output.writeString(7, getSummary());
            }
            // Each list element becomes its own field-8 record; an empty list writes nothing.
            for (int i = 0; i < this.items_.size(); i++) {
                output.writeMessage(8, this.items_.get(i));
            }
            if ((this.bitField0 & 128) == 128) {
                output.writeString(9, getNote());
            }
            if ((this.bitField0 & 256) == 256) {
                output.writeMessage(10, getHeader());
            }
            if ((this.bitField0 & 512) == 512) {
                output.writeMessage(11, getFooter());
            }
            if ((this.bitField0 & 1024) == 1024) {
                output.writeString(12, getLabel());
            }
            if ((this.bitField0 & 2048) == 2048) {
                output.writeMessage(13, getExtra());
            }
            for (int i = 0; i < this.extraItems_.size(); i++) {
                output.writeMessage(14, this.extraItems_.get(i));
            }
            if ((this.bitField0 & 4096) == 4096) {
                output.writeMessage(15, getProfile());
            }
            if ((this.bitField0 & 8192) == 8192) {
                output.writeMessage(16, getAccount());
            }
            if ((this.bitField0 & 16384) == 16384) {
                output.writeMessage(17, getNotice());
            }
            if ((this.bitField0 & 32768) == 32768) {
                output.writeMessage(18, getPreferences());
            }
            // Unknown fields, including enum numbers that did not match during parsing, go out
            // last.
            this.unknownFields.writeTo(output);
        }

        /**
         * Uses the same bit tests and order as writeTo, so the cached size matches the bytes
         * written; it is computed once and then reused.
         */
        @Override
        public int getSerializedSize() {
            int serializedSize = this.memoizedSerializedSize;
            if (serializedSize != -1) {
                return serializedSize;
            }
            int size = 0;
            if ((this.bitField0 & 1) == 1) {
                size = 0 + CodedOutputStream.computeMessageSize(1, getConfig());
            }
            if ((this.bitField0 & 2) == 2) {
                size += CodedOutputStream.computeEnumSize(2, this.mode_);
            }
            if ((this.bitField0 & 4) == 4) {
                size += CodedOutputStream.computeInt32Size(3, this.sequence_);
            }
            if ((this.bitField0 & 8) == 8) {
                size += CodedOutputStream.computeEnumSize(4, this.state_);
            }
            if ((this.bitField0 & 16) == 16) {
                size += CodedOutputStream.computeStringSize(5, getName());
            }
            if ((this.bitField0 & 32) == 32) {
                size += CodedOutputStream.computeStringSize(6, getTitle());
            }
            if ((this.bitField0 & 64) == 64) {
                size += CodedOutputStream.computeStringSize(7, getSummary());
            }
            // Each element adds its own tag and length prefix plus its content size, so with three
            // items the tag bytes alone add three.
            for (int i = 0; i < this.items_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(8, this.items_.get(i));
            }
            if ((this.bitField0 & 128) == 128) {
                size += CodedOutputStream.computeStringSize(9, getNote());
            }
            if ((this.bitField0 & 256) == 256) {
                size += CodedOutputStream.computeMessageSize(10, getHeader());
            }
            if ((this.bitField0 & 512) == 512) {
                size += CodedOutputStream.computeMessageSize(11, getFooter());
            }
            if ((this.bitField0 & 1024) == 1024) {
                size += CodedOutputStream.computeStringSize(12, getLabel());
            }
            if ((this.bitField0 & 2048) == 2048) {
                size += CodedOutputStream.computeMessageSize(13, getExtra());
            }
            for (int i = 0; i < this.extraItems_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(14, this.extraItems_.get(i));
            }
            if ((this.bitField0 & 4096) == 4096) {
                size += CodedOutputStream.computeMessageSize(15, getProfile());
            }
            if ((this.bitField0 & 8192) == 8192) {
                // Field numbers above 15 need a two-byte tag: field 16 with wire type 2 is tag
                // 130, which does not fit in one varint byte.
                size += CodedOutputStream.computeMessageSize(16, getAccount());
            }
            if ((this.bitField0 & 16384) == 16384) {
                size += CodedOutputStream.computeMessageSize(17, getNotice());
            }
            if ((this.bitField0 & 32768) == 32768) {
                size += CodedOutputStream.computeMessageSize(18, getPreferences());
            }
            // Unknown fields are added last, and the total is cached before it is returned.
            int size2 = size + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size2;
            return size2;
        }

        /**
         * Starts a builder from the frozen default instance; the library copies it when the
         * builder first changes anything.
         */
        public static LoginInfoBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new LoginInfo();
                // Required: config, mode and sequence. Config must also be initialized in turn,
                // and so must each item, each extra item and every optional sub-message that is
                // present. State, the strings and the header are never checked.
                case IS_INITIALIZED:
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == (byte) 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == (byte) 0) {
                        return null;
                    }
                    // As in Account, this flag decides only whether the result is cached; the
                    // checks run either way.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    if (!hasConfig()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    } else if (!hasMode()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    } else if (!hasSequence()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    } else if (!getConfig().isInitialized()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    } else {
                        for (int index = 0; index < getItemCount(); index++) {
                            if (!getItem(index).isInitialized()) {
                                if (shouldMemoize) {
                                    this.memoizedIsInitialized = (byte) 0;
                                }
                                return null;
                            }
                        }
                        // Optional sub-messages pass when absent; when present, each must itself
                        // be initialized. The nested ifs check footer, extra, extra items,
                        // profile, account, notice and preferences in that order.
                        if (!hasFooter() || getFooter().isInitialized()) {
                            if (!hasExtra() || getExtra().isInitialized()) {
                                for (int index = 0; index < getExtraItemCount(); index++) {
                                    if (!getExtraItem(index).isInitialized()) {
                                        if (shouldMemoize) {
                                            this.memoizedIsInitialized = (byte) 0;
                                        }
                                        return null;
                                    }
                                }
                                if (!hasProfile() || getProfile().isInitialized()) {
                                    if (!hasAccount() || getAccount().isInitialized()) {
                                        if (!hasNotice() || getNotice().isInitialized()) {
                                            // Only when every check above passes is the result
                                            // cached as 1 and a non-null marker returned.
                                            if (!hasPreferences() || getPreferences().isInitialized()) {
                                                if (shouldMemoize) {
                                                    this.memoizedIsInitialized = (byte) 1;
                                                }
                                                return DEFAULT_INSTANCE;
                                            }
                                            if (shouldMemoize) {
                                                this.memoizedIsInitialized = (byte) 0;
                                            }
                                            return null;
                                        }
                                        if (shouldMemoize) {
                                            this.memoizedIsInitialized = (byte) 0;
                                        }
                                        return null;
                                    }
                                    if (shouldMemoize) {
                                        this.memoizedIsInitialized = (byte) 0;
                                    }
                                    return null;
                                }
                                if (shouldMemoize) {
                                    this.memoizedIsInitialized = (byte) 0;
                                }
                                return null;
                            }
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = (byte) 0;
                            }
                            return null;
                        }
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    }
                // Freezes both repeated lists so that a finished message cannot be changed through
                // them; singular fields need no freezing.
                case MAKE_IMMUTABLE:
                    this.items_.makeImmutable();
                    this.extraItems_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new LoginInfoBuilder();
                // Merges or compares field by field; for sub-messages visitMessage combines the
                // two values and does not just pick one.
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    LoginInfo other = (LoginInfo) arg1;
                    this.config_ = visitor.visitMessage(this.config_, other.config_);
                    this.mode_ = visitor.visitInt(hasMode(), this.mode_, other.hasMode(), other.mode_);
                    this.sequence_ = visitor.visitInt(hasSequence(), this.sequence_, other.hasSequence(), other.sequence_);
                    this.state_ = visitor.visitInt(hasState(), this.state_, other.hasState(), other.state_);
                    this.name_ = visitor.visitString(hasName(), this.name_, other.hasName(), other.name_);
                    this.title_ = visitor.visitString(hasTitle(), this.title_, other.hasTitle(), other.title_);
                    this.summary_ = visitor.visitString(hasSummary(), this.summary_, other.hasSummary(), other.summary_);
                    // During a merge visitList appends other's items after this message's items,
                    // so a merge never removes list entries.
                    this.items_ = visitor.visitList(this.items_, other.items_);
                    this.note_ = visitor.visitString(hasNote(), this.note_, other.hasNote(), other.note_);
                    this.header_ = visitor.visitMessage(this.header_, other.header_);
                    this.footer_ = visitor.visitMessage(this.footer_, other.footer_);
                    this.label_ = visitor.visitString(hasLabel(), this.label_, other.hasLabel(), other.label_);
                    this.extra_ = visitor.visitMessage(this.extra_, other.extra_);
                    this.extraItems_ = visitor.visitList(this.extraItems_, other.extraItems_);
                    this.profile_ = visitor.visitMessage(this.profile_, other.profile_);
                    this.account_ = visitor.visitMessage(this.account_, other.account_);
                    this.notice_ = visitor.visitMessage(this.notice_, other.notice_);
                    this.preferences_ = visitor.visitMessage(this.preferences_, other.preferences_);
                    // Presence bits are combined only for a true merge; an equality visit leaves
                    // them alone.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0 |= other.bitField0;
                    }
                    return this;
                // Each recognized tag is field number << 3 | wire type; for example tag 10 is
                // field 1 length-delimited and tag 24 is field 3 varint.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // tag 0 marks the end of the input
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                // If config was already present, the newly read message is merged
                                // into the old one rather than replacing it, so a singular
                                // sub-message sent twice accumulates both parts.
                                TcsMessages.ProfileInfo.Builder configBuilder = (this.bitField0 & 1) == 1 ? this.config_.toBuilder() : null;
                                this.config_ = input.readMessage(TcsMessages.ProfileInfo.parser(), extensionRegistry);
                                if (configBuilder != null) {
                                    configBuilder.mergeFrom(this.config_);
                                    this.config_ = (TcsMessages.ProfileInfo) configBuilder.buildPartial();
                                }
                                this.bitField0 |= 1;
                            } else if (tag == 16) {
                                // Tag 16 is field 2 as a varint; the number is checked against
                                // ErrorCode3 before being accepted.
                                int modeValue = input.readEnum();
                                if (TcsMessages.ErrorCode3.forNumber(modeValue) == null) {
                                    // An unrecognized number is kept as an unknown varint for
                                    // field 2, so mode stays absent but the number is still
                                    // written back out.
                                    super.mergeVarintField(2, modeValue);
                                } else {
                                    this.bitField0 |= 2;
                                    this.mode_ = modeValue;
                                }
                            } else if (tag == 24) {
                                // Tag 24 is field 3; the bit is set before the read, so it stays
                                // set if the read then fails.
                                this.bitField0 |= 4;
                                this.sequence_ = input.readInt32();
                            } else if (tag == 32) {
                                // Tag 32 is field 4; the same unknown-number rule applies, this
                                // time against LoginType2.
                                int stateValue = input.readEnum();
                                if (TcsMessages.LoginType2.forNumber(stateValue) == null) {
                                    super.mergeVarintField(4, stateValue);
                                } else {
                                    this.bitField0 |= 8;
                                    this.state_ = stateValue;
                                }
                            } else if (tag == 42) {
                                // Tags 42, 50 and 58 are fields 5, 6 and 7, each a
                                // length-delimited string.
                                String name = input.readString();
                                this.bitField0 |= 16;
                                this.name_ = name;
                            } else if (tag == 50) {
                                String title = input.readString();
                                this.bitField0 |= 32;
                                this.title_ = title;
                            } else if (tag == 58) {
                                String summary = input.readString();
                                this.bitField0 |= 64;
                                this.summary_ = summary;
                            } else if (tag == 66) {
                                // Tag 66 is field 8; each occurrence appends one parsed UserState
                                // after the list has been made mutable.
                                if (!this.items_.isModifiable()) {
                                    this.items_ = GeneratedMessageLite.mutableCopy(this.items_);
                                }
                                this.items_.add(input.readMessage(TcsMessages.UserState.parser(), extensionRegistry));
                            } else if (tag == 74) {
                                String note = input.readString();
                                this.bitField0 |= 128;
                                this.note_ = note;
                            } else if (tag == 82) {
                                // Tag 82 is field 10; as with config, a second header is merged
                                // into the first.
                                TcsMessages.Photo.Builder headerBuilder = (this.bitField0 & 256) == 256 ? this.header_.toBuilder() : null;
                                this.header_ = input.readMessage(TcsMessages.Photo.parser(), extensionRegistry);
                                if (headerBuilder != null) {
                                    headerBuilder.mergeFrom(this.header_);
                                    this.header_ = (TcsMessages.Photo) headerBuilder.buildPartial();
                                }
                                this.bitField0 |= 256;
                            } else if (tag == 90) {
                                // Tag 90 is field 11; the footer follows the same merge-if-present
                                // pattern.
                                TcsMessages.AuthInfo2.Builder footerBuilder = (this.bitField0 & 512) == 512 ? this.footer_.toBuilder() : null;
                                this.footer_ = input.readMessage(TcsMessages.AuthInfo2.parser(), extensionRegistry);
                                if (footerBuilder != null) {
                                    footerBuilder.mergeFrom(this.footer_);
                                    this.footer_ = (TcsMessages.AuthInfo2) footerBuilder.buildPartial();
                                }
                                this.bitField0 |= 512;
                            } else if (tag == 98) {
                                // Tag 98 is field 12, the only way label gets a value.
                                String label = input.readString();
                                this.bitField0 |= 1024;
                                this.label_ = label;
                            } else if (tag == 106) {
                                // Tag 106 is field 13; the extra sub-message is merged when one
                                // already exists.
                                TcsMessages.SignInfo.SignInfoBuilder extraBuilder = (this.bitField0 & 2048) == 2048 ? this.extra_.toBuilder() : null;
                                this.extra_ = input.readMessage(TcsMessages.SignInfo.parser(), extensionRegistry);
                                if (extraBuilder != null) {
                                    extraBuilder.mergeFrom(this.extra_);
                                    this.extra_ = (TcsMessages.SignInfo) extraBuilder.buildPartial();
                                }
                                this.bitField0 |= 2048;
                            } else if (tag == 114) {
                                // Tag 114 is field 14, appended to extraItems and never to items.
                                if (!this.extraItems_.isModifiable()) {
                                    this.extraItems_ = GeneratedMessageLite.mutableCopy(this.extraItems_);
                                }
                                this.extraItems_.add(input.readMessage(TcsMessages.UserState.parser(), extensionRegistry));
                            } else if (tag == 122) {
                                // Tag 122 is field 15; a repeated Profile is merged into the
                                // earlier one.
                                Profile.ProfileBuilder profileBuilder = (this.bitField0 & 4096) == 4096 ? this.profile_.toBuilder() : null;
                                this.profile_ = input.readMessage(Profile.parser(), extensionRegistry);
                                if (profileBuilder != null) {
                                    profileBuilder.mergeFrom(this.profile_);
                                    this.profile_ = (Profile) profileBuilder.buildPartial();
                                }
                                this.bitField0 |= 4096;
                            } else if (tag == 130) {
                                // Tag 130 is field 16 with wire type 2, the first tag here to need
                                // two bytes on the wire.
                                Account.AccountBuilder accountBuilder = (this.bitField0 & 8192) == 8192 ? this.account_.toBuilder() : null;
                                this.account_ = input.readMessage(Account.parser(), extensionRegistry);
                                if (accountBuilder != null) {
                                    accountBuilder.mergeFrom(this.account_);
                                    this.account_ = (Account) accountBuilder.buildPartial();
                                }
                                this.bitField0 |= 8192;
                            } else if (tag == 138) {
                                // Tag 138 is field 17, that is 17 << 3 | 2; a repeated Notice is
                                // merged into the earlier one.
                                Notice.NoticeBuilder noticeBuilder = (this.bitField0 & 16384) == 16384 ? this.notice_.toBuilder() : null;
                                this.notice_ = input.readMessage(Notice.parser(), extensionRegistry);
                                if (noticeBuilder != null) {
                                    noticeBuilder.mergeFrom(this.notice_);
                                    this.notice_ = (Notice) noticeBuilder.buildPartial();
                                }
                                this.bitField0 |= 16384;
                            } else if (tag == 146) {
                                // Tag 146 is field 18, that is 18 << 3 | 2, the last field.
                                TcsMessages.BatchList.Builder preferencesBuilder = (this.bitField0 & 32768) == 32768 ? this.preferences_.toBuilder() : null;
                                this.preferences_ = input.readMessage(TcsMessages.BatchList.parser(), extensionRegistry);
                                if (preferencesBuilder != null) {
                                    preferencesBuilder.mergeFrom(this.preferences_);
                                    this.preferences_ = (TcsMessages.BatchList) preferencesBuilder.buildPartial();
                                }
                                this.bitField0 |= 32768;
                            } else if (!parseUnknownField(tag, input)) {
                                // A false return from parseUnknownField, as for an end-group tag,
                                // ends the read early without an error.
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partly filled message travels with the exception, so fields read
                            // before the failure stay available.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    break;
                // Falls through to the shared return of DEFAULT_INSTANCE below.
                case GET_DEFAULT_INSTANCE:
                    break;
                // Same lazy double-checked creation as in Account, locked on LoginInfo.class so
                // that each message type has its own lock.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (LoginInfo.class) {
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
            // Freezing the default also freezes its two empty lists, which is why every add path
            // checks isModifiable first.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Message with a required int32 code (field 1) and a required string text (field 2); like
     * Account, it is filled only by parsing or merging.
     */
    public static final class Notice extends GeneratedMessageLite<Notice, Notice.NoticeBuilder> implements NoticeOrBuilder {
        private static final Notice DEFAULT_INSTANCE = new Notice();
        private static volatile Parser<Notice> PARSER;
        private int bitField0;
        private int code_;
        /**
         * Same caching scheme as Account: -1 not computed, 0 missing a required field, 1 complete.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Empty by default so getText never returns null; hasText reports real presence.
         */
        private String text_ = "";

        private Notice() {
        }

        public static final class NoticeBuilder extends GeneratedMessageLite.Builder<Notice, NoticeBuilder> implements NoticeOrBuilder {
            private NoticeBuilder() {
                super(Notice.DEFAULT_INSTANCE);
            }
        }

        /**
         * Bit 1 marks code; there is no getter for the code value itself.
         */
        public boolean hasCode() {
            return (this.bitField0 & 1) == 1;
        }

        public boolean hasText() {
            return (this.bitField0 & 2) == 2;
        }

        public String getText() {
            return this.text_;
        }

        /**
         * Writes code and then text, each only when its bit is set, and then unknown fields.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0 & 1) == 1) {
                output.writeInt32(1, this.code_);
            }
            if ((this.bitField0 & 2) == 2) {
                output.writeString(2, getText());
            }
            this.unknownFields.writeTo(output);
        }

        /**
         * Cached after the first call, as in the other messages.
         */
        @Override
        public int getSerializedSize() {
            int serializedSize = this.memoizedSerializedSize;
            if (serializedSize != -1) {
                return serializedSize;
            }
            int size = 0;
            if ((this.bitField0 & 1) == 1) {
                // Example: code 300 needs a two-byte varint, so with its tag byte the field costs
                // 3.
                size = 0 + CodedOutputStream.computeInt32Size(1, this.code_);
            }
            if ((this.bitField0 & 2) == 2) {
                size += CodedOutputStream.computeStringSize(2, getText());
            }
            int size2 = size + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size2;
            return size2;
        }

        /**
         * Follows the same switch layout as Account; only the field names differ.
         */
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Notice();
                case IS_INITIALIZED:
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == (byte) 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == (byte) 0) {
                        return null;
                    }
                    // Both code and text are required; missing either gives null, the library's
                    // "not initialized" marker.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    if (!hasCode()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    } else if (!hasText()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    } else {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 1;
                        }
                        return DEFAULT_INSTANCE;
                    }
                // No repeated fields, so there is nothing to freeze.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new NoticeBuilder();
                // Merges or compares code and text; presence bits are combined only for a merge.
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Notice other = (Notice) arg1;
                    this.code_ = visitor.visitInt(hasCode(), this.code_, other.hasCode(), other.code_);
                    this.text_ = visitor.visitString(hasText(), this.text_, other.hasText(), other.text_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0 |= other.bitField0;
                    }
                    return this;
                // Tag 8 holds code and tag 18 holds text; later occurrences overwrite earlier
                // ones.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // tag 0 marks the end of the input
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                // The bit is set before the varint read, so a read failure still
                                // leaves code marked present on the partial message.
                                this.bitField0 |= 1;
                                this.code_ = input.readInt32();
                            } else if (tag == 18) {
                                // The string is read first, then the bit is set, so text is marked
                                // only after a successful read.
                                String s = input.readString();
                                this.bitField0 |= 2;
                                this.text_ = s;
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The wrapped exception carries this partial Notice.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                // Parser creation is lazy and locked on Notice.class.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Notice.class) {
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
            // Freezes the shared default before any builder or reader can use it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Used by LoginInfo.getNotice when no notice is present.
         */
        public static Notice defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the lazily created parser; LoginInfo uses it to read field 17.
         */
        public static Parser<Notice> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Message with nickname, email, an enum status, an int32 retries and an avatar URL. Four of
     * the five are required, and it is filled only by parsing or merging.
     */
    public static final class Profile extends GeneratedMessageLite<Profile, Profile.ProfileBuilder> implements ProfileOrBuilder {
        private static final Profile DEFAULT_INSTANCE = new Profile();
        private static volatile Parser<Profile> PARSER;
        private String avatarUrl_ = "";
        private int bitField0;
        private String email_ = "";
        private byte memoizedIsInitialized = -1;
        private String nickname_ = "";
        /**
         * Retries defaults to zero and status to 1; neither value counts as present until its bit
         * is set.
         */
        private int retries_;
        private int status_ = 1;

        private Profile() {
        }

        public static final class ProfileBuilder extends GeneratedMessageLite.Builder<Profile, ProfileBuilder> implements ProfileOrBuilder {
            private ProfileBuilder() {
                super(Profile.DEFAULT_INSTANCE);
            }
        }

        public boolean hasNickname() {
            return (this.bitField0 & 1) == 1;
        }

        public String getNickname() {
            return this.nickname_;
        }

        public boolean hasEmail() {
            return (this.bitField0 & 2) == 2;
        }

        public String getEmail() {
            return this.email_;
        }

        /**
         * Bit 4 marks status; the raw number is used only for writing, sizing and merging.
         */
        public boolean hasStatus() {
            return (this.bitField0 & 4) == 4;
        }

        /**
         * Bit 8 marks retries; the value itself has no getter.
         */
        public boolean hasRetries() {
            return (this.bitField0 & 8) == 8;
        }

        public boolean hasAvatarUrl() {
            return (this.bitField0 & 16) == 16;
        }

        public String getAvatarUrl() {
            return this.avatarUrl_;
        }

        /**
         * Writes fields 1 to 5 in order when present, and then unknown fields.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0 & 1) == 1) {
                output.writeString(1, getNickname());
            }
            if ((this.bitField0 & 2) == 2) {
                output.writeString(2, getEmail());
            }
            if ((this.bitField0 & 4) == 4) {
                output.writeEnum(3, this.status_);
            }
            if ((this.bitField0 & 8) == 8) {
                output.writeInt32(4, this.retries_);
            }
            if ((this.bitField0 & 16) == 16) {
                output.writeString(5, getAvatarUrl());
            }
            this.unknownFields.writeTo(output);
        }

        /**
         * Cached after the first call, as in the other messages.
         */
        @Override
        public int getSerializedSize() {
            int serializedSize = this.memoizedSerializedSize;
            if (serializedSize != -1) {
                return serializedSize;
            }
            int size = 0;
            if ((this.bitField0 & 1) == 1) {
                size = 0 + CodedOutputStream.computeStringSize(1, getNickname());
            }
            if ((this.bitField0 & 2) == 2) {
                size += CodedOutputStream.computeStringSize(2, getEmail());
            }
            if ((this.bitField0 & 4) == 4) {
                // An enum's size is that of its number as an int32 varint, so a status number
                // below 128 costs one value byte plus the tag.
                size += CodedOutputStream.computeEnumSize(3, this.status_);
            }
            if ((this.bitField0 & 8) == 8) {
                size += CodedOutputStream.computeInt32Size(4, this.retries_);
            }
            if ((this.bitField0 & 16) == 16) {
                size += CodedOutputStream.computeStringSize(5, getAvatarUrl());
            }
            int size2 = size + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size2;
            return size2;
        }

        /**
         * Same switch layout as the other messages.
         */
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Profile();
                case IS_INITIALIZED:
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == (byte) 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == (byte) 0) {
                        return null;
                    }
                    // Nickname, status, retries and avatar URL are required; email is the only
                    // optional field and is never checked.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    if (!hasNickname()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    } else if (!hasStatus()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    } else if (!hasRetries()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    } else if (!hasAvatarUrl()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    } else {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 1;
                        }
                        return DEFAULT_INSTANCE;
                    }
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new ProfileBuilder();
                // Merges or compares all five fields; presence bits are combined only for a merge.
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Profile other = (Profile) arg1;
                    this.nickname_ = visitor.visitString(hasNickname(), this.nickname_, other.hasNickname(), other.nickname_);
                    this.email_ = visitor.visitString(hasEmail(), this.email_, other.hasEmail(), other.email_);
                    this.status_ = visitor.visitInt(hasStatus(), this.status_, other.hasStatus(), other.status_);
                    this.retries_ = visitor.visitInt(hasRetries(), this.retries_, other.hasRetries(), other.retries_);
                    this.avatarUrl_ = visitor.visitString(hasAvatarUrl(), this.avatarUrl_, other.hasAvatarUrl(), other.avatarUrl_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0 |= other.bitField0;
                    }
                    return this;
                // Tags 10, 18 and 42 are strings (fields 1, 2 and 5), and tags 24 and 32 are
                // varints (fields 3 and 4).
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // tag 0 marks the end of the input
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                String nickname = input.readString();
                                this.bitField0 |= 1;
                                this.nickname_ = nickname;
                            } else if (tag == 18) {
                                String email = input.readString();
                                this.bitField0 |= 2;
                                this.email_ = email;
                            } else if (tag == 24) {
                                // The status number is accepted only if LoginType2.forNumber
                                // recognizes it; otherwise the status bit stays clear.
                                int rawValue = input.readEnum();
                                if (TcsMessages.LoginType2.forNumber(rawValue) == null) {
                                    // A number that is not recognized is kept as an unknown varint
                                    // for field 3, so it survives being written back out, but
                                    // hasStatus reports false.
                                    super.mergeVarintField(3, rawValue);
                                } else {
                                    this.bitField0 |= 4;
                                    this.status_ = rawValue;
                                }
                            } else if (tag == 32) {
                                // The bit is set before the read, as for the other int32 fields.
                                this.bitField0 |= 8;
                                this.retries_ = input.readInt32();
                            } else if (tag == 42) {
                                String avatarUrl = input.readString();
                                this.bitField0 |= 16;
                                this.avatarUrl_ = avatarUrl;
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The wrapped exception carries this partial Profile.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                // Lazy parser creation, locked on Profile.class.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Profile.class) {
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
            // Freezes the shared default at class load.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Used by LoginInfo.getProfile when no profile is present.
         */
        public static Profile defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the lazily created parser; LoginInfo uses it to read field 15.
         */
        public static Parser<Profile> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
