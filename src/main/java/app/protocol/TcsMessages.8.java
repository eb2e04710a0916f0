package app.protocol;

import java.io.IOException;

public final class TcsMessages {

  public enum SignResult implements hg.a {
    E_SIGN_SUCCESS(0x00000001),
    E_SIGN_FAIL(0x00000002),
    E_SIGN_NO_FIND(0x00000003),
    E_SIGN_UNKNOWN(0x00000004),
    ;

    /**
     * This maps a wire number to a constant. Numbers outside 1 to 4 give null rather than an
     * exception, so callers must handle null for values they do not recognize.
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

    private static final hg.b<SignResult> internalValueMap =
        new hg.b<SignResult>() {

                };

    private final int value;

    private SignResult(int value) {
      this.value = value;
    }
  }

  public enum ColorType implements hg.a {
    E_FT_GRAY(0x00000001),
    E_FT_WHITE(0x00000002),
    E_FT_BLACK(0x00000003),
    ;

    /**
     * This returns the number used on the wire, which is the same one forNumber accepts.
     */
    public final int a() { return value; }

    /**
     * Values start at 1, so forNumber(0) and any other number outside 1 to 3 return null.
     */
    public static ColorType forNumber(int value) {
      switch (value) {
        case 1: return E_FT_GRAY;
        case 2: return E_FT_WHITE;
        case 3: return E_FT_BLACK;
        default: return null;
      }
    }

    private static final hg.b<ColorType> internalValueMap =
        new hg.b<ColorType>() {

                };

    private final int value;

    private ColorType(int value) {
      this.value = value;
    }
  }

  public enum LoginType2 implements hg.a {
    E_LOGIN_NONE(0x00000001),
    E_LOGIN_QQ(0x00000002),
    E_LOGIN_WECHAT(0x00000003),
    E_LOGIN_GUEST(0x00000004),
    E_LOGIN_CUSTOMIZE(0x00000005),
    ;

    public final int a() { return value; }

    /**
     * Only 1 to 5 are known, and any other number returns null.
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

    private static final hg.b<LoginType2> internalValueMap =
        new hg.b<LoginType2>() {

                };

    private final int value;

    private LoginType2(int value) {
      this.value = value;
    }
  }

  public interface RoomParamsOrBuilder extends
      hm {}

  public interface RoleOpenUrlInfoOrBuilder extends
      hm {}

  public interface BorderResOrBuilder extends
      hm {}

  public interface BankruptOrBuilder extends
      hm {}

  public interface MarqueeMsgOrBuilder extends
      hm {}

  public interface MarqueeTxtOrBuilder extends
      hm {}

  public interface RawMsgOrBuilder extends
      hm {}

  public interface U_MicroMatchInfoOrBuilder extends
      hm {}

  public interface SkillCardOrBuilder extends
      hm {}

  public static final class AccountInfo extends
      hf<AccountInfo, AccountInfo.Builder> implements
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
    @Override
    public void a(hb output)
                        throws hb.b, hh {
      // A field is written only when its has-bit is set. A field set to 0 or "" is still sent,
      // while a field that was never set is left out entirely, even though its getter returns the
      // same default.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.b(1, code_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.a(2, getToken());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.a(3, getNickname());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.b(4, platform_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.b(5, age_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.b(6, gender_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.a(7, getAvatarUrl());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.b(8, level_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.b(9, score_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.b(10, rank_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.b(11, count_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        output.b(12, status_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        output.a(13, getRemark());
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        output.b(14, version_);
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        output.a(15, getSignature());
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        output.b(16, type_);
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        output.b(17, extra_);
      }
      // b_3 is written last, after the known fields in ascending field-number order, and m() must
      // add it the same way to stay in step.
      b_3.a(output);
    }

    @Override
    public int m() {
      // c_3 caches the serialized size, and -1 means it has not been computed yet. The result is
      // stored once and never reset in this code, so a field changed after m() runs would leave
      // the cached size stale.
      int size = c_3;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += hb.e(1, code_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += hb.b(2, getToken());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += hb.b(3, getNickname());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += hb.e(4, platform_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += hb.e(5, age_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += hb.e(6, gender_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += hb.b(7, getAvatarUrl());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += hb.e(8, level_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += hb.e(9, score_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += hb.e(10, rank_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += hb.e(11, count_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        size += hb.e(12, status_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        size += hb.b(13, getRemark());
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        size += hb.e(14, version_);
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        size += hb.b(15, getSignature());
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        size += hb.e(16, type_);
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        size += hb.e(17, extra_);
      }
      // Retained unknown fields in b_3 count toward the size here, just as a(hb) writes them after
      // the known fields.
      size += b_3.e();
      c_3 = size;
      return size;
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.i();
    }
    public static final class Builder extends
        hf.a<
          AccountInfo, Builder> implements
        AccountInfoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * b() is called before every change to a_4, so edits go through the builder's own instance.
       * Each setter returns this, so calls can be chained.
       */
      public Builder setCode(int value) {
        b();
        a_4.setCode(value);
        return this;
      }

