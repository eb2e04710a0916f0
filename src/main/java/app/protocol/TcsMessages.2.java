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

	public enum SignResult implements hg.a {
		E_SIGN_SUCCESS(1),
		E_SIGN_FAIL(2),
		E_SIGN_NO_FIND(3),
		E_SIGN_UNKNOWN(4);

		private final int value;

		/**
		 * Returns null for any number outside 1 to 4, so callers must handle a value not known to
		 * this enum.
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

		private static final hg.b<SignResult> internalValueMap = new hg.b<SignResult>() {
		};

		SignResult(int value) {
			this.value = value;
		}
	}

	public enum ColorType implements hg.a {
		E_FT_GRAY(1),
		E_FT_WHITE(2),
		E_FT_BLACK(3);

		private final int value;

		public final int getNumber() {
			return value;
		}

		/**
		 * Returns null for any number outside 1 to 3.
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

		private static final hg.b<ColorType> internalValueMap = new hg.b<ColorType>() {
		};

		ColorType(int value) {
			this.value = value;
		}
	}

	public enum LoginType2 implements hg.a {
		E_LOGIN_NONE(1),
		E_LOGIN_QQ(2),
		E_LOGIN_WECHAT(3),
		E_LOGIN_GUEST(4),
		E_LOGIN_CUSTOMIZE(5);
		private final int value;
		public final int getNumber() {
			return value;
		}
		/**
		 * Returns null for any number outside 1 to 5.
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
		private static final hg.b<LoginType2> internalValueMap = new hg.b<LoginType2>() {
		};
		LoginType2(int value) {
			this.value = value;
		}
	}

	public static final class SignInfo extends hf<SignInfo, SignInfo.SignInfoBuilder> implements SignInfoOrBuilder {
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
		public void a(hb output)
				throws hb.b, hh {
			// Fields are written in field-number order and only when their presence bit is set. A
			// field holding its default value but never set is left out entirely.
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				output.b(1, index);
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				output.a(2, getName());
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				output.a(3, getToken());
			}
			if (((bitField0 & 0x00000008) == 0x00000008)) {
				output.a(4, getSignature());
			}
			if (((bitField0 & 0x00000010) == 0x00000010)) {
				output.b(5, count);
			}
			if (((bitField0 & 0x00000020) == 0x00000020)) {
				output.a(6, getExtra());
			}
			// Unknown fields kept from parsing are written last, so they survive a round trip.
			b_3.a(output);
		}

		@Override
		public int m() {
			// The computed size is cached in c_3, where -1 means not yet computed. Any later
			// change to a field must reset the cache, or a stale length will be reported.
			int size = c_3;
			if (size != -1) return size;

			size = 0;
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				size += hb.e(1, index);
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				size += hb.b(2, getName());
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				size += hb.b(3, getToken());
			}
			if (((bitField0 & 0x00000008) == 0x00000008)) {
				size += hb.b(4, getSignature());
			}
			if (((bitField0 & 0x00000010) == 0x00000010)) {
				size += hb.e(5, count);
			}
			if (((bitField0 & 0x00000020) == 0x00000020)) {
				size += hb.b(6, getExtra());
			}
			size += b_3.e();
			c_3 = size;
			return size;
		}

		@Override
		@SuppressWarnings({"unchecked", "fallthrough"})
		protected final Object a(
				hf.i method,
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
					hf.j visitor =
							(hf.j) arg0;
					SignInfo other = (SignInfo) arg1;
					index = visitor.a(
							hasIndex(), index,
							other.hasIndex(), other.index);
					name = visitor.a(
							hasName(), name,
							other.hasName(), other.name);
					token = visitor.a(
							hasToken(), token,
							other.hasToken(), other.token);
					signature = visitor.a(
							hasSignature(), signature,
							other.hasSignature(), other.signature);
					count = visitor.a(
							hasCount(), count,
							other.hasCount(), other.count);
					extra = visitor.a(
							hasExtra(), extra,
							other.hasExtra(), other.extra);
					// Presence bits are ORed in only for the merge visitor, so after a merge a
					// field counts as set if either side had it. Other visitors leave bitField0
					// alone.
					if (visitor == hf.h.a) {
						bitField0 |= other.bitField0;
					}
					return this;
				}
				case MERGE_FROM_STREAM: {
					ha input = (ha) arg0;
					hd extensionRegistry =
							(hd) arg1;
					boolean done = false;
					while (!done) {
						try {
							// each tag is (field number << 3) | wire type; 0 marks the end
							int tag = input.a();
							switch (tag) {
								case 0:
									done = true;
									break;
								// Varint fields use wire type 0 and strings wire type 2, so field
								// 1 gives tag 8 (1 << 3) and field 2 gives tag 18 (2 << 3 | 2).
								// Changing a field number means changing both the case label here
								// and the number written in a(hb).
								case 8: {
									bitField0 |= 0x00000001;
									index = input.e();
									break;
								}
								case 18: {
									// The string is read before its presence bit is set, so a
									// failed read leaves both the bit and the old value unchanged.
									String s = input.i();
									bitField0 |= 0x00000002;
									name = s;
									break;
								}
								case 26: {
									String s = input.i();
									bitField0 |= 0x00000004;
									token = s;
									break;
								}
								case 34: {
									String s = input.i();
									bitField0 |= 0x00000008;
									signature = s;
									break;
								}
								case 40: {
									bitField0 |= 0x00000010;
									count = input.e();
									break;
								}
								case 50: {
									String s = input.i();
									bitField0 |= 0x00000020;
									extra = s;
									break;
								}
								default: {
									// Any tag not listed, including a known field number sent with
									// another wire type, goes to a(tag, input); a false result
									// stops the loop just as tag 0 does.
									if (!a(tag, input)) {
										done = true;
									}
									break;
								}
							}
						} catch (hh e) {
							// Parse failures are rethrown unchecked because this dispatch method
							// declares no checked exceptions. e.a(this) attaches this partly
							// filled message to the error.
							throw new RuntimeException(e.a(this));
						} catch (IOException e) {
							throw new RuntimeException(
									new hh(
											e.getMessage()).a(this));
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
								PARSER = new hf.b<>(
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
				hf.a<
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

		public static ho<SignInfo> parser() {
			return DEFAULT_INSTANCE.d();
		}

		private byte memoizedIsInitialized = -1;
		private static final SignInfo DEFAULT_INSTANCE;

		static {
			DEFAULT_INSTANCE = new SignInfo();
			DEFAULT_INSTANCE.g();
		}

		private static volatile ho<SignInfo> PARSER;
	}

	public interface SignInfoOrBuilder extends hm {
	}

	public static final class SignRecord extends hf<SignRecord, SignRecord.SignRecordBuilder> implements SignRecordOrBuilder {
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
		public void a(hb output)
				throws hb.b, hh {
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				output.b(1, ruleId);
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				output.a(2, getAppId());
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				output.b(3, level);
			}
			if (((bitField0 & 0x00000008) == 0x00000008)) {
				output.a(4, getToken());
			}
			if (((bitField0 & 0x00000010) == 0x00000010)) {
				output.a(5, getLabel());
			}
			if (((bitField0 & 0x00000020) == 0x00000020)) {
				output.b(6, mode);
			}
			if (((bitField0 & 0x00000040) == 0x00000040)) {
				output.b(7, retryCount);
			}
			if (((bitField0 & 0x00000080) == 0x00000080)) {
				output.b(8, timeoutSec);
			}
			if (((bitField0 & 0x00000100) == 0x00000100)) {
				output.b(9, delayMs);
			}
			if (((bitField0 & 0x00000200) == 0x00000200)) {
				output.a(10, getTag());
			}
			// startTime and endTime are 64-bit. They are written with the long overload and sized
			// with hb.d, not the int forms used for the other numbers.
			if (((bitField0 & 0x00000400) == 0x00000400)) {
				output.a(11, startTime);
			}
			if (((bitField0 & 0x00000800) == 0x00000800)) {
				output.a(12, endTime);
			}
			b_3.a(output);
		}

		@Override
		public int m() {
			// The cached size in c_3 is reused unless it is -1. The sum must cover the same fields
			// that a(hb) writes, or the length will not match the bytes.
			int size = c_3;
			if (size != -1) return size;

			size = 0;
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				size += hb.e(1, ruleId);
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				size += hb.b(2, getAppId());
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				size += hb.e(3, level);
			}
			if (((bitField0 & 0x00000008) == 0x00000008)) {
				size += hb.b(4, getToken());
			}
			if (((bitField0 & 0x00000010) == 0x00000010)) {
				size += hb.b(5, getLabel());
			}
			if (((bitField0 & 0x00000020) == 0x00000020)) {
				size += hb.e(6, mode);
			}
			if (((bitField0 & 0x00000040) == 0x00000040)) {
				size += hb.e(7, retryCount);
			}
			if (((bitField0 & 0x00000080) == 0x00000080)) {
				size += hb.e(8, timeoutSec);
			}
			if (((bitField0 & 0x00000100) == 0x00000100)) {
				size += hb.e(9, delayMs);
			}
			if (((bitField0 & 0x00000200) == 0x00000200)) {
				size += hb.b(10, getTag());
			}
			if (((bitField0 & 0x00000400) == 0x00000400)) {
				size += hb.d(11, startTime);
			}
			if (((bitField0 & 0x00000800) == 0x00000800)) {
				size += hb.d(12, endTime);
			}
			size += b_3.e();
			c_3 = size;
			return size;
		}

		@Override
		@SuppressWarnings({"unchecked", "fallthrough"})
		protected final Object a(
				hf.i method,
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
					hf.j visitor =
							(hf.j) arg0;
					SignRecord other = (SignRecord) arg1;
					ruleId = visitor.a(
							hasRuleId(), ruleId,
							other.hasRuleId(), other.ruleId);
					appId = visitor.a(
							hasAppId(), appId,
							other.hasAppId(), other.appId);
					level = visitor.a(
							hasLevel(), level,
							other.hasLevel(), other.level);
					token = visitor.a(
							hasToken(), token,
							other.hasToken(), other.token);
					label = visitor.a(
							hasLabel(), label,
							other.hasLabel(), other.label);
					mode = visitor.a(
							hasMode(), mode,
							other.hasMode(), other.mode);
					retryCount = visitor.a(
							hasRetryCount(), retryCount,
							other.hasRetryCount(), other.retryCount);
					timeoutSec = visitor.a(
							hasTimeoutSec(), timeoutSec,
							other.hasTimeoutSec(), other.timeoutSec);
					delayMs = visitor.a(
							hasDelayMs(), delayMs,
							other.hasDelayMs(), other.delayMs);
					tag = visitor.a(
							hasTag(), tag,
							other.hasTag(), other.tag);
					startTime = visitor.a(
							hasStartTime(), startTime,
							other.hasStartTime(), other.startTime);
					endTime = visitor.a(
							hasEndTime(), endTime,
							other.hasEndTime(), other.endTime);
					// For the merge visitor, the presence bits from other are ORed into this one,
					// so any field set on either side stays marked as set.
					if (visitor == hf.h.a) {
						bitField0 |= other.bitField0;
					}
					return this;
				}
				case MERGE_FROM_STREAM: {
					ha input = (ha) arg0;
					hd extensionRegistry =
							(hd) arg1;
					boolean done = false;
					while (!done) {
						try {
							// each tag is (field number << 3) | wire type; 0 marks the end
							int fieldTag = input.a();
							switch (fieldTag) {
								case 0:
									done = true;
									break;
								case 8: {
									bitField0 |= 0x00000001;
									ruleId = input.e();
									break;
								}
								case 18: {
									String s = input.i();
									bitField0 |= 0x00000002;
									appId = s;
									break;
								}
								// Field 3 is a varint, so its tag is 24 (3 << 3 | 0). The string
								// fields 4 and 5 give 34 and 42, and the long fields 11 and 12
								// give 88 and 96.
								case 24: {
									bitField0 |= 0x00000004;
									level = input.e();
									break;
								}
								case 34: {
									String s = input.i();
									bitField0 |= 0x00000008;
									token = s;
									break;
								}
								case 42: {
									String s = input.i();
									bitField0 |= 0x00000010;
									label = s;
									break;
								}
								case 48: {
									bitField0 |= 0x00000020;
									mode = input.e();
									break;
								}
								case 56: {
									bitField0 |= 0x00000040;
									retryCount = input.e();
									break;
								}
								case 64: {
									bitField0 |= 0x00000080;
									timeoutSec = input.e();
									break;
								}
								case 72: {
									bitField0 |= 0x00000100;
									delayMs = input.e();
									break;
								}
								case 82: {
									String s = input.i();
									bitField0 |= 0x00000200;
									tag = s;
									break;
								}
								case 88: {
									bitField0 |= 0x00000400;
									// The 64-bit fields are read with input.d() rather than
									// input.e(), matching the long writes in a(hb).
									startTime = input.d();
									break;
								}
								case 96: {
									bitField0 |= 0x00000800;
									endTime = input.d();
									break;
								}
								default: {
									// Any tag not listed, including a known field number with an
									// unexpected wire type, goes to a(fieldTag, input); a false
									// result ends parsing.
									if (!a(fieldTag, input)) {
										done = true;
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
				}
				case GET_DEFAULT_INSTANCE: {
					return DEFAULT_INSTANCE;
				}
				case GET_PARSER: {
					if (PARSER == null) {
						synchronized (SignRecord.class) {
							if (PARSER == null) {
								PARSER = new hf.b<>(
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
				hf.a<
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
			DEFAULT_INSTANCE.g();
		}

		public static ho<SignRecord> parser() {
			return DEFAULT_INSTANCE.d();
		}

		private static volatile ho<SignRecord> PARSER;
	}

	public interface SignRecordOrBuilder extends hm {
	}

}
