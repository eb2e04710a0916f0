package app.protocol;

import com.google.protobuf.*;

import java.io.IOException;
import java.util.List;

/**
 * Common messages of the engine's HTTP protocol (protobuf lite). The request type and login type
 * enums are TcsMessages.ErrorCode3 and TcsMessages.LoginType2.
 */
public final class CommProto {

    private CommProto() {
    }

    /**
     * Device and client fields sent at the head of every engine request (RequestFactory.buildCommHeader).
     */
    public static final class CommHeader extends GeneratedMessageLite<CommHeader, CommHeader.Builder> {
        private static final CommHeader DEFAULT_INSTANCE = new CommHeader();
        private static volatile Parser<CommHeader> PARSER;
        private int bitField0;
        private String deviceId = "";
        private String guid = "";
        private String cpuType = "";
        private int cpuNum;
        private long totalMem;
        private String mnc = "";
        private int screenHeight;
        private int screenWidth;
        private int nDpi;
        private String osVer = "";
        private String gpu = "";
        private String clientIp = "";
        private String roId = "";
        private String romVer = "";
        private String romVersionName = "";
        private String romVersionId = "";
        private String operator = "";
        private String apnNet = "";
        private int index;
        private String imei = "";
        private String androidId = "";
        private String qimei = "";
        private int gzip;
        private int prepareType;
        private String gplToken = "";
        private long timetag;

        private CommHeader() {
        }

        public boolean hasDeviceId() {
            return (bitField0 & 0x1) != 0;
        }

        public String getDeviceId() {
            return deviceId;
        }

        private void setDeviceId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x1;
            deviceId = value;
        }

        public boolean hasGuid() {
            return (bitField0 & 0x2) != 0;
        }

        public String getGuid() {
            return guid;
        }

