package app.protocol;

import java.io.IOException;

public final class TcsMessages {
  public interface ConfigOrBuilder2 extends hm {
  }

  public interface FaceOrBuilder2 extends hm {
  }

  public interface FaceOrBuilder extends hm {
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

  public enum SignResult implements hg.a {
    E_SIGN_SUCCESS(1),
    E_SIGN_FAIL(2),
    E_SIGN_NO_FIND(3),
    E_SIGN_UNKNOWN(4),
    ;


    private final int value;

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
        converter = new hg.b<SignResult>() {
            };

    private SignResult(int value) {
      this.value = value;
    }
  }

  public enum ColorType implements hg.a {
    E_FT_GRAY(1),
    E_FT_WHITE(2),
    E_FT_BLACK(3),
    ;


    private final int value;

    public final int getNumber() {
      return value;
    }

    public static ColorType forNumber(int value) {
      switch (value) {
        case 1: return E_FT_GRAY;
        case 2: return E_FT_WHITE;
        case 3: return E_FT_BLACK;
        // Any number other than 1, 2 or 3 yields null; callers reading this from the wire must
        // handle null.
        default: return null;
      }
    }

    private static final hg.b<ColorType>
        converter = new hg.b<ColorType>() {
            };

    private ColorType(int value) {
      this.value = value;
    }
  }

  public enum LoginType2 implements hg.a {
    E_LOGIN_NONE(1),
    E_LOGIN_QQ(2),
    E_LOGIN_WECHAT(3),
    E_LOGIN_GUEST(4),
    E_LOGIN_CUSTOMIZE(5),
    ;


    private final int value;

    public final int getNumber() {
      return value;
    }

    public static LoginType2 forNumber(int value) {
      switch (value) {
        case 1: return E_LOGIN_NONE;
        case 2: return E_LOGIN_QQ;
        case 3: return E_LOGIN_WECHAT;
        case 4: return E_LOGIN_GUEST;
        case 5: return E_LOGIN_CUSTOMIZE;
        // Unknown login numbers (anything outside 1..5) return null instead of a default constant.
        default: return null;
      }
    }

    private static final hg.b<LoginType2>
        converter = new hg.b<LoginType2>() {
            };

    private LoginType2(int value) {
      this.value = value;
    }
  }

  public static final class SessionInfo extends
      hf<SessionInfo, SessionInfo.Builder> implements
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
    public void a(hb output)
                        throws hb.b, hh {
      // Each field is written only when its presence bit is set, so a field explicitly set to 0
      // still goes on the wire, while an unset field is omitted.
      if (((bits & 0x00000001) == 0x00000001)) {
        output.b(1, code_);
      }
      if (((bits & 0x00000002) == 0x00000002)) {
        output.a(2, time_);
      }
      if (((bits & 0x00000004) == 0x00000004)) {
        output.b(3, retries_);
      }
      if (((bits & 0x00000008) == 0x00000008)) {
        output.a(4, duration_);
      }
      if (((bits & 0x00000010) == 0x00000010)) {
        output.b(5, width_);
      }
      if (((bits & 0x00000020) == 0x00000020)) {
        output.b(6, height_);
      }
      if (((bits & 0x00000040) == 0x00000040)) {
        output.a(7, size_);
      }
      if (((bits & 0x00000080) == 0x00000080)) {
        // The getter is used here instead of the field, but both return the same string, so the
        // written bytes are identical.
        output.a(8, getName());
      }
      if (((bits & 0x00000100) == 0x00000100)) {
        output.b(9, flags_);
      }
      if (((bits & 0x00000200) == 0x00000200)) {
        output.b(10, level_);
      }
      // Unknown fields are written after all known fields, so output keeps field-number order for
      // known fields first.
      b_3.a(output);
    }

