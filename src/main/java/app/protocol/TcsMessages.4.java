package app.protocol;

import java.io.IOException;

public final class TcsMessages {
    public interface ConfigOrBuilder2 extends hm {
    }
    public interface FaceOrBuilder2 extends hm {
    }
    public interface FaceOrBuilder extends hm {
    }
    public interface KeyOrBuilder extends hm {
    }
    public interface BorderOrBuilder extends hm {
    }
    public interface BoxOrBuilder extends hm {
    }
    public interface AvatarOrBuilder extends hm {
    }
    public interface ActionOrBuilder2 extends hm {
    }
    public interface ConfigOrBuilder3 extends hm {
    }
    public interface ConfigOrBuilder extends hm {
    }
    /**
     * Numbers start at 1 and have no zero entry. Keep the numbers stable, since they are what gets
     * written on the wire.
     */
    public enum SignResult implements hg.a {
        E_SIGN_SUCCESS(1),
        E_SIGN_FAIL(2),
        E_SIGN_NO_FIND(3),
        E_SIGN_UNKNOWN(4),
        ;

        /**
         * Returns null for any number outside 1 to 4. Callers must supply their own fallback when
         * reading values that came off the wire.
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

        private static final hg.b<SignResult>
                internalValueMap =
                new hg.b<SignResult>() {
                };

        private final int value;

        private SignResult(int value) {
            this.value = value;
        }
    }

    /**
     * Numbers start at 1. Keep them stable, since they are what gets written on the wire.
     */
    public enum ColorType implements hg.a {
        E_FT_GRAY(1),
        E_FT_WHITE(2),
        E_FT_BLACK(3),
        ;

        public final int getNumber() {
            return value;
        }

        /**
         * Returns null outside 1 to 3. ConfigInfo uses ErrorCode2, not this enum, for its
         * colorType field.
         */
        public static ColorType forNumber(int value) {
            switch (value) {
                case 1: return E_FT_GRAY;
                case 2: return E_FT_WHITE;
                case 3: return E_FT_BLACK;
                default: return null;
            }
        }

        private static final hg.b<ColorType>
                internalValueMap =
                new hg.b<ColorType>() {
                };

        private final int value;

        private ColorType(int value) {
            this.value = value;
        }
    }

    /**
     * Numbers start at 1, and 1 is E_LOGIN_NONE, which ConfigInfo uses as its default. Keep the
     * numbers stable, since they are what gets written on the wire.
     */
    public enum LoginType2 implements hg.a {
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
         * Returns null outside 1 to 5. ConfigInfo.getLoginType maps that null to E_LOGIN_NONE, and
         * the parser stores such a number as an unknown field.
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

        private static final hg.b<LoginType2>
                internalValueMap =
                new hg.b<LoginType2>() {
                };

        private final int value;

        private LoginType2(int value) {
            this.value = value;
        }
    }

    public static final class AuthInfo2 extends
            hf<AuthInfo2, AuthInfo2.Builder> implements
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
         * Unknown fields kept from parsing come last through b_3.
         */
        @Override
        public void a(hb output)
                throws hb.b, hh {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.a(1, getAppId());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.a(2, getOpenId());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.a(3, getAccessToken());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.a(4, getNickname());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.a(5, getAvatarUrl());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.a(6, getPhone());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.a(7, getEmail());
            }
            b_3.a(output);
        }

