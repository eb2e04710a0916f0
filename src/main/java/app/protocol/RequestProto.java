package app.protocol;

import com.google.protobuf.*;

import java.io.IOException;
import java.util.List;

/**
 * The request message of the engine's HTTP protocol (protobuf lite), built by RequestFactory.
 */
public final class RequestProto {

    private RequestProto() {
    }

    /**
     * One engine request: the common header, the request type, the game and the login.
     */
    public static final class Request extends GeneratedMessageLite<Request, Request.Builder> {
        private static final Request DEFAULT_INSTANCE = new Request();
        private static volatile Parser<Request> PARSER;
        private int bitField0;
        private CommProto.CommHeader header;
        private CommProto.ExtendParam extendParam;
        private int type;
        private String gameId = "";
        private int gameIdNum;
        private String platform = "";
        private Internal.ProtobufList<CommProto.StatusInfo> gameStatus = emptyProtobufList();
        private Internal.ProtobufList<CommProto.StatusInfo> openApiStatus = emptyProtobufList();
        private int loginType;
        private String openId = "";
        private String token = "";
        private CommProto.CheckParam checkParam;
        private CommProto.ProtectInfo protectInfo;
        private int zone;
        private int serverType;
        private int originNodeCnt;
        private int worldId;
        private int pingCount;
        private int netType;
        private Internal.ProtobufList<TcsMessages.UserState> pingNodes = emptyProtobufList();
        private Internal.ProtobufList<TcsMessages.UserState> pingNodesDown = emptyProtobufList();

        private Request() {
        }

        public boolean hasHeader() {
            return (bitField0 & 0x1) != 0;
        }

        public CommProto.CommHeader getHeader() {
            return header == null ? CommProto.CommHeader.getDefaultInstance() : header;
        }

        private void setHeader(CommProto.CommHeader value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x1;
            header = value;
        }

        public boolean hasExtendParam() {
            return (bitField0 & 0x2) != 0;
        }

        public CommProto.ExtendParam getExtendParam() {
            return extendParam == null ? CommProto.ExtendParam.getDefaultInstance() : extendParam;
        }

        private void setExtendParam(CommProto.ExtendParam value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x2;
            extendParam = value;
        }

        public boolean hasType() {
            return (bitField0 & 0x4) != 0;
        }

        public TcsMessages.ErrorCode3 getType() {
            TcsMessages.ErrorCode3 result = TcsMessages.ErrorCode3.forNumber(type);
            return result == null ? TcsMessages.ErrorCode3.values()[0] : result;
        }

        private void setType(TcsMessages.ErrorCode3 value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x4;
            type = value.getNumber();
        }

        public boolean hasGameId() {
            return (bitField0 & 0x8) != 0;
        }

        public String getGameId() {
            return gameId;
        }

        private void setGameId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x8;
            gameId = value;
        }

        public boolean hasGameIdNum() {
            return (bitField0 & 0x10) != 0;
        }

        public int getGameIdNum() {
            return gameIdNum;
        }

        private void setGameIdNum(int value) {
            bitField0 |= 0x10;
            gameIdNum = value;
        }

        public boolean hasPlatform() {
            return (bitField0 & 0x20) != 0;
        }

        public String getPlatform() {
            return platform;
        }

        private void setPlatform(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x20;
            platform = value;
        }

        public List<CommProto.StatusInfo> getGameStatusList() {
            return gameStatus;
        }

        public int getGameStatusCount() {
            return gameStatus.size();
        }

        private void addGameStatus(CommProto.StatusInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (!gameStatus.isModifiable()) {
                gameStatus = mutableCopy(gameStatus);
            }
            gameStatus.add(value);
        }

        private void addAllGameStatus(Iterable<? extends CommProto.StatusInfo> values) {
            if (!gameStatus.isModifiable()) {
                gameStatus = mutableCopy(gameStatus);
            }
            AbstractMessageLite.addAll(values, gameStatus);
        }

        public List<CommProto.StatusInfo> getOpenApiStatusList() {
            return openApiStatus;
        }