      public Builder setToken(String value) {
        b();
        a_4.setToken(value);
        return this;
      }

      public Builder setNickname(String value) {
        b();
        a_4.setNickname(value);
        return this;
      }

      public Builder setPlatform(int value) {
        b();
        a_4.setPlatform(value);
        return this;
      }

      public Builder setAge(int value) {
        b();
        a_4.setAge(value);
        return this;
      }

      public Builder setGender(int value) {
        b();
        a_4.setGender(value);
        return this;
      }

      public Builder setAvatarUrl(String value) {
        b();
        a_4.setAvatarUrl(value);
        return this;
      }

      public Builder setLevel(int value) {
        b();
        a_4.setLevel(value);
        return this;
      }

      public Builder setScore(int value) {
        b();
        a_4.setScore(value);
        return this;
      }

      public Builder setRank(int value) {
        b();
        a_4.setRank(value);
        return this;
      }

      public Builder setCount(int value) {
        b();
        a_4.setCount(value);
        return this;
      }

      public Builder setStatus(int value) {
        b();
        a_4.setStatus(value);
        return this;
      }

      public Builder setRemark(String value) {
        b();
        a_4.setRemark(value);
        return this;
      }

      public Builder setVersion(int value) {
        b();
        a_4.setVersion(value);
        return this;
      }

      public Builder setSignature(String value) {
        b();
        a_4.setSignature(value);
        return this;
      }