        @Override
        public int m() {
            // c_3 caches the serialized size, where -1 means not yet computed. Any change to a
            // field after this call leaves a stale size in the cache.
            int size = c_3;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += hb
                        .b(1, getAppId());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += hb
                        .b(2, getOpenId());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += hb
                        .b(3, getAccessToken());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += hb
                        .b(4, getNickname());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += hb
                        .b(5, getAvatarUrl());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += hb
                        .b(6, getPhone());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += hb
                        .b(7, getEmail());
            }
            size += b_3.e();
            c_3 = size;
            return size;
        }

        /**
         * Each call returns a new builder taken from the default instance through i().
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.i();
        }

        public static final class Builder extends
                hf.a<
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
             * b() is called before each change so the builder edits its own copy in a_4, not the
             * shared default instance passed to super.
             */
            public Builder setAppId(
                    String value) {
                b();
                ((AuthInfo2) this.a_4).setAppId(value);
                return this;
            }


            public Builder setOpenId(
                    String value) {
                b();
                ((AuthInfo2) this.a_4).setOpenId(value);
                return this;
            }


            public Builder setAccessToken(
                    String value) {
                b();
                ((AuthInfo2) this.a_4).setAccessToken(value);
                return this;
            }


            public Builder setNickname(
                    String value) {
                b();
                ((AuthInfo2) this.a_4).setNickname(value);
                return this;
            }


            public Builder setAvatarUrl(
                    String value) {
                b();
                ((AuthInfo2) this.a_4).setAvatarUrl(value);
                return this;
            }


            public Builder setPhone(
                    String value) {
                b();
                ((AuthInfo2) this.a_4).setPhone(value);
                return this;
            }


            public Builder setEmail(
                    String value) {
                b();
                ((AuthInfo2) this.a_4).setEmail(value);
                return this;
            }


        }

        @Override
        protected final Object a(
                hf.i method,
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
                    hf.j visitor = (hf.j) arg1;
                    AuthInfo2 other = (AuthInfo2) arg2;
                    appId_ = visitor.a(hasAppId(),
                            appId_,
                            other.hasAppId(),
                            other.appId_);
                    openId_ = visitor.a(hasOpenId(),
                            openId_,
                            other.hasOpenId(),
                            other.openId_);
                    accessToken_ = visitor.a(hasAccessToken(),
                            accessToken_,
                            other.hasAccessToken(),
                            other.accessToken_);
                    nickname_ = visitor.a(hasNickname(),
                            nickname_,
                            other.hasNickname(),
                            other.nickname_);
                    avatarUrl_ = visitor.a(hasAvatarUrl(),
                            avatarUrl_,
                            other.hasAvatarUrl(),
                            other.avatarUrl_);
                    phone_ = visitor.a(hasPhone(),
                            phone_,
                            other.hasPhone(),
                            other.phone_);
                    email_ = visitor.a(hasEmail(),
                            email_,
                            other.hasEmail(),
                            other.email_);
                    // Presence bits are ORed in only for this visitor. With any other visitor the
                    // values are merged but this message's own has-bits stay unchanged.
                    if (visitor == hf.h.a) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    ha input = (ha) arg1;
                    hd extensionRegistry = (hd) arg2;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.a();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Each tag is (field number << 3) | 2 for a length-delimited
                                // string: 10 is field 1, 18 is field 2, up to 58 for field 7.
                                case 10: {
                                    String s = input.i();
                                    bitField0_ |= 0x00000001;
                                    appId_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.i();
                                    bitField0_ |= 0x00000002;
                                    openId_ = s;
                                    break;
                                }
                                case 26: {
                                    String s = input.i();
                                    bitField0_ |= 0x00000004;
                                    accessToken_ = s;
                                    break;
                                }
                                case 34: {
                                    String s = input.i();
                                    bitField0_ |= 0x00000008;
                                    nickname_ = s;
                                    break;
                                }
                                case 42: {
                                    String s = input.i();
                                    bitField0_ |= 0x00000010;
                                    avatarUrl_ = s;
                                    break;
                                }
                                case 50: {
                                    String s = input.i();
                                    bitField0_ |= 0x00000020;
                                    phone_ = s;
                                    break;
                                }
                                case 58: {
                                    String s = input.i();
                                    bitField0_ |= 0x00000040;
                                    email_ = s;
                                    break;
                                }
                                // Tags not listed above go to a(tag, input); a false return ends
                                // the loop just as tag 0 does, so parsing stops there without an
                                // error.
                                default: {
                                    if (!a(
                                            tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (hh e) {
                            throw new RuntimeException(e.a(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new hh(e.getMessage()).a(this));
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
                                        new hf.b<AuthInfo2>(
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
         * The default instance has every field unset, and g() is applied to it once when the class
         * loads. Any field it would return reads as "" or 0.
         */
        private static final AuthInfo2 DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new AuthInfo2();
            DEFAULT_INSTANCE.g();
        }

        public static AuthInfo2 getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile ho<AuthInfo2> PARSER;

        /**
         * This goes through d() on the default instance, which is expected to use the GET_PARSER
         * branch with its lazy creation.
         */
        public static ho<AuthInfo2> parser() {
            return DEFAULT_INSTANCE.d();
        }
    }

    public interface AuthInfo2OrBuilder extends hm {
    }

    public static final class ConfigInfo extends
            hf<ConfigInfo, ConfigInfo.Builder> implements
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
        public void a(hb output)
                throws hb.b, hh {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.d(1, type_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.d(2, loginType_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.d(3, colorType_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.b(4, height_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.b(5, width_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.b(6, depth_);
            }
            // Name is written as field 8; no field 7 is written or read here.
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.a(8, getName());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.b(9, flags_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                output.b(10, count_);
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                output.b(11, limit_);
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                output.b(12, offset_);
            }
            b_3.a(output);
        }

        @Override
        public int m() {
            // c_3 caches the serialized size, where -1 means not yet computed. Any change to a
            // field after this call leaves a stale size in the cache.
            int size = c_3;
            if (size != -1) return size;

            size = 0;
            // Fields 1 to 3 use g(), the size for enum varints, and fields 4 and up use e(),
            // matching the d() and b() writes in a(hb). Both must change together, or the size
            // will not match the bytes written.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += hb
                        .g(1, type_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += hb
                        .g(2, loginType_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += hb
                        .g(3, colorType_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += hb
                        .e(4, height_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += hb
                        .e(5, width_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += hb
                        .e(6, depth_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += hb
                        .b(8, getName());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += hb
                        .e(9, flags_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                size += hb
                        .e(10, count_);
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                size += hb
                        .e(11, limit_);
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                size += hb
                        .e(12, offset_);
            }
            size += b_3.e();
            c_3 = size;
            return size;
        }

        public static final class Builder extends
                hf.a<
                        ConfigInfo, Builder> implements
                ConfigInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        @Override
        protected final Object a(
                hf.i method,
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
                    hf.j visitor = (hf.j) arg1;
                    ConfigInfo other = (ConfigInfo) arg2;
                    type_ = visitor.a(hasType(),
                            type_,
                            other.hasType(),
                            other.type_);
                    loginType_ = visitor.a(hasLoginType(),
                            loginType_,
                            other.hasLoginType(),
                            other.loginType_);
                    colorType_ = visitor.a(hasColorType(),
                            colorType_,
                            other.hasColorType(),
                            other.colorType_);
                    height_ = visitor.a(hasHeight(),
                            height_,
                            other.hasHeight(),
                            other.height_);
                    width_ = visitor.a(hasWidth(),
                            width_,
                            other.hasWidth(),
                            other.width_);
                    depth_ = visitor.a(hasDepth(),
                            depth_,
                            other.hasDepth(),
                            other.depth_);
                    name_ = visitor.a(hasName(),
                            name_,
                            other.hasName(),
                            other.name_);
                    flags_ = visitor.a(hasFlags(),
                            flags_,
                            other.hasFlags(),
                            other.flags_);
                    count_ = visitor.a(hasCount(),
                            count_,
                            other.hasCount(),
                            other.count_);
                    limit_ = visitor.a(hasLimit(),
                            limit_,
                            other.hasLimit(),
                            other.limit_);
                    offset_ = visitor.a(hasOffset(),
                            offset_,
                            other.hasOffset(),
                            other.offset_);
                    // Presence bits are ORed in only for this visitor. With any other visitor the
                    // values are merged but this message's own has-bits stay unchanged.
                    if (visitor == hf.h.a) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    ha input = (ha) arg1;
                    hd extensionRegistry = (hd) arg2;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.a();
                            // Tags are (field number << 3) | wire type: 8, 16 and 24 are varints
                            // for fields 1 to 3, 66 is field 8 as a string, and 96 is field 12.
                            // Field 7 is never read.
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Enum numbers this build does not know are kept as unknown fields.
                                case 8: {
                                    int rawValue = input.k();
                                    if (ErrorCode3.forNumber(rawValue) == null) {
                                        super.a(1, rawValue);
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
                                    int rawValue = input.k();
                                    if (LoginType2.forNumber(rawValue) == null) {
                                        super.a(2, rawValue);
                                    } else {
                                        bitField0_ |= 0x00000002;
                                        loginType_ = rawValue;
                                    }
                                    break;
                                }
                                // Field 3 is checked against ErrorCode2, not ColorType, so a value
                                // is accepted only if ErrorCode2.forNumber knows it.
                                case 24: {
                                    int rawValue = input.k();
                                    if (ErrorCode2.forNumber(rawValue) == null) {
                                        super.a(3, rawValue);
                                    } else {
                                        bitField0_ |= 0x00000004;
                                        colorType_ = rawValue;
                                    }
                                    break;
                                }
                                case 32: {
                                    bitField0_ |= 0x00000008;
                                    height_ = input.e();
                                    break;
                                }
                                case 40: {
                                    bitField0_ |= 0x00000010;
                                    width_ = input.e();
                                    break;
                                }
                                case 48: {
                                    bitField0_ |= 0x00000020;
                                    depth_ = input.e();
                                    break;
                                }
                                case 66: {
                                    String s = input.i();
                                    bitField0_ |= 0x00000040;
                                    name_ = s;
                                    break;
                                }
                                case 72: {
                                    bitField0_ |= 0x00000080;
                                    flags_ = input.e();
                                    break;
                                }
                                case 80: {
                                    bitField0_ |= 0x00000100;
                                    count_ = input.e();
                                    break;
                                }
                                case 88: {
                                    bitField0_ |= 0x00000200;
                                    limit_ = input.e();
                                    break;
                                }
                                case 96: {
                                    bitField0_ |= 0x00000400;
                                    offset_ = input.e();
                                    break;
                                }
                                // Tags not listed above go to a(tag, input); a false return ends
                                // the loop just as tag 0 does, so parsing stops there without an
                                // error.
                                default: {
                                    if (!a(
                                            tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (hh e) {
                            throw new RuntimeException(e.a(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new hh(e.getMessage()).a(this));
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
                                        new hf.b<ConfigInfo>(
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
            DEFAULT_INSTANCE.g();
        }

        public static ConfigInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile ho<ConfigInfo> PARSER;

        public static ho<ConfigInfo> parser() {
            return DEFAULT_INSTANCE.d();
        }
    }

    public interface ConfigInfoOrBuilder extends hm {
    }

    /**
     * This class is declared as implementing BorderOrBuilder, and only the constructor and field
     * setup are shown. It has no serialize, size or dynamic-method code here.
     */
    public static final class ProfileInfo extends hf<ProfileInfo, ProfileInfo.Builder>
            implements BorderOrBuilder {
        private ProfileInfo() {
            name_ = "";
            avatarUrl_ = "";
            author_ = "";
            summary_ = "";
            cover_ = "";
            phone_ = "";
            address_ = "";
            city_ = "";
            country_ = "";
            category_ = "";
            language_ = "";
            region_ = "";
            sessionId_ = "";
            deviceId_ = "";
            icon_ = "";
            banner_ = "";
            extra_ = "";
            extraTwo_ = "";
            extraThree_ = "";
            tag_ = "";
        }

        /**
         * Getters here read fields whose names differ from theirs: hasId and getId use name_ with
         * bit 0x01, getRegion2 uses avatarUrl_, getCity uses author_, getZone uses summary_,
         * getLevel2 uses cover_, getRank2 uses phone_, getScore uses address_, and getTitle uses
         * city_.
         */
        private int bitField0_;
        private byte memoizedIsInitialized = -1;
        private String name_;

        public boolean hasId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public String getId() {
            return name_;
        }

        /**
         * Null is rejected. Bit 0x01 is both set here and read by hasId(), which returns name_.
         */
        private void setName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            name_ = value;
        }

        private String avatarUrl_;

        public boolean hasRegion2() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public String getRegion2() {
            return avatarUrl_;
        }

        private void setAvatarUrl(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            avatarUrl_ = value;
        }

        private String author_;

        public boolean hasCity() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public String getCity() {
            return author_;
        }

        private void setAuthor(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            author_ = value;
        }

        private String summary_;

        public boolean hasZone() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public String getZone() {
            return summary_;
        }

        private void setSummary(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000008;
            summary_ = value;
        }

        private String cover_;

        public boolean hasLevel2() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        public String getLevel2() {
            return cover_;
        }

        private void setCover(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000010;
            cover_ = value;
        }

        private String phone_;

        public boolean hasRank2() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        public String getRank2() {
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

        private String address_;

        public boolean hasScore2() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        public String getScore() {
            return address_;
        }

        private void setAddress(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000040;
            address_ = value;
        }

        private String city_;

        public boolean hasTitle() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        public String getTitle() {
            return city_;
        }

        private void setCity(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000080;
            city_ = value;
        }

        private String country_;

        /**
         * Bit 0x100 is shown only through hasBadge. Nothing shown here sets it or exposes
         * country_.
         */
        public boolean hasBadge() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }

        private String category_;

        private int level_;

        private int score_;

        private String language_;

        private String region_;

        private String sessionId_;

        private String deviceId_;

        private String icon_;

        private String banner_;

        private boolean active_;

        private boolean flag_;

        private int rank_;

        private String extra_;

        private String extraTwo_;

        private String extraThree_;

        private String tag_;

        private static final ProfileInfo DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new ProfileInfo();
            DEFAULT_INSTANCE.g();
        }

        private static volatile ho<ProfileInfo> PARSER;
    }

}