    @Override
    public int m() {
      // c_3 caches the serialized size; -1 means it has not been computed yet. The cache is valid
      // only because the message no longer changes after it is built.
      int size = c_3;
      if (size != -1) return size;

      size = 0;
      if (((bits & 0x00000001) == 0x00000001)) {
        size += hb
          .e(1, code_);
      }
      if (((bits & 0x00000002) == 0x00000002)) {
        size += hb
          .d(2, time_);
      }
      if (((bits & 0x00000004) == 0x00000004)) {
        size += hb
          .e(3, retries_);
      }
      if (((bits & 0x00000008) == 0x00000008)) {
        size += hb
          .d(4, duration_);
      }
      if (((bits & 0x00000010) == 0x00000010)) {
        size += hb
          .e(5, width_);
      }
      if (((bits & 0x00000020) == 0x00000020)) {
        size += hb
          .e(6, height_);
      }
      if (((bits & 0x00000040) == 0x00000040)) {
        size += hb
          .d(7, size_);
      }
      if (((bits & 0x00000080) == 0x00000080)) {
        size += hb.b(8, getName());
      }
      if (((bits & 0x00000100) == 0x00000100)) {
        size += hb
          .e(9, flags_);
      }
      if (((bits & 0x00000200) == 0x00000200)) {
        size += hb
          .e(10, level_);
      }
      // Unknown fields kept from parsing count toward the size so that they round-trip unchanged.
      size += b_3.e();
      c_3 = size;
      return size;
    }

