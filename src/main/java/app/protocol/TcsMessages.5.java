package app.protocol;

import java.io.IOException;

public final class TcsMessages {
    public enum SignResult implements Internal.EnumLite {
        E_SIGN_SUCCESS(1),
        E_SIGN_FAIL(2),
        E_SIGN_NO_FIND(3),
        E_SIGN_UNKNOWN(4);

        /**
         * The map overrides nothing here, so lookups go through forNumber.
         */
        private static final Internal.EnumLiteMap<SignResult> internalValueMap =
                new Internal.EnumLiteMap<SignResult>() {
                };

        /**
         * Maps a wire number back to a constant. Numbers outside 1 to 4, including 0, give null,
         * so callers must handle values added by a newer peer.
         */
        public static SignResult forNumber(int number) {
            switch (number) {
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

        private final int value;

        SignResult(int value) {
            this.value = value;
        }
    }

    public enum ColorType implements Internal.EnumLite {
        E_FT_GRAY(1),
        E_FT_WHITE(2),
        E_FT_BLACK(3);

        private static final Internal.EnumLiteMap<ColorType> internalValueMap =
                new Internal.EnumLiteMap<ColorType>() {
                };

        public final int getNumber() {
            return this.value;
        }

        /**
         * Returns null for any number other than 1 to 3.
         */
        public static ColorType forNumber(int number) {
            switch (number) {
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

        private final int value;

        ColorType(int value) {
            this.value = value;
        }
    }

    public enum LoginType2 implements Internal.EnumLite {
        E_LOGIN_NONE(1),
        E_LOGIN_QQ(2),
        E_LOGIN_WECHAT(3),
        E_LOGIN_GUEST(4),
        E_LOGIN_CUSTOMIZE(5);

        private static final Internal.EnumLiteMap<LoginType2> internalValueMap =
                new Internal.EnumLiteMap<LoginType2>() {
                };

        public final int getNumber() {
            return this.value;
        }

        /**
         * Returns null for any number other than 1 to 5. 0 is not a member.
         */
        public static LoginType2 forNumber(int number) {
            switch (number) {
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

        private final int value;

        LoginType2(int value) {
            this.value = value;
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

    public interface ConfigOrBuilder extends MessageLiteOrBuilder {
    }

    public interface ConfigOrBuilder3 extends MessageLiteOrBuilder {
    }

    public interface ItemOrBuilder extends MessageLiteOrBuilder {
    }

    public interface ActionOrBuilder2 extends MessageLiteOrBuilder {
    }

    public interface AvatarOrBuilder extends MessageLiteOrBuilder {
    }

    public interface BoxOrBuilder extends MessageLiteOrBuilder {
    }

    public interface BorderOrBuilder extends MessageLiteOrBuilder {
    }

    public interface KeyOrBuilder extends MessageLiteOrBuilder {
    }

    public interface RecordOrBuilder extends MessageLiteOrBuilder {
    }

    public interface FaceOrBuilder extends MessageLiteOrBuilder {
    }

    public interface FaceOrBuilder2 extends MessageLiteOrBuilder {
    }

    public interface ConfigOrBuilder2 extends MessageLiteOrBuilder {
    }

    /**
     * A lite protobuf message with 25 optional-style fields. Bit n-1 of bitField records whether
     * field n was set, for example 4096 = 1 << 12 for field 13. The required-presence check in
     * dynamicMethod covers only fields 1 to 19.
     */
    public static final class ProfileInfo extends GeneratedMessageLite<ProfileInfo, ProfileInfo.Builder> implements BorderOrBuilder {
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
        public void writeTo(CodedOutputStream output) throws CodedOutputStream.OutOfSpaceException, InvalidProtocolBufferException {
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
            return DEFAULT_INSTANCE.createBuilder();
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
    }
}