        public int getOpenApiStatusCount() {
            return openApiStatus.size();
        }

        private void addOpenApiStatus(CommProto.StatusInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (!openApiStatus.isModifiable()) {
                openApiStatus = mutableCopy(openApiStatus);
            }
            openApiStatus.add(value);
        }

        private void addAllOpenApiStatus(Iterable<? extends CommProto.StatusInfo> values) {
            if (!openApiStatus.isModifiable()) {
                openApiStatus = mutableCopy(openApiStatus);
            }
            AbstractMessageLite.addAll(values, openApiStatus);
        }

        public boolean hasLoginType() {
            return (bitField0 & 0x100) != 0;
        }

        public TcsMessages.LoginType2 getLoginType() {
            TcsMessages.LoginType2 result = TcsMessages.LoginType2.forNumber(loginType);
            return result == null ? TcsMessages.LoginType2.values()[0] : result;
        }

        private void setLoginType(TcsMessages.LoginType2 value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x100;
            loginType = value.getNumber();
        }

        public boolean hasOpenId() {
            return (bitField0 & 0x200) != 0;
        }

        public String getOpenId() {
            return openId;
        }

        private void setOpenId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x200;
            openId = value;
        }

        public boolean hasToken() {
            return (bitField0 & 0x400) != 0;
        }

        public String getToken() {
            return token;
        }

        private void setToken(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x400;
            token = value;
        }

        public boolean hasCheckParam() {
            return (bitField0 & 0x800) != 0;
        }

        public CommProto.CheckParam getCheckParam() {
            return checkParam == null ? CommProto.CheckParam.getDefaultInstance() : checkParam;
        }

        private void setCheckParam(CommProto.CheckParam value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x800;
            checkParam = value;
        }

        public boolean hasProtectInfo() {
            return (bitField0 & 0x1000) != 0;
        }

        public CommProto.ProtectInfo getProtectInfo() {
            return protectInfo == null ? CommProto.ProtectInfo.getDefaultInstance() : protectInfo;
        }

        private void setProtectInfo(CommProto.ProtectInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x1000;
            protectInfo = value;
        }

        public boolean hasZone() {
            return (bitField0 & 0x2000) != 0;
        }

        public int getZone() {
            return zone;
        }

        private void setZone(int value) {
            bitField0 |= 0x2000;
            zone = value;
        }

        public boolean hasServerType() {
            return (bitField0 & 0x4000) != 0;
        }

        public int getServerType() {
            return serverType;
        }

        private void setServerType(int value) {
            bitField0 |= 0x4000;
            serverType = value;
        }

        public boolean hasOriginNodeCnt() {
            return (bitField0 & 0x8000) != 0;
        }

        public int getOriginNodeCnt() {
            return originNodeCnt;
        }

        private void setOriginNodeCnt(int value) {
            bitField0 |= 0x8000;
            originNodeCnt = value;
        }

        public boolean hasWorldId() {
            return (bitField0 & 0x10000) != 0;
        }

        public int getWorldId() {
            return worldId;
        }

        private void setWorldId(int value) {
            bitField0 |= 0x10000;
            worldId = value;
        }

        public boolean hasPingCount() {
            return (bitField0 & 0x20000) != 0;
        }

        public int getPingCount() {
            return pingCount;
        }

        private void setPingCount(int value) {
            bitField0 |= 0x20000;
            pingCount = value;
        }

        public boolean hasNetType() {
            return (bitField0 & 0x40000) != 0;
        }

        public int getNetType() {
            return netType;
        }

        private void setNetType(int value) {
            bitField0 |= 0x40000;
            netType = value;
        }

        public List<TcsMessages.UserState> getPingNodesList() {
            return pingNodes;
        }

        private void addAllPingNodes(Iterable<? extends TcsMessages.UserState> values) {
            if (!pingNodes.isModifiable()) {
                pingNodes = mutableCopy(pingNodes);
            }
            AbstractMessageLite.addAll(values, pingNodes);
        }

        public List<TcsMessages.UserState> getPingNodesDownList() {
            return pingNodesDown;
        }

        private void addAllPingNodesDown(Iterable<? extends TcsMessages.UserState> values) {
            if (!pingNodesDown.isModifiable()) {
                pingNodesDown = mutableCopy(pingNodesDown);
            }
            AbstractMessageLite.addAll(values, pingNodesDown);
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((bitField0 & 0x1) != 0) {
                output.writeMessage(1, getHeader());
            }
            if ((bitField0 & 0x2) != 0) {
                output.writeMessage(2, getExtendParam());
            }
            if ((bitField0 & 0x4) != 0) {
                output.writeEnum(3, type);
            }
            if ((bitField0 & 0x8) != 0) {
                output.writeString(4, gameId);
            }
            if ((bitField0 & 0x10) != 0) {
                output.writeInt32(5, gameIdNum);
            }
            if ((bitField0 & 0x20) != 0) {
                output.writeString(6, platform);
            }
            for (int i = 0; i < gameStatus.size(); i++) {
                output.writeMessage(7, gameStatus.get(i));
            }
            for (int i = 0; i < openApiStatus.size(); i++) {
                output.writeMessage(8, openApiStatus.get(i));
            }
            if ((bitField0 & 0x100) != 0) {
                output.writeEnum(9, loginType);
            }
            if ((bitField0 & 0x200) != 0) {
                output.writeString(10, openId);
            }
            if ((bitField0 & 0x400) != 0) {
                output.writeString(11, token);
            }
            if ((bitField0 & 0x800) != 0) {
                output.writeMessage(12, getCheckParam());
            }
            if ((bitField0 & 0x1000) != 0) {
                output.writeMessage(13, getProtectInfo());
            }
            if ((bitField0 & 0x2000) != 0) {
                output.writeInt32(14, zone);
            }
            if ((bitField0 & 0x4000) != 0) {
                output.writeInt32(15, serverType);
            }
            if ((bitField0 & 0x8000) != 0) {
                output.writeInt32(16, originNodeCnt);
            }
            if ((bitField0 & 0x10000) != 0) {
                output.writeInt32(17, worldId);
            }
            if ((bitField0 & 0x20000) != 0) {
                output.writeInt32(20, pingCount);
            }
            if ((bitField0 & 0x40000) != 0) {
                output.writeInt32(21, netType);
            }
            for (int i = 0; i < pingNodes.size(); i++) {
                output.writeMessage(18, pingNodes.get(i));
            }
            for (int i = 0; i < pingNodesDown.size(); i++) {
                output.writeMessage(19, pingNodesDown.get(i));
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
                size += CodedOutputStream.computeMessageSize(1, getHeader());
            }
            if ((bitField0 & 0x2) != 0) {
                size += CodedOutputStream.computeMessageSize(2, getExtendParam());
            }
            if ((bitField0 & 0x4) != 0) {
                size += CodedOutputStream.computeEnumSize(3, type);
            }
            if ((bitField0 & 0x8) != 0) {
                size += CodedOutputStream.computeStringSize(4, gameId);
            }
            if ((bitField0 & 0x10) != 0) {
                size += CodedOutputStream.computeInt32Size(5, gameIdNum);
            }
            if ((bitField0 & 0x20) != 0) {
                size += CodedOutputStream.computeStringSize(6, platform);
            }
            for (int i = 0; i < gameStatus.size(); i++) {
                size += CodedOutputStream.computeMessageSize(7, gameStatus.get(i));
            }
            for (int i = 0; i < openApiStatus.size(); i++) {
                size += CodedOutputStream.computeMessageSize(8, openApiStatus.get(i));
            }
            if ((bitField0 & 0x100) != 0) {
                size += CodedOutputStream.computeEnumSize(9, loginType);
            }
            if ((bitField0 & 0x200) != 0) {
                size += CodedOutputStream.computeStringSize(10, openId);
            }
            if ((bitField0 & 0x400) != 0) {
                size += CodedOutputStream.computeStringSize(11, token);
            }
            if ((bitField0 & 0x800) != 0) {
                size += CodedOutputStream.computeMessageSize(12, getCheckParam());
            }
            if ((bitField0 & 0x1000) != 0) {
                size += CodedOutputStream.computeMessageSize(13, getProtectInfo());
            }
            if ((bitField0 & 0x2000) != 0) {
                size += CodedOutputStream.computeInt32Size(14, zone);
            }
            if ((bitField0 & 0x4000) != 0) {
                size += CodedOutputStream.computeInt32Size(15, serverType);
            }
            if ((bitField0 & 0x8000) != 0) {
                size += CodedOutputStream.computeInt32Size(16, originNodeCnt);
            }
            if ((bitField0 & 0x10000) != 0) {
                size += CodedOutputStream.computeInt32Size(17, worldId);
            }
            if ((bitField0 & 0x20000) != 0) {
                size += CodedOutputStream.computeInt32Size(20, pingCount);
            }
            if ((bitField0 & 0x40000) != 0) {
                size += CodedOutputStream.computeInt32Size(21, netType);
            }
            for (int i = 0; i < pingNodes.size(); i++) {
                size += CodedOutputStream.computeMessageSize(18, pingNodes.get(i));
            }
            for (int i = 0; i < pingNodesDown.size(); i++) {
                size += CodedOutputStream.computeMessageSize(19, pingNodesDown.get(i));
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
                    return new Request();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    gameStatus.makeImmutable();
                    openApiStatus.makeImmutable();
                    pingNodes.makeImmutable();
                    pingNodesDown.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Request other = (Request) arg1;
                    header = visitor.visitMessage(header, other.header);
                    extendParam = visitor.visitMessage(extendParam, other.extendParam);
                    type = visitor.visitInt(hasType(), type, other.hasType(), other.type);
                    gameId = visitor.visitString(hasGameId(), gameId, other.hasGameId(), other.gameId);
                    gameIdNum = visitor.visitInt(hasGameIdNum(), gameIdNum, other.hasGameIdNum(), other.gameIdNum);
                    platform = visitor.visitString(hasPlatform(), platform, other.hasPlatform(), other.platform);
                    gameStatus = visitor.visitList(gameStatus, other.gameStatus);
                    openApiStatus = visitor.visitList(openApiStatus, other.openApiStatus);
                    loginType = visitor.visitInt(hasLoginType(), loginType, other.hasLoginType(), other.loginType);
                    openId = visitor.visitString(hasOpenId(), openId, other.hasOpenId(), other.openId);
                    token = visitor.visitString(hasToken(), token, other.hasToken(), other.token);
                    checkParam = visitor.visitMessage(checkParam, other.checkParam);
                    protectInfo = visitor.visitMessage(protectInfo, other.protectInfo);
                    zone = visitor.visitInt(hasZone(), zone, other.hasZone(), other.zone);
                    serverType = visitor.visitInt(hasServerType(), serverType, other.hasServerType(), other.serverType);
                    originNodeCnt = visitor.visitInt(hasOriginNodeCnt(), originNodeCnt, other.hasOriginNodeCnt(), other.originNodeCnt);
                    worldId = visitor.visitInt(hasWorldId(), worldId, other.hasWorldId(), other.worldId);
                    pingCount = visitor.visitInt(hasPingCount(), pingCount, other.hasPingCount(), other.pingCount);
                    netType = visitor.visitInt(hasNetType(), netType, other.hasNetType(), other.netType);
                    pingNodes = visitor.visitList(pingNodes, other.pingNodes);
                    pingNodesDown = visitor.visitList(pingNodesDown, other.pingNodesDown);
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
                                case 10: {
                                    CommProto.CommHeader value = input.readMessage(CommProto.CommHeader.parser(), registry);
                                    header = header == null ? value : header.toBuilder().mergeFrom(value).buildPartial();
                                    bitField0 |= 0x1;
                                    break;
                                }
                                case 18: {
                                    CommProto.ExtendParam value = input.readMessage(CommProto.ExtendParam.parser(), registry);
                                    extendParam = extendParam == null ? value : extendParam.toBuilder().mergeFrom(value).buildPartial();
                                    bitField0 |= 0x2;
                                    break;
                                }
                                case 24:
                                    type = input.readEnum();
                                    bitField0 |= 0x4;
                                    break;
                                case 34:
                                    gameId = input.readString();
                                    bitField0 |= 0x8;
                                    break;
                                case 40:
                                    gameIdNum = input.readInt32();
                                    bitField0 |= 0x10;
                                    break;
                                case 50:
                                    platform = input.readString();
                                    bitField0 |= 0x20;
                                    break;
                                case 58:
                                    if (!gameStatus.isModifiable()) {
                                        gameStatus = mutableCopy(gameStatus);
                                    }
                                    gameStatus.add(input.readMessage(CommProto.StatusInfo.parser(), registry));
                                    break;
                                case 66:
                                    if (!openApiStatus.isModifiable()) {
                                        openApiStatus = mutableCopy(openApiStatus);
                                    }
                                    openApiStatus.add(input.readMessage(CommProto.StatusInfo.parser(), registry));
                                    break;
                                case 72:
                                    loginType = input.readEnum();
                                    bitField0 |= 0x100;
                                    break;
                                case 82:
                                    openId = input.readString();
                                    bitField0 |= 0x200;
                                    break;
                                case 90:
                                    token = input.readString();
                                    bitField0 |= 0x400;
                                    break;
                                case 98: {
                                    CommProto.CheckParam value = input.readMessage(CommProto.CheckParam.parser(), registry);
                                    checkParam = checkParam == null ? value : checkParam.toBuilder().mergeFrom(value).buildPartial();
                                    bitField0 |= 0x800;
                                    break;
                                }
                                case 106: {
                                    CommProto.ProtectInfo value = input.readMessage(CommProto.ProtectInfo.parser(), registry);
                                    protectInfo = protectInfo == null ? value : protectInfo.toBuilder().mergeFrom(value).buildPartial();
                                    bitField0 |= 0x1000;
                                    break;
                                }
                                case 112:
                                    zone = input.readInt32();
                                    bitField0 |= 0x2000;
                                    break;
                                case 120:
                                    serverType = input.readInt32();
                                    bitField0 |= 0x4000;
                                    break;
                                case 128:
                                    originNodeCnt = input.readInt32();
                                    bitField0 |= 0x8000;
                                    break;
                                case 136:
                                    worldId = input.readInt32();
                                    bitField0 |= 0x10000;
                                    break;
                                case 160:
                                    pingCount = input.readInt32();
                                    bitField0 |= 0x20000;
                                    break;
                                case 168:
                                    netType = input.readInt32();
                                    bitField0 |= 0x40000;
                                    break;
                                case 146:
                                    if (!pingNodes.isModifiable()) {
                                        pingNodes = mutableCopy(pingNodes);
                                    }
                                    pingNodes.add(input.readMessage(TcsMessages.UserState.parser(), registry));
                                    break;
                                case 154:
                                    if (!pingNodesDown.isModifiable()) {
                                        pingNodesDown = mutableCopy(pingNodesDown);
                                    }
                                    pingNodesDown.add(input.readMessage(TcsMessages.UserState.parser(), registry));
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
                        synchronized (Request.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<Request>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static Request getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Request> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Request parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Request, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public CommProto.CommHeader getHeader() {
                return instance.getHeader();
            }

            public Builder setHeader(CommProto.CommHeader value) {
                copyOnWrite();
                instance.setHeader(value);
                return this;
            }

            public CommProto.ExtendParam getExtendParam() {
                return instance.getExtendParam();
            }

            public Builder setExtendParam(CommProto.ExtendParam value) {
                copyOnWrite();
                instance.setExtendParam(value);
                return this;
            }

            public TcsMessages.ErrorCode3 getType() {
                return instance.getType();
            }

            public Builder setType(TcsMessages.ErrorCode3 value) {
                copyOnWrite();
                instance.setType(value);
                return this;
            }

            public String getGameId() {
                return instance.getGameId();
            }

            public Builder setGameId(String value) {
                copyOnWrite();
                instance.setGameId(value);
                return this;
            }

            public int getGameIdNum() {
                return instance.getGameIdNum();
            }

            public Builder setGameIdNum(int value) {
                copyOnWrite();
                instance.setGameIdNum(value);
                return this;
            }

            public String getPlatform() {
                return instance.getPlatform();
            }

            public Builder setPlatform(String value) {
                copyOnWrite();
                instance.setPlatform(value);
                return this;
            }

            public Builder addGameStatus(CommProto.StatusInfo value) {
                copyOnWrite();
                instance.addGameStatus(value);
                return this;
            }

            public Builder addGameStatus(CommProto.StatusInfo.Builder value) {
                copyOnWrite();
                instance.addGameStatus(value.build());
                return this;
            }

            public Builder addAllGameStatus(Iterable<? extends CommProto.StatusInfo> values) {
                copyOnWrite();
                instance.addAllGameStatus(values);
                return this;
            }

            public Builder addOpenApiStatus(CommProto.StatusInfo value) {
                copyOnWrite();
                instance.addOpenApiStatus(value);
                return this;
            }

            public Builder addOpenApiStatus(CommProto.StatusInfo.Builder value) {
                copyOnWrite();
                instance.addOpenApiStatus(value.build());
                return this;
            }

            public Builder addAllOpenApiStatus(Iterable<? extends CommProto.StatusInfo> values) {
                copyOnWrite();
                instance.addAllOpenApiStatus(values);
                return this;
            }

            public TcsMessages.LoginType2 getLoginType() {
                return instance.getLoginType();
            }

            public Builder setLoginType(TcsMessages.LoginType2 value) {
                copyOnWrite();
                instance.setLoginType(value);
                return this;
            }

            public String getOpenId() {
                return instance.getOpenId();
            }

            public Builder setOpenId(String value) {
                copyOnWrite();
                instance.setOpenId(value);
                return this;
            }

            public String getToken() {
                return instance.getToken();
            }

            public Builder setToken(String value) {
                copyOnWrite();
                instance.setToken(value);
                return this;
            }

            public CommProto.CheckParam getCheckParam() {
                return instance.getCheckParam();
            }

            public Builder setCheckParam(CommProto.CheckParam value) {
                copyOnWrite();
                instance.setCheckParam(value);
                return this;
            }

            public CommProto.ProtectInfo getProtectInfo() {
                return instance.getProtectInfo();
            }

            public Builder setProtectInfo(CommProto.ProtectInfo value) {
                copyOnWrite();
                instance.setProtectInfo(value);
                return this;
            }

            public int getZone() {
                return instance.getZone();
            }

            public Builder setZone(int value) {
                copyOnWrite();
                instance.setZone(value);
                return this;
            }

            public int getServerType() {
                return instance.getServerType();
            }

            public Builder setServerType(int value) {
                copyOnWrite();
                instance.setServerType(value);
                return this;
            }

            public int getOriginNodeCnt() {
                return instance.getOriginNodeCnt();
            }

            public Builder setOriginNodeCnt(int value) {
                copyOnWrite();
                instance.setOriginNodeCnt(value);
                return this;
            }

            public int getWorldId() {
                return instance.getWorldId();
            }

            public Builder setWorldId(int value) {
                copyOnWrite();
                instance.setWorldId(value);
                return this;
            }

            public int getPingCount() {
                return instance.getPingCount();
            }

            public Builder setPingCount(int value) {
                copyOnWrite();
                instance.setPingCount(value);
                return this;
            }

            public int getNetType() {
                return instance.getNetType();
            }

            public Builder setNetType(int value) {
                copyOnWrite();
                instance.setNetType(value);
                return this;
            }

            public Builder addAllPingNodes(Iterable<? extends TcsMessages.UserState> values) {
                copyOnWrite();
                instance.addAllPingNodes(values);
                return this;
            }

            public Builder addAllPingNodesDown(Iterable<? extends TcsMessages.UserState> values) {
                copyOnWrite();
                instance.addAllPingNodesDown(values);
                return this;
            }

        }
    }
}