    public static final class Builder extends
        hf.a<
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
    protected final Object a(
        hf.i method,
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
          hf.j visitor = (hf.j) arg0;
          SessionInfo other = (SessionInfo) arg1;
          code_ = visitor.a(hasCode(), code_,
              other.hasCode(), other.code_);
          time_ = visitor.a(hasTime(), time_,
              other.hasTime(), other.time_);
          retries_ = visitor.a(hasRetries(), retries_,
              other.hasRetries(), other.retries_);
          duration_ = visitor.a(hasDuration(), duration_,
              other.hasDuration(), other.duration_);
          width_ = visitor.a(hasWidth(), width_,
              other.hasWidth(), other.width_);
          height_ = visitor.a(hasHeight(), height_,
              other.hasHeight(), other.height_);
          size_ = visitor.a(hasSize(), size_,
              other.hasSize(), other.size_);
          name_ = visitor.a(hasName(), name_,
              other.hasName(), other.name_);
          flags_ = visitor.a(hasFlags(), flags_,
              other.hasFlags(), other.flags_);
          level_ = visitor.a(hasLevel(), level_,
              other.hasLevel(), other.level_);
          // Presence bits are merged only for the merge visitor; other visitors compare or copy
          // values and must not change which fields this message reports as set.
          if (visitor == hf.h.a) {
            bits |= other.bits;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          ha input = (ha) arg0;
          hd extensionRegistry = (hd) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.a();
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
                  if (!a(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is field 1 with wire type 0: (1 << 3) | 0 = 8. Each case value is field
                // number times 8 plus the wire type.
                case 8: {
                  bits |= 0x00000001;
                  code_ = input.e();
                  break;
                }
                case 16: {
                  bits |= 0x00000002;
                  time_ = input.d();
                  break;
                }
                case 24: {
                  bits |= 0x00000004;
                  retries_ = input.e();
                  break;
                }
                case 32: {
                  bits |= 0x00000008;
                  duration_ = input.d();
                  break;
                }
                case 40: {
                  bits |= 0x00000010;
                  width_ = input.e();
                  break;
                }
                case 48: {
                  bits |= 0x00000020;
                  height_ = input.e();
                  break;
                }
                case 56: {
                  bits |= 0x00000040;
                  size_ = input.d();
                  break;
                }
                // Tag 66 is field 8 with wire type 2 (length-delimited): 8 * 8 + 2 = 66, which is
                // why name is read as a string while its neighbours are read as varints.
                case 66: {
                  // The string is read before the presence bit is set, so if the read throws,
                  // hasName() stays false for this field.
                  String s = input.i();
                  bits |= 0x00000080;
                  name_ = s;
                  break;
                }
                case 72: {
                  bits |= 0x00000100;
                  flags_ = input.e();
                  break;
                }
                case 80: {
                  bits |= 0x00000200;
                  level_ = input.e();
                  break;
                }
              }
            }
          } catch (hh e) {
            // Parse errors are wrapped unchecked because this dispatch method cannot declare
            // checked exceptions; a(this) attaches the partially filled message to the error.
            throw new RuntimeException(e.a(this));
          } catch (IOException e) {
            // A plain I/O failure is first turned into the protocol's own parse exception so
            // callers see one error type either way.
            throw new RuntimeException(
                new hh(e.getMessage()).a(this));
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
                PARSER = new hf.b(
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
      DEFAULT_INSTANCE.g();
    }

    public static SessionInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile ho<SessionInfo> PARSER;

    public static ho<SessionInfo> parser() {
      // d() returns the shared parser, created lazily in the GET_PARSER branch.
      return DEFAULT_INSTANCE.d();
    }
  }

  public interface SessionInfoOrBuilder extends hm {
  }

  /**
   * The wire layout is label as field 1 (tag 10, length-delimited) and code as field 2 (tag 16,
   * varint). Both are required by the initialization check.
   */
  public static final class ItemList2 extends
      hf<ItemList2, ItemList2.Builder> implements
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
    public void a(hb output)
                        throws hb.b, hh {
      if (((bits & 0x00000001) == 0x00000001)) {
        output.a(1, getLabel());
      }
      if (((bits & 0x00000002) == 0x00000002)) {
        output.b(2, code_);
      }
      b_3.a(output);
    }

    @Override
    public int m() {
      int size = c_3;
      if (size != -1) return size;

      size = 0;
      if (((bits & 0x00000001) == 0x00000001)) {
        size += hb.b(1, getLabel());
      }
      if (((bits & 0x00000002) == 0x00000002)) {
        size += hb
          .e(2, code_);
      }
      size += b_3.e();
      c_3 = size;
      return size;
    }

    public static final class Builder extends
        hf.a<
          ItemList2, Builder> implements
        KeyOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object a(
        hf.i method,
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
          hf.j visitor = (hf.j) arg0;
          ItemList2 other = (ItemList2) arg1;
          label_ = visitor.a(hasLabel(), label_,
              other.hasLabel(), other.label_);
          code_ = visitor.a(hasCode(), code_,
              other.hasCode(), other.code_);
          if (visitor == hf.h.a) {
            bits |= other.bits;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          ha input = (ha) arg0;
          hd extensionRegistry = (hd) arg1;
          try {
            boolean done = false;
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
                // Tag 10 is field 1 with wire type 2: 1 * 8 + 2 = 10.
                case 10: {
                  String s = input.i();
                  bits |= 0x00000001;
                  label_ = s;
                  break;
                }
                case 16: {
                  bits |= 0x00000002;
                  code_ = input.e();
                  break;
                }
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
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (ItemList2.class) {
              if (PARSER == null) {
                PARSER = new hf.b(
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
      DEFAULT_INSTANCE.g();
    }

    public static ItemList2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile ho<ItemList2> PARSER;

    public static ho<ItemList2> parser() {
      return DEFAULT_INSTANCE.d();
    }
  }

  public interface KeyOrBuilder extends hm {
  }

  /**
   * This message has one required varint field, value, as field 1 (tag 8). It is treated as
   * initialized only when that field is present.
   */
  public static final class ResultCode extends
      hf<ResultCode, ResultCode.Builder> implements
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
    public void a(hb output)
                        throws hb.b, hh {
      if (((bits & 0x00000001) == 0x00000001)) {
        output.b(1, value_);
      }
      b_3.a(output);
    }

    @Override
    public int m() {
      int size = c_3;
      // The size computed once is reused on later calls; a stored value of -1 means it has not
      // been computed yet.
      if (size != -1) return size;

      size = 0;
      if (((bits & 0x00000001) == 0x00000001)) {
        size += hb
          .e(1, value_);
      }
      size += b_3.e();
      c_3 = size;
      return size;
    }

    public static final class Builder extends
        hf.a<
          ResultCode, Builder> implements
        ResultCodeOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object a(
        hf.i method,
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
          hf.j visitor = (hf.j) arg0;
          ResultCode other = (ResultCode) arg1;
          value_ = visitor.a(hasValue(), value_,
              other.hasValue(), other.value_);
          if (visitor == hf.h.a) {
            bits |= other.bits;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          ha input = (ha) arg0;
          hd extensionRegistry = (hd) arg1;
          try {
            boolean done = false;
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
                // Tag 8 is field 1 with varint wire type: 1 * 8 + 0 = 8.
                case 8: {
                  bits |= 0x00000001;
                  value_ = input.e();
                  break;
                }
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
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (ResultCode.class) {
              if (PARSER == null) {
                PARSER = new hf.b(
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
      DEFAULT_INSTANCE.g();
    }

    public static ResultCode getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile ho<ResultCode> PARSER;

    public static ho<ResultCode> parser() {
      return DEFAULT_INSTANCE.d();
    }
  }

  public interface ResultCodeOrBuilder extends hm {
  }

}