        private void setGuid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x2;
            guid = value;
        }

        public boolean hasCpuType() {
            return (bitField0 & 0x4) != 0;
        }

        public String getCpuType() {
            return cpuType;
        }

        private void setCpuType(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x4;
            cpuType = value;
        }

        public boolean hasCpuNum() {
            return (bitField0 & 0x8) != 0;
        }

        public int getCpuNum() {
            return cpuNum;
        }

        private void setCpuNum(int value) {
            bitField0 |= 0x8;
            cpuNum = value;
        }

        public boolean hasTotalMem() {
            return (bitField0 & 0x10) != 0;
        }

        public long getTotalMem() {
            return totalMem;
        }

        private void setTotalMem(long value) {
            bitField0 |= 0x10;
            totalMem = value;
        }

        public boolean hasMnc() {
            return (bitField0 & 0x20) != 0;
        }

        public String getMnc() {
            return mnc;
        }

        private void setMnc(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x20;
            mnc = value;
        }

        public boolean hasScreenHeight() {
            return (bitField0 & 0x40) != 0;
        }

        public int getScreenHeight() {
            return screenHeight;
        }

        private void setScreenHeight(int value) {
            bitField0 |= 0x40;
            screenHeight = value;
        }

        public boolean hasScreenWidth() {
            return (bitField0 & 0x80) != 0;
        }

        public int getScreenWidth() {
            return screenWidth;
        }

        private void setScreenWidth(int value) {
            bitField0 |= 0x80;
            screenWidth = value;
        }

        public boolean hasNDpi() {
            return (bitField0 & 0x100) != 0;
        }

        public int getNDpi() {
            return nDpi;
        }

        private void setNDpi(int value) {
            bitField0 |= 0x100;
            nDpi = value;
        }

        public boolean hasOsVer() {
            return (bitField0 & 0x200) != 0;
        }

        public String getOsVer() {
            return osVer;
        }

        private void setOsVer(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x200;
            osVer = value;
        }

        public boolean hasGpu() {
            return (bitField0 & 0x400) != 0;
        }

        public String getGpu() {
            return gpu;
        }

        private void setGpu(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x400;
            gpu = value;
        }

        public boolean hasClientIp() {
            return (bitField0 & 0x800) != 0;
        }

        public String getClientIp() {
            return clientIp;
        }

        private void setClientIp(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x800;
            clientIp = value;
        }

        public boolean hasRoId() {
            return (bitField0 & 0x1000) != 0;
        }

        public String getRoId() {
            return roId;
        }

        private void setRoId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x1000;
            roId = value;
        }

        public boolean hasRomVer() {
            return (bitField0 & 0x2000) != 0;
        }

        public String getRomVer() {
            return romVer;
        }

        private void setRomVer(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x2000;
            romVer = value;
        }

        public boolean hasRomVersionName() {
            return (bitField0 & 0x4000) != 0;
        }

        public String getRomVersionName() {
            return romVersionName;
        }

        private void setRomVersionName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x4000;
            romVersionName = value;
        }

        public boolean hasRomVersionId() {
            return (bitField0 & 0x8000) != 0;
        }

        public String getRomVersionId() {
            return romVersionId;
        }

        private void setRomVersionId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x8000;
            romVersionId = value;
        }

        public boolean hasOperator() {
            return (bitField0 & 0x10000) != 0;
        }

        public String getOperator() {
            return operator;
        }

        private void setOperator(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x10000;
            operator = value;
        }

        public boolean hasApnNet() {
            return (bitField0 & 0x20000) != 0;
        }

        public String getApnNet() {
            return apnNet;
        }

        private void setApnNet(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x20000;
            apnNet = value;
        }

        public boolean hasIndex() {
            return (bitField0 & 0x40000) != 0;
        }

        public int getIndex() {
            return index;
        }

        private void setIndex(int value) {
            bitField0 |= 0x40000;
            index = value;
        }

        public boolean hasImei() {
            return (bitField0 & 0x80000) != 0;
        }

        public String getImei() {
            return imei;
        }

        private void setImei(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x80000;
            imei = value;
        }

        public boolean hasAndroidId() {
            return (bitField0 & 0x100000) != 0;
        }

        public String getAndroidId() {
            return androidId;
        }

        private void setAndroidId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x100000;
            androidId = value;
        }

        public boolean hasQimei() {
            return (bitField0 & 0x200000) != 0;
        }

        public String getQimei() {
            return qimei;
        }

        private void setQimei(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x200000;
            qimei = value;
        }

        public boolean hasGzip() {
            return (bitField0 & 0x400000) != 0;
        }

        public int getGzip() {
            return gzip;
        }

        private void setGzip(int value) {
            bitField0 |= 0x400000;
            gzip = value;
        }

        public boolean hasPrepareType() {
            return (bitField0 & 0x800000) != 0;
        }

        public int getPrepareType() {
            return prepareType;
        }

        private void setPrepareType(int value) {
            bitField0 |= 0x800000;
            prepareType = value;
        }

        public boolean hasGplToken() {
            return (bitField0 & 0x1000000) != 0;
        }

        public String getGplToken() {
            return gplToken;
        }

        private void setGplToken(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x1000000;
            gplToken = value;
        }

        public boolean hasTimetag() {
            return (bitField0 & 0x2000000) != 0;
        }

        public long getTimetag() {
            return timetag;
        }

        private void setTimetag(long value) {
            bitField0 |= 0x2000000;
            timetag = value;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((bitField0 & 0x1) != 0) {
                output.writeString(1, deviceId);
            }
            if ((bitField0 & 0x2) != 0) {
                output.writeString(2, guid);
            }
            if ((bitField0 & 0x4) != 0) {
                output.writeString(3, cpuType);
            }
            if ((bitField0 & 0x8) != 0) {
                output.writeInt32(4, cpuNum);
            }
            if ((bitField0 & 0x10) != 0) {
                output.writeInt64(5, totalMem);
            }
            if ((bitField0 & 0x20) != 0) {
                output.writeString(6, mnc);
            }
            if ((bitField0 & 0x40) != 0) {
                output.writeInt32(7, screenHeight);
            }
            if ((bitField0 & 0x80) != 0) {
                output.writeInt32(8, screenWidth);
            }
            if ((bitField0 & 0x100) != 0) {
                output.writeInt32(9, nDpi);
            }
            if ((bitField0 & 0x200) != 0) {
                output.writeString(10, osVer);
            }
            if ((bitField0 & 0x400) != 0) {
                output.writeString(11, gpu);
            }
            if ((bitField0 & 0x800) != 0) {
                output.writeString(12, clientIp);
            }
            if ((bitField0 & 0x1000) != 0) {
                output.writeString(13, roId);
            }
            if ((bitField0 & 0x2000) != 0) {
                output.writeString(14, romVer);
            }
            if ((bitField0 & 0x4000) != 0) {
                output.writeString(15, romVersionName);
            }
            if ((bitField0 & 0x8000) != 0) {
                output.writeString(16, romVersionId);
            }
            if ((bitField0 & 0x10000) != 0) {
                output.writeString(17, operator);
            }
            if ((bitField0 & 0x20000) != 0) {
                output.writeString(18, apnNet);
            }
            if ((bitField0 & 0x40000) != 0) {
                output.writeInt32(19, index);
            }
            if ((bitField0 & 0x80000) != 0) {
                output.writeString(20, imei);
            }
            if ((bitField0 & 0x100000) != 0) {
                output.writeString(21, androidId);
            }
            if ((bitField0 & 0x200000) != 0) {
                output.writeString(22, qimei);
            }
            if ((bitField0 & 0x400000) != 0) {
                output.writeInt32(23, gzip);
            }
            if ((bitField0 & 0x800000) != 0) {
                output.writeInt32(24, prepareType);
            }
            if ((bitField0 & 0x1000000) != 0) {
                output.writeString(25, gplToken);
            }
            if ((bitField0 & 0x2000000) != 0) {
                output.writeInt64(26, timetag);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0 & 0x1) != 0) {
                size += CodedOutputStream.computeStringSize(1, deviceId);
            }
            if ((bitField0 & 0x2) != 0) {
                size += CodedOutputStream.computeStringSize(2, guid);
            }
            if ((bitField0 & 0x4) != 0) {
                size += CodedOutputStream.computeStringSize(3, cpuType);
            }
            if ((bitField0 & 0x8) != 0) {
                size += CodedOutputStream.computeInt32Size(4, cpuNum);
            }
            if ((bitField0 & 0x10) != 0) {
                size += CodedOutputStream.computeInt64Size(5, totalMem);
            }
            if ((bitField0 & 0x20) != 0) {
                size += CodedOutputStream.computeStringSize(6, mnc);
            }
            if ((bitField0 & 0x40) != 0) {
                size += CodedOutputStream.computeInt32Size(7, screenHeight);
            }
            if ((bitField0 & 0x80) != 0) {
                size += CodedOutputStream.computeInt32Size(8, screenWidth);
            }
            if ((bitField0 & 0x100) != 0) {
                size += CodedOutputStream.computeInt32Size(9, nDpi);
            }
            if ((bitField0 & 0x200) != 0) {
                size += CodedOutputStream.computeStringSize(10, osVer);
            }
            if ((bitField0 & 0x400) != 0) {
                size += CodedOutputStream.computeStringSize(11, gpu);
            }
            if ((bitField0 & 0x800) != 0) {
                size += CodedOutputStream.computeStringSize(12, clientIp);
            }
            if ((bitField0 & 0x1000) != 0) {
                size += CodedOutputStream.computeStringSize(13, roId);
            }
            if ((bitField0 & 0x2000) != 0) {
                size += CodedOutputStream.computeStringSize(14, romVer);
            }
            if ((bitField0 & 0x4000) != 0) {
                size += CodedOutputStream.computeStringSize(15, romVersionName);
            }
            if ((bitField0 & 0x8000) != 0) {
                size += CodedOutputStream.computeStringSize(16, romVersionId);
            }
            if ((bitField0 & 0x10000) != 0) {
                size += CodedOutputStream.computeStringSize(17, operator);
            }
            if ((bitField0 & 0x20000) != 0) {
                size += CodedOutputStream.computeStringSize(18, apnNet);
            }
            if ((bitField0 & 0x40000) != 0) {
                size += CodedOutputStream.computeInt32Size(19, index);
            }
            if ((bitField0 & 0x80000) != 0) {
                size += CodedOutputStream.computeStringSize(20, imei);
            }
            if ((bitField0 & 0x100000) != 0) {
                size += CodedOutputStream.computeStringSize(21, androidId);
            }
            if ((bitField0 & 0x200000) != 0) {
                size += CodedOutputStream.computeStringSize(22, qimei);
            }
            if ((bitField0 & 0x400000) != 0) {
                size += CodedOutputStream.computeInt32Size(23, gzip);
            }
            if ((bitField0 & 0x800000) != 0) {
                size += CodedOutputStream.computeInt32Size(24, prepareType);
            }
            if ((bitField0 & 0x1000000) != 0) {
                size += CodedOutputStream.computeStringSize(25, gplToken);
            }
            if ((bitField0 & 0x2000000) != 0) {
                size += CodedOutputStream.computeInt64Size(26, timetag);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CommHeader();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    CommHeader other = (CommHeader) arg1;
                    deviceId = visitor.visitString(hasDeviceId(), deviceId, other.hasDeviceId(), other.deviceId);
                    guid = visitor.visitString(hasGuid(), guid, other.hasGuid(), other.guid);
                    cpuType = visitor.visitString(hasCpuType(), cpuType, other.hasCpuType(), other.cpuType);
                    cpuNum = visitor.visitInt(hasCpuNum(), cpuNum, other.hasCpuNum(), other.cpuNum);
                    totalMem = visitor.visitLong(hasTotalMem(), totalMem, other.hasTotalMem(), other.totalMem);
                    mnc = visitor.visitString(hasMnc(), mnc, other.hasMnc(), other.mnc);
                    screenHeight = visitor.visitInt(hasScreenHeight(), screenHeight, other.hasScreenHeight(), other.screenHeight);
                    screenWidth = visitor.visitInt(hasScreenWidth(), screenWidth, other.hasScreenWidth(), other.screenWidth);
                    nDpi = visitor.visitInt(hasNDpi(), nDpi, other.hasNDpi(), other.nDpi);
                    osVer = visitor.visitString(hasOsVer(), osVer, other.hasOsVer(), other.osVer);
                    gpu = visitor.visitString(hasGpu(), gpu, other.hasGpu(), other.gpu);
                    clientIp = visitor.visitString(hasClientIp(), clientIp, other.hasClientIp(), other.clientIp);
                    roId = visitor.visitString(hasRoId(), roId, other.hasRoId(), other.roId);
                    romVer = visitor.visitString(hasRomVer(), romVer, other.hasRomVer(), other.romVer);
                    romVersionName = visitor.visitString(hasRomVersionName(), romVersionName, other.hasRomVersionName(), other.romVersionName);
                    romVersionId = visitor.visitString(hasRomVersionId(), romVersionId, other.hasRomVersionId(), other.romVersionId);
                    operator = visitor.visitString(hasOperator(), operator, other.hasOperator(), other.operator);
                    apnNet = visitor.visitString(hasApnNet(), apnNet, other.hasApnNet(), other.apnNet);
                    index = visitor.visitInt(hasIndex(), index, other.hasIndex(), other.index);
                    imei = visitor.visitString(hasImei(), imei, other.hasImei(), other.imei);
                    androidId = visitor.visitString(hasAndroidId(), androidId, other.hasAndroidId(), other.androidId);
                    qimei = visitor.visitString(hasQimei(), qimei, other.hasQimei(), other.qimei);
                    gzip = visitor.visitInt(hasGzip(), gzip, other.hasGzip(), other.gzip);
                    prepareType = visitor.visitInt(hasPrepareType(), prepareType, other.hasPrepareType(), other.prepareType);
                    gplToken = visitor.visitString(hasGplToken(), gplToken, other.hasGplToken(), other.gplToken);
                    timetag = visitor.visitLong(hasTimetag(), timetag, other.hasTimetag(), other.timetag);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    deviceId = input.readString();
                                    bitField0 |= 0x1;
                                    break;
                                case 18:
                                    guid = input.readString();
                                    bitField0 |= 0x2;
                                    break;
                                case 26:
                                    cpuType = input.readString();
                                    bitField0 |= 0x4;
                                    break;
                                case 32:
                                    cpuNum = input.readInt32();
                                    bitField0 |= 0x8;
                                    break;
                                case 40:
                                    totalMem = input.readInt64();
                                    bitField0 |= 0x10;
                                    break;
                                case 50:
                                    mnc = input.readString();
                                    bitField0 |= 0x20;
                                    break;
                                case 56:
                                    screenHeight = input.readInt32();
                                    bitField0 |= 0x40;
                                    break;
                                case 64:
                                    screenWidth = input.readInt32();
                                    bitField0 |= 0x80;
                                    break;
                                case 72:
                                    nDpi = input.readInt32();
                                    bitField0 |= 0x100;
                                    break;
                                case 82:
                                    osVer = input.readString();
                                    bitField0 |= 0x200;
                                    break;
                                case 90:
                                    gpu = input.readString();
                                    bitField0 |= 0x400;
                                    break;
                                case 98:
                                    clientIp = input.readString();
                                    bitField0 |= 0x800;
                                    break;
                                case 106:
                                    roId = input.readString();
                                    bitField0 |= 0x1000;
                                    break;
                                case 114:
                                    romVer = input.readString();
                                    bitField0 |= 0x2000;
                                    break;
                                case 122:
                                    romVersionName = input.readString();
                                    bitField0 |= 0x4000;
                                    break;
                                case 130:
                                    romVersionId = input.readString();
                                    bitField0 |= 0x8000;
                                    break;
                                case 138:
                                    operator = input.readString();
                                    bitField0 |= 0x10000;
                                    break;
                                case 146:
                                    apnNet = input.readString();
                                    bitField0 |= 0x20000;
                                    break;
                                case 152:
                                    index = input.readInt32();
                                    bitField0 |= 0x40000;
                                    break;
                                case 162:
                                    imei = input.readString();
                                    bitField0 |= 0x80000;
                                    break;
                                case 170:
                                    androidId = input.readString();
                                    bitField0 |= 0x100000;
                                    break;
                                case 178:
                                    qimei = input.readString();
                                    bitField0 |= 0x200000;
                                    break;
                                case 184:
                                    gzip = input.readInt32();
                                    bitField0 |= 0x400000;
                                    break;
                                case 192:
                                    prepareType = input.readInt32();
                                    bitField0 |= 0x800000;
                                    break;
                                case 202:
                                    gplToken = input.readString();
                                    bitField0 |= 0x1000000;
                                    break;
                                case 208:
                                    timetag = input.readInt64();
                                    bitField0 |= 0x2000000;
                                    break;
                                default:
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (CommHeader.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<CommHeader>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static CommHeader getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<CommHeader> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static CommHeader parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<CommHeader, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public String getDeviceId() {
                return instance.getDeviceId();
            }

            public Builder setDeviceId(String value) {
                copyOnWrite();
                instance.setDeviceId(value);
                return this;
            }

            public String getGuid() {
                return instance.getGuid();
            }

            public Builder setGuid(String value) {
                copyOnWrite();
                instance.setGuid(value);
                return this;
            }

            public String getCpuType() {
                return instance.getCpuType();
            }

            public Builder setCpuType(String value) {
                copyOnWrite();
                instance.setCpuType(value);
                return this;
            }

            public int getCpuNum() {
                return instance.getCpuNum();
            }

            public Builder setCpuNum(int value) {
                copyOnWrite();
                instance.setCpuNum(value);
                return this;
            }

            public long getTotalMem() {
                return instance.getTotalMem();
            }

            public Builder setTotalMem(long value) {
                copyOnWrite();
                instance.setTotalMem(value);
                return this;
            }

            public String getMnc() {
                return instance.getMnc();
            }

            public Builder setMnc(String value) {
                copyOnWrite();
                instance.setMnc(value);
                return this;
            }

            public int getScreenHeight() {
                return instance.getScreenHeight();
            }

            public Builder setScreenHeight(int value) {
                copyOnWrite();
                instance.setScreenHeight(value);
                return this;
            }

            public int getScreenWidth() {
                return instance.getScreenWidth();
            }

            public Builder setScreenWidth(int value) {
                copyOnWrite();
                instance.setScreenWidth(value);
                return this;
            }

            public int getNDpi() {
                return instance.getNDpi();
            }

            public Builder setNDpi(int value) {
                copyOnWrite();
                instance.setNDpi(value);
                return this;
            }

            public String getOsVer() {
                return instance.getOsVer();
            }

            public Builder setOsVer(String value) {
                copyOnWrite();
                instance.setOsVer(value);
                return this;
            }

            public String getGpu() {
                return instance.getGpu();
            }

            public Builder setGpu(String value) {
                copyOnWrite();
                instance.setGpu(value);
                return this;
            }

            public String getClientIp() {
                return instance.getClientIp();
            }

            public Builder setClientIp(String value) {
                copyOnWrite();
                instance.setClientIp(value);
                return this;
            }

            public String getRoId() {
                return instance.getRoId();
            }

            public Builder setRoId(String value) {
                copyOnWrite();
                instance.setRoId(value);
                return this;
            }

            public String getRomVer() {
                return instance.getRomVer();
            }

            public Builder setRomVer(String value) {
                copyOnWrite();
                instance.setRomVer(value);
                return this;
            }

            public String getRomVersionName() {
                return instance.getRomVersionName();
            }

            public Builder setRomVersionName(String value) {
                copyOnWrite();
                instance.setRomVersionName(value);
                return this;
            }

            public String getRomVersionId() {
                return instance.getRomVersionId();
            }

            public Builder setRomVersionId(String value) {
                copyOnWrite();
                instance.setRomVersionId(value);
                return this;
            }

            public String getOperator() {
                return instance.getOperator();
            }

            public Builder setOperator(String value) {
                copyOnWrite();
                instance.setOperator(value);
                return this;
            }

            public String getApnNet() {
                return instance.getApnNet();
            }

            public Builder setApnNet(String value) {
                copyOnWrite();
                instance.setApnNet(value);
                return this;
            }

            public int getIndex() {
                return instance.getIndex();
            }

            public Builder setIndex(int value) {
                copyOnWrite();
                instance.setIndex(value);
                return this;
            }

            public String getImei() {
                return instance.getImei();
            }

            public Builder setImei(String value) {
                copyOnWrite();
                instance.setImei(value);
                return this;
            }

            public String getAndroidId() {
                return instance.getAndroidId();
            }

            public Builder setAndroidId(String value) {
                copyOnWrite();
                instance.setAndroidId(value);
                return this;
            }

            public String getQimei() {
                return instance.getQimei();
            }

            public Builder setQimei(String value) {
                copyOnWrite();
                instance.setQimei(value);
                return this;
            }

            public int getGzip() {
                return instance.getGzip();
            }

            public Builder setGzip(int value) {
                copyOnWrite();
                instance.setGzip(value);
                return this;
            }

            public int getPrepareType() {
                return instance.getPrepareType();
            }

            public Builder setPrepareType(int value) {
                copyOnWrite();
                instance.setPrepareType(value);
                return this;
            }

            public String getGplToken() {
                return instance.getGplToken();
            }

            public Builder setGplToken(String value) {
                copyOnWrite();
                instance.setGplToken(value);
                return this;
            }

            public long getTimetag() {
                return instance.getTimetag();
            }

            public Builder setTimetag(long value) {
                copyOnWrite();
                instance.setTimetag(value);
                return this;
            }

        }
    }

    /**
     * Acceleration parameters of a request: game type, tunnel type and download separation.
     */
    public static final class ExtendParam extends GeneratedMessageLite<ExtendParam, ExtendParam.Builder> {
        private static final ExtendParam DEFAULT_INSTANCE = new ExtendParam();
        private static volatile Parser<ExtendParam> PARSER;
        private int bitField0;
        private int gameType;
        private int tunType;
        private int dlSep;

        private ExtendParam() {
        }

        public boolean hasGameType() {
            return (bitField0 & 0x1) != 0;
        }

        public int getGameType() {
            return gameType;
        }

        private void setGameType(int value) {
            bitField0 |= 0x1;
            gameType = value;
        }

        public boolean hasTunType() {
            return (bitField0 & 0x2) != 0;
        }

        public int getTunType() {
            return tunType;
        }

        private void setTunType(int value) {
            bitField0 |= 0x2;
            tunType = value;
        }

        public boolean hasDlSep() {
            return (bitField0 & 0x4) != 0;
        }

        public int getDlSep() {
            return dlSep;
        }

        private void setDlSep(int value) {
            bitField0 |= 0x4;
            dlSep = value;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((bitField0 & 0x1) != 0) {
                output.writeInt32(1, gameType);
            }
            if ((bitField0 & 0x2) != 0) {
                output.writeInt32(2, tunType);
            }
            if ((bitField0 & 0x4) != 0) {
                output.writeInt32(3, dlSep);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0 & 0x1) != 0) {
                size += CodedOutputStream.computeInt32Size(1, gameType);
            }
            if ((bitField0 & 0x2) != 0) {
                size += CodedOutputStream.computeInt32Size(2, tunType);
            }
            if ((bitField0 & 0x4) != 0) {
                size += CodedOutputStream.computeInt32Size(3, dlSep);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ExtendParam();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ExtendParam other = (ExtendParam) arg1;
                    gameType = visitor.visitInt(hasGameType(), gameType, other.hasGameType(), other.gameType);
                    tunType = visitor.visitInt(hasTunType(), tunType, other.hasTunType(), other.tunType);
                    dlSep = visitor.visitInt(hasDlSep(), dlSep, other.hasDlSep(), other.dlSep);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    gameType = input.readInt32();
                                    bitField0 |= 0x1;
                                    break;
                                case 16:
                                    tunType = input.readInt32();
                                    bitField0 |= 0x2;
                                    break;
                                case 24:
                                    dlSep = input.readInt32();
                                    bitField0 |= 0x4;
                                    break;
                                default:
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (ExtendParam.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<ExtendParam>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static ExtendParam getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ExtendParam> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static ExtendParam parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ExtendParam, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public int getGameType() {
                return instance.getGameType();
            }

            public Builder setGameType(int value) {
                copyOnWrite();
                instance.setGameType(value);
                return this;
            }

            public int getTunType() {
                return instance.getTunType();
            }

            public Builder setTunType(int value) {
                copyOnWrite();
                instance.setTunType(value);
                return this;
            }

            public int getDlSep() {
                return instance.getDlSep();
            }

            public Builder setDlSep(int value) {
                copyOnWrite();
                instance.setDlSep(value);
                return this;
            }

        }
    }

    /**
     * Parameters of an SDK authority check; the request passes it on as it is.
     */
    public static final class CheckParam extends GeneratedMessageLite<CheckParam, CheckParam.Builder> {
        private static final CheckParam DEFAULT_INSTANCE = new CheckParam();
        private static volatile Parser<CheckParam> PARSER;
        private int bitField0;
        private String businessId = "";
        private String checkCode = "";
        private String tickCount = "";
        private String signDigest = "";

        private CheckParam() {
        }

        public boolean hasBusinessId() {
            return (bitField0 & 0x1) != 0;
        }

        public String getBusinessId() {
            return businessId;
        }

        private void setBusinessId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x1;
            businessId = value;
        }

        public boolean hasCheckCode() {
            return (bitField0 & 0x2) != 0;
        }

        public String getCheckCode() {
            return checkCode;
        }

        private void setCheckCode(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x2;
            checkCode = value;
        }

        public boolean hasTickCount() {
            return (bitField0 & 0x4) != 0;
        }

        public String getTickCount() {
            return tickCount;
        }

        private void setTickCount(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x4;
            tickCount = value;
        }

        public boolean hasSignDigest() {
            return (bitField0 & 0x8) != 0;
        }

        public String getSignDigest() {
            return signDigest;
        }

        private void setSignDigest(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x8;
            signDigest = value;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((bitField0 & 0x1) != 0) {
                output.writeString(1, businessId);
            }
            if ((bitField0 & 0x2) != 0) {
                output.writeString(2, checkCode);
            }
            if ((bitField0 & 0x4) != 0) {
                output.writeString(3, tickCount);
            }
            if ((bitField0 & 0x8) != 0) {
                output.writeString(4, signDigest);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0 & 0x1) != 0) {
                size += CodedOutputStream.computeStringSize(1, businessId);
            }
            if ((bitField0 & 0x2) != 0) {
                size += CodedOutputStream.computeStringSize(2, checkCode);
            }
            if ((bitField0 & 0x4) != 0) {
                size += CodedOutputStream.computeStringSize(3, tickCount);
            }
            if ((bitField0 & 0x8) != 0) {
                size += CodedOutputStream.computeStringSize(4, signDigest);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CheckParam();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    CheckParam other = (CheckParam) arg1;
                    businessId = visitor.visitString(hasBusinessId(), businessId, other.hasBusinessId(), other.businessId);
                    checkCode = visitor.visitString(hasCheckCode(), checkCode, other.hasCheckCode(), other.checkCode);
                    tickCount = visitor.visitString(hasTickCount(), tickCount, other.hasTickCount(), other.tickCount);
                    signDigest = visitor.visitString(hasSignDigest(), signDigest, other.hasSignDigest(), other.signDigest);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    businessId = input.readString();
                                    bitField0 |= 0x1;
                                    break;
                                case 18:
                                    checkCode = input.readString();
                                    bitField0 |= 0x2;
                                    break;
                                case 26:
                                    tickCount = input.readString();
                                    bitField0 |= 0x4;
                                    break;
                                case 34:
                                    signDigest = input.readString();
                                    bitField0 |= 0x8;
                                    break;
                                default:
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (CheckParam.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<CheckParam>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static CheckParam getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<CheckParam> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static CheckParam parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<CheckParam, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public String getBusinessId() {
                return instance.getBusinessId();
            }

            public Builder setBusinessId(String value) {
                copyOnWrite();
                instance.setBusinessId(value);
                return this;
            }

            public String getCheckCode() {
                return instance.getCheckCode();
            }

            public Builder setCheckCode(String value) {
                copyOnWrite();
                instance.setCheckCode(value);
                return this;
            }

            public String getTickCount() {
                return instance.getTickCount();
            }

            public Builder setTickCount(String value) {
                copyOnWrite();
                instance.setTickCount(value);
                return this;
            }

            public String getSignDigest() {
                return instance.getSignDigest();
            }

            public Builder setSignDigest(String value) {
                copyOnWrite();
                instance.setSignDigest(value);
                return this;
            }
        }
    }

    /**
     * Signature of one installed package, checked by the server.
     */
    public static final class PkgSign extends GeneratedMessageLite<PkgSign, PkgSign.Builder> {
        private static final PkgSign DEFAULT_INSTANCE = new PkgSign();
        private static volatile Parser<PkgSign> PARSER;
        private int bitField0;
        private String pkgName = "";
        private String sign = "";

        private PkgSign() {
        }

        public boolean hasPkgName() {
            return (bitField0 & 0x1) != 0;
        }

        public String getPkgName() {
            return pkgName;
        }

        private void setPkgName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x1;
            pkgName = value;
        }

        public boolean hasSign() {
            return (bitField0 & 0x2) != 0;
        }

        public String getSign() {
            return sign;
        }

        private void setSign(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x2;
            sign = value;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((bitField0 & 0x1) != 0) {
                output.writeString(1, pkgName);
            }
            if ((bitField0 & 0x2) != 0) {
                output.writeString(2, sign);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0 & 0x1) != 0) {
                size += CodedOutputStream.computeStringSize(1, pkgName);
            }
            if ((bitField0 & 0x2) != 0) {
                size += CodedOutputStream.computeStringSize(2, sign);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PkgSign();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    PkgSign other = (PkgSign) arg1;
                    pkgName = visitor.visitString(hasPkgName(), pkgName, other.hasPkgName(), other.pkgName);
                    sign = visitor.visitString(hasSign(), sign, other.hasSign(), other.sign);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    pkgName = input.readString();
                                    bitField0 |= 0x1;
                                    break;
                                case 18:
                                    sign = input.readString();
                                    bitField0 |= 0x2;
                                    break;
                                default:
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (PkgSign.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<PkgSign>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static PkgSign getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PkgSign> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static PkgSign parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PkgSign, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public String getPkgName() {
                return instance.getPkgName();
            }

            public Builder setPkgName(String value) {
                copyOnWrite();
                instance.setPkgName(value);
                return this;
            }

            public String getSign() {
                return instance.getSign();
            }

            public Builder setSign(String value) {
                copyOnWrite();
                instance.setSign(value);
                return this;
            }

        }
    }

    /**
     * The package signatures sent with an acc-config request.
     */
    public static final class ProtectInfo extends GeneratedMessageLite<ProtectInfo, ProtectInfo.Builder> {
        private static final ProtectInfo DEFAULT_INSTANCE = new ProtectInfo();
        private static volatile Parser<ProtectInfo> PARSER;
        private int bitField0;
        private Internal.ProtobufList<PkgSign> pkgSign = emptyProtobufList();

        private ProtectInfo() {
        }

        public List<PkgSign> getPkgSignList() {
            return pkgSign;
        }

        public int getPkgSignCount() {
            return pkgSign.size();
        }

        private void addPkgSign(PkgSign value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (!pkgSign.isModifiable()) {
                pkgSign = mutableCopy(pkgSign);
            }
            pkgSign.add(value);
        }

        private void addAllPkgSign(Iterable<? extends PkgSign> values) {
            if (!pkgSign.isModifiable()) {
                pkgSign = mutableCopy(pkgSign);
            }
            AbstractMessageLite.addAll(values, pkgSign);
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < pkgSign.size(); i++) {
                output.writeMessage(1, pkgSign.get(i));
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            for (int i = 0; i < pkgSign.size(); i++) {
                size += CodedOutputStream.computeMessageSize(1, pkgSign.get(i));
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ProtectInfo();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    pkgSign.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ProtectInfo other = (ProtectInfo) arg1;
                    pkgSign = visitor.visitList(pkgSign, other.pkgSign);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    if (!pkgSign.isModifiable()) {
                                        pkgSign = mutableCopy(pkgSign);
                                    }
                                    pkgSign.add(input.readMessage(PkgSign.parser(), registry));
                                    break;
                                default:
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (ProtectInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<ProtectInfo>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static ProtectInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ProtectInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static ProtectInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ProtectInfo, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder addPkgSign(PkgSign value) {
                copyOnWrite();
                instance.addPkgSign(value);
                return this;
            }

            public Builder addPkgSign(PkgSign.Builder value) {
                copyOnWrite();
                instance.addPkgSign(value.build());
                return this;
            }

            public Builder addAllPkgSign(Iterable<? extends PkgSign> values) {
                copyOnWrite();
                instance.addAllPkgSign(values);
                return this;
            }

        }
    }

    /**
     * Status of a game or open API that a request reports; passed on as it is.
     */
    public static final class StatusInfo extends GeneratedMessageLite<StatusInfo, StatusInfo.Builder> {
        private static final StatusInfo DEFAULT_INSTANCE = new StatusInfo();
        private static volatile Parser<StatusInfo> PARSER;
        private int bitField0;

        private StatusInfo() {
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new StatusInfo();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    StatusInfo other = (StatusInfo) arg1;
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default:
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (StatusInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<StatusInfo>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static StatusInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<StatusInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static StatusInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<StatusInfo, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

        }
    }
}