      public Builder setType(int value) {
        b();
        a_4.setType(value);
        return this;
      }

    }
    @Override
    protected final Object a(
        hf.i method,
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
          hf.j visitor = (hf.j) arg0;
          AccountInfo other = (AccountInfo) arg1;
          code_ = visitor.a(hasCode(), code_,
              other.hasCode(), other.code_);
          token_ = visitor.a(hasToken(), token_,
              other.hasToken(), other.token_);
          nickname_ = visitor.a(hasNickname(), nickname_,
              other.hasNickname(), other.nickname_);
          platform_ = visitor.a(hasPlatform(), platform_,
              other.hasPlatform(), other.platform_);
          age_ = visitor.a(hasAge(), age_,
              other.hasAge(), other.age_);
          gender_ = visitor.a(hasGender(), gender_,
              other.hasGender(), other.gender_);
          avatarUrl_ = visitor.a(hasAvatarUrl(), avatarUrl_,
              other.hasAvatarUrl(), other.avatarUrl_);
          level_ = visitor.a(hasLevel(), level_,
              other.hasLevel(), other.level_);
          score_ = visitor.a(hasScore(), score_,
              other.hasScore(), other.score_);
          rank_ = visitor.a(hasRank(), rank_,
              other.hasRank(), other.rank_);
          count_ = visitor.a(hasCount(), count_,
              other.hasCount(), other.count_);
          status_ = visitor.a(hasStatus(), status_,
              other.hasStatus(), other.status_);
          remark_ = visitor.a(hasRemark(), remark_,
              other.hasRemark(), other.remark_);
          version_ = visitor.a(hasVersion(), version_,
              other.hasVersion(), other.version_);
          signature_ = visitor.a(hasSignature(), signature_,
              other.hasSignature(), other.signature_);
          type_ = visitor.a(hasType(), type_,
              other.hasType(), other.type_);
          extra_ = visitor.a(hasExtra(), extra_,
              other.hasExtra(), other.extra_);
          // has-bits are merged by OR only for the visitor identified as hf.h.a. Any other visitor
          // gets the field values but leaves bitField0_ unchanged.
          if (visitor == hf.h.a) {
          bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          ha input = (ha) arg0;
          hd extensionRegistry = (hd) arg1;
          boolean done = false;
          try {
            while (!done) {
              // Each tag is (field number << 3) | wire type. Varint fields use type 0, for example
              // code is 1<<3|0 = 8 and type is 16<<3|0 = 128. Strings use type 2, for example
              // token is 2<<3|2 = 18 and signature is 15<<3|2 = 122. A tag of 0 means the end of
              // input.
              int tag = input.a();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unknown tags go to a(tag, input). When that returns false, the loop stops as
                  // if end of input were reached. Any case placed below default still matches its
                  // own tag, because switch order does not affect matching.
                  if (!a(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 8: {
                  bitField0_ |= 0x00000001;
                  code_ = input.e();
                  break;
                }
                case 18: {
                  String s = input.i();
                  // Strings are decoded into a local first, so the has-bit and the field change
                  // together only after the read succeeds.
                  bitField0_ |= 0x00000002;
                  token_ = s;
                  break;
                }
                case 26: {
                  String s = input.i();
                  bitField0_ |= 0x00000004;
                  nickname_ = s;
                  break;
                }
                case 32: {
                  bitField0_ |= 0x00000008;
                  platform_ = input.e();
                  break;
                }
                case 40: {
                  bitField0_ |= 0x00000010;
                  age_ = input.e();
                  break;
                }
                case 48: {
                  bitField0_ |= 0x00000020;
                  gender_ = input.e();
                  break;
                }
                case 58: {
                  String s = input.i();
                  bitField0_ |= 0x00000040;
                  avatarUrl_ = s;
                  break;
                }
                case 64: {
                  bitField0_ |= 0x00000080;
                  level_ = input.e();
                  break;
                }
                case 72: {
                  bitField0_ |= 0x00000100;
                  score_ = input.e();
                  break;
                }
                case 80: {
                  bitField0_ |= 0x00000200;
                  rank_ = input.e();
                  break;
                }
                case 88: {
                  bitField0_ |= 0x00000400;
                  count_ = input.e();
                  break;
                }
                case 96: {
                  bitField0_ |= 0x00000800;
                  status_ = input.e();
                  break;
                }
                case 106: {
                  String s = input.i();
                  bitField0_ |= 0x00001000;
                  remark_ = s;
                  break;
                }
                case 112: {
                  bitField0_ |= 0x00002000;
                  version_ = input.e();
                  break;
                }
                case 122: {
                  String s = input.i();
                  bitField0_ |= 0x00004000;
                  signature_ = s;
                  break;
                }
                case 128: {
                  bitField0_ |= 0x00008000;
                  type_ = input.e();
                  break;
                }
                case 136: {
                  bitField0_ |= 0x00010000;
                  extra_ = input.e();
                  break;
                }
              }
            }
          } catch (hh e) {
            // Both parse failures become unchecked RuntimeExceptions wrapping an hh. The instance
            // being filled is attached to the hh, so whatever was read before the error still
            // travels with it.
            throw new RuntimeException(e.a(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new hh(e.getMessage()).a(this));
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
                PARSER = new hf.b<AccountInfo>(DEFAULT_INSTANCE);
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
      // g() is applied to the shared default instance right after construction. Every builder
      // starts from DEFAULT_INSTANCE, so it must not be changed afterwards.
      DEFAULT_INSTANCE = new AccountInfo();
      DEFAULT_INSTANCE.g();
    }

    private static volatile ho<AccountInfo> PARSER;

    /**
     * The parser is reached through DEFAULT_INSTANCE.d() rather than from the PARSER field
     * directly.
     */
    public static ho<AccountInfo> parser() {
      return DEFAULT_INSTANCE.d();
    }
  }


  public interface AccountInfoOrBuilder extends
      hm {
  }

  public static final class Photo extends
      hf<Photo, Photo.Builder> implements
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
    public void a(hb output)
                        throws hb.b, hh {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.b(1, sessionId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.a(2, getSessionKey());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.b(3, expireTime_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.b(4, status_);
      }
      b_3.a(output);
    }

    @Override
    public int m() {
      // -1 in c_3 means the size has not been computed yet. Otherwise the cached value is returned
      // without recounting.
      int size = c_3;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += hb.e(1, sessionId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += hb.b(2, getSessionKey());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += hb.e(3, expireTime_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += hb.e(4, status_);
      }
      size += b_3.e();
      c_3 = size;
      return size;
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.i();
    }
    public static final class Builder extends
        hf.a<
          Photo, Builder> implements
        ConfigOrBuilder3 {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      public Builder setSessionId(int value) {
        b();
        a_4.setSessionId(value);
        return this;
      }

      public Builder setExpireTime(int value) {
        b();
        a_4.setExpireTime(value);
        return this;
      }

      public Builder setStatus(int value) {
        b();
        a_4.setStatus(value);
        return this;
      }

    }
    @Override
    protected final Object a(
        hf.i method,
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
          hf.j visitor = (hf.j) arg0;
          Photo other = (Photo) arg1;
          sessionId_ = visitor.a(hasSessionId(), sessionId_,
              other.hasSessionId(), other.sessionId_);
          sessionKey_ = visitor.a(hasSessionKey(), sessionKey_,
              other.hasSessionKey(), other.sessionKey_);
          expireTime_ = visitor.a(hasExpireTime(), expireTime_,
              other.hasExpireTime(), other.expireTime_);
          status_ = visitor.a(hasStatus(), status_,
              other.hasStatus(), other.status_);
          if (visitor == hf.h.a) {
          bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          ha input = (ha) arg0;
          hd extensionRegistry = (hd) arg1;
          boolean done = false;
          try {
            while (!done) {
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
                case 8: {
                  bitField0_ |= 0x00000001;
                  sessionId_ = input.e();
                  break;
                }
                case 18: {
                  String s = input.i();
                  bitField0_ |= 0x00000002;
                  sessionKey_ = s;
                  break;
                }
                // Field 3 is a varint, so its tag is 3<<3|0 = 24. Field 4 gives 32.
                case 24: {
                  bitField0_ |= 0x00000004;
                  expireTime_ = input.e();
                  break;
                }
                case 32: {
                  bitField0_ |= 0x00000008;
                  status_ = input.e();
                  break;
                }
              }
            }
          } catch (hh e) {
            throw new RuntimeException(e.a(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new hh(e.getMessage()).a(this));
          }
          // falls through: parsing returns the default instance
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (Photo.class) {
              if (PARSER == null) {
                PARSER = new hf.b<Photo>(DEFAULT_INSTANCE);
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
      DEFAULT_INSTANCE.g();
    }
    public static Photo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile ho<Photo> PARSER;

    public static ho<Photo> parser() {
      return DEFAULT_INSTANCE.d();
    }
  }

  public interface ConfigOrBuilder3 extends
      hm {
  }

}
