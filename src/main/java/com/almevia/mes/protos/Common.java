package com.almevia.mes.protos;

public final class Common {
    private Common() {}
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public enum AdType
            implements com.google.protobuf.Internal.EnumLite {
        AD_TYPE_UNSPECIFIED(0),
        AD_TYPE_NATIVE(1),
        AD_TYPE_DISPLAY(2),
        AD_TYPE_INTERSTITIAL(3),
        AD_TYPE_VIDEO(4),
        UNRECOGNIZED(-1),
        ;

        public static final int AD_TYPE_UNSPECIFIED_VALUE = 0;
        public static final int AD_TYPE_NATIVE_VALUE = 1;
        public static final int AD_TYPE_DISPLAY_VALUE = 2;
        public static final int AD_TYPE_INTERSTITIAL_VALUE = 3;
        public static final int AD_TYPE_VIDEO_VALUE = 4;


        @java.lang.Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static AdType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static AdType forNumber(int value) {
            switch (value) {
                case 0: return AD_TYPE_UNSPECIFIED;
                case 1: return AD_TYPE_NATIVE;
                case 2: return AD_TYPE_DISPLAY;
                case 3: return AD_TYPE_INTERSTITIAL;
                case 4: return AD_TYPE_VIDEO;
                default: return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<AdType>
        internalGetValueMap() {
            return internalValueMap;
        }
        private static final com.google.protobuf.Internal.EnumLiteMap<
                AdType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<AdType>() {
                    public AdType findValueByNumber(int number) {
                        return AdType.forNumber(number);
                    }
                };

        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return AdTypeVerifier.INSTANCE;
        }

        private static final class AdTypeVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier
                    INSTANCE = new AdTypeVerifier();
            @java.lang.Override
            public boolean isInRange(int number) {
                return AdType.forNumber(number) != null;
            }
        };


        private final int value;

        private AdType(int value) {
            this.value = value;
        }
    }

    public enum OsType
            implements com.google.protobuf.Internal.EnumLite {
        OS_TYPE_UNSPECIFIED(0),
        OS_TYPE_IOS(1),
        OS_TYPE_ANDROID(2),
        OS_TYPE_IPADOS(3),
        UNRECOGNIZED(-1),
        ;

        public static final int OS_TYPE_UNSPECIFIED_VALUE = 0;
        public static final int OS_TYPE_IOS_VALUE = 1;
        public static final int OS_TYPE_ANDROID_VALUE = 2;
        public static final int OS_TYPE_IPADOS_VALUE = 3;


        @java.lang.Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static OsType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static OsType forNumber(int value) {
            switch (value) {
                case 0: return OS_TYPE_UNSPECIFIED;
                case 1: return OS_TYPE_IOS;
                case 2: return OS_TYPE_ANDROID;
                case 3: return OS_TYPE_IPADOS;
                default: return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<OsType>
        internalGetValueMap() {
            return internalValueMap;
        }
        private static final com.google.protobuf.Internal.EnumLiteMap<
                OsType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<OsType>() {
                    public OsType findValueByNumber(int number) {
                        return OsType.forNumber(number);
                    }
                };

        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return OsTypeVerifier.INSTANCE;
        }

        private static final class OsTypeVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier
                    INSTANCE = new OsTypeVerifier();
            @java.lang.Override
            public boolean isInRange(int number) {
                return OsType.forNumber(number) != null;
            }
        };


        private final int value;

        private OsType(int value) {
            this.value = value;
        }
    }

    public enum ImageType
            implements com.google.protobuf.Internal.EnumLite {
        IMAGE_TYPE_UNSPECIFIED(0),
        IMAGE_TYPE_JPEG(1),
        IMAGE_TYPE_PNG(2),
        IMAGE_TYPE_GIF(3),
        IMAGE_TYPE_WEBP(4),
        UNRECOGNIZED(-1),
        ;

        public static final int IMAGE_TYPE_UNSPECIFIED_VALUE = 0;
        public static final int IMAGE_TYPE_JPEG_VALUE = 1;
        public static final int IMAGE_TYPE_PNG_VALUE = 2;
        public static final int IMAGE_TYPE_GIF_VALUE = 3;
        public static final int IMAGE_TYPE_WEBP_VALUE = 4;


        @java.lang.Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static ImageType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static ImageType forNumber(int value) {
            switch (value) {
                case 0: return IMAGE_TYPE_UNSPECIFIED;
                case 1: return IMAGE_TYPE_JPEG;
                case 2: return IMAGE_TYPE_PNG;
                case 3: return IMAGE_TYPE_GIF;
                case 4: return IMAGE_TYPE_WEBP;
                default: return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<ImageType>
        internalGetValueMap() {
            return internalValueMap;
        }
        private static final com.google.protobuf.Internal.EnumLiteMap<
                ImageType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<ImageType>() {
                    public ImageType findValueByNumber(int number) {
                        return ImageType.forNumber(number);
                    }
                };

        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return ImageTypeVerifier.INSTANCE;
        }

        private static final class ImageTypeVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier
                    INSTANCE = new ImageTypeVerifier();
            @java.lang.Override
            public boolean isInRange(int number) {
                return ImageType.forNumber(number) != null;
            }
        };


        private final int value;

        private ImageType(int value) {
            this.value = value;
        }
    }

    public  static final class RequestContext extends
            com.google.protobuf.GeneratedMessageLite<
                    RequestContext, RequestContext.Builder> implements
            RequestContextOrBuilder {
        private RequestContext() {
        }
        // Cached result of the initialization check; 2 means not computed yet.
        private byte memoizedIsInitialized = 2;
        public static final int TS_MS_FIELD_NUMBER = 1;
        private long tsMs_;
        /**
         * @return The tsMs.
         */
        @java.lang.Override
        public long getTsMs() {
            return tsMs_;
        }
        /**
         * @param value The tsMs to set.
         */
        private void setTsMs(long value) {

            tsMs_ = value;
        }
        private void clearTsMs() {

            tsMs_ = 0L;
        }

        public static final int BID_REQUEST_FIELD_NUMBER = 2;
        private com.almevia.mes.protos.openrtb.BidRequest bidRequest_;
        @java.lang.Override
        public boolean hasBidRequest() {
            return bidRequest_ != null;
        }
        /**
         * @return The bidRequest.
         */
        @java.lang.Override
        public com.almevia.mes.protos.openrtb.BidRequest getBidRequest() {
            return bidRequest_ == null ? com.almevia.mes.protos.openrtb.BidRequest.getDefaultInstance() : bidRequest_;
        }
        private void setBidRequest(com.almevia.mes.protos.openrtb.BidRequest value) {
            value.getClass();
            bidRequest_ = value;

        }
        @SuppressWarnings("ReferenceEquality")
        private void mergeBidRequest(com.almevia.mes.protos.openrtb.BidRequest value) {
            value.getClass();
            if (bidRequest_ != null &&
                    bidRequest_ != com.almevia.mes.protos.openrtb.BidRequest.getDefaultInstance()) {
                bidRequest_ =
                        com.almevia.mes.protos.openrtb.BidRequest.newBuilder(bidRequest_).mergeFrom(value).buildPartial();
            } else {
                bidRequest_ = value;
            }

        }
        private void clearBidRequest() {  bidRequest_ = null;

        }

        public static final int IS_OPEN_RTB_REQUEST_FIELD_NUMBER = 3;
        private boolean isOpenRtbRequest_;
        /**
         * @return The isOpenRtbRequest.
         */
        @java.lang.Override
        public boolean getIsOpenRtbRequest() {
            return isOpenRtbRequest_;
        }
        /**
         * @param value The isOpenRtbRequest to set.
         */
        private void setIsOpenRtbRequest(boolean value) {

            isOpenRtbRequest_ = value;
        }
        private void clearIsOpenRtbRequest() {

            isOpenRtbRequest_ = false;
        }

        public static final int EXT_FIELD_NUMBER = 17;
        private com.almevia.mes.protos.Common.RequestContextExt ext_;
        @java.lang.Override
        public boolean hasExt() {
            return ext_ != null;
        }
        /**
         * @return The ext.
         */
        @java.lang.Override
        public com.almevia.mes.protos.Common.RequestContextExt getExt() {
            return ext_ == null ? com.almevia.mes.protos.Common.RequestContextExt.getDefaultInstance() : ext_;
        }
        private void setExt(com.almevia.mes.protos.Common.RequestContextExt value) {
            value.getClass();
            ext_ = value;

        }
        @SuppressWarnings("ReferenceEquality")
        private void mergeExt(com.almevia.mes.protos.Common.RequestContextExt value) {
            value.getClass();
            if (ext_ != null &&
                    ext_ != com.almevia.mes.protos.Common.RequestContextExt.getDefaultInstance()) {
                ext_ =
                        com.almevia.mes.protos.Common.RequestContextExt.newBuilder(ext_).mergeFrom(value).buildPartial();
            } else {
                ext_ = value;
            }

        }
        private void clearExt() {  ext_ = null;

        }

        public static com.almevia.mes.protos.Common.RequestContext parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static com.almevia.mes.protos.Common.RequestContext parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.almevia.mes.protos.Common.RequestContext parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static com.almevia.mes.protos.Common.RequestContext parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.almevia.mes.protos.Common.RequestContext parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static com.almevia.mes.protos.Common.RequestContext parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.almevia.mes.protos.Common.RequestContext parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static com.almevia.mes.protos.Common.RequestContext parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static com.almevia.mes.protos.Common.RequestContext parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static com.almevia.mes.protos.Common.RequestContext parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static com.almevia.mes.protos.Common.RequestContext parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static com.almevia.mes.protos.Common.RequestContext parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(com.almevia.mes.protos.Common.RequestContext prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        com.almevia.mes.protos.Common.RequestContext, Builder> implements
                com.almevia.mes.protos.Common.RequestContextOrBuilder {
            // Construct using com.almevia.mes.protos.Common.RequestContext.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * @return The tsMs.
             */
            @java.lang.Override
            public long getTsMs() {
                return instance.getTsMs();
            }
            /**
             * @param value The tsMs to set.
             * @return This builder for chaining.
             */
            public Builder setTsMs(long value) {
                copyOnWrite();
                instance.setTsMs(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearTsMs() {
                copyOnWrite();
                instance.clearTsMs();
                return this;
            }

            @java.lang.Override
            public boolean hasBidRequest() {
                return instance.hasBidRequest();
            }
            /**
             * @return The bidRequest.
             */
            @java.lang.Override
            public com.almevia.mes.protos.openrtb.BidRequest getBidRequest() {
                return instance.getBidRequest();
            }
            public Builder setBidRequest(com.almevia.mes.protos.openrtb.BidRequest value) {
                copyOnWrite();
                instance.setBidRequest(value);
                return this;
            }
            public Builder setBidRequest(
                    com.almevia.mes.protos.openrtb.BidRequest.Builder builderForValue) {
                copyOnWrite();
                instance.setBidRequest(builderForValue.build());
                return this;
            }
            public Builder mergeBidRequest(com.almevia.mes.protos.openrtb.BidRequest value) {
                copyOnWrite();
                instance.mergeBidRequest(value);
                return this;
            }
            public Builder clearBidRequest() {  copyOnWrite();
                instance.clearBidRequest();
                return this;
            }

            /**
             * @return The isOpenRtbRequest.
             */
            @java.lang.Override
            public boolean getIsOpenRtbRequest() {
                return instance.getIsOpenRtbRequest();
            }
            /**
             * @param value The isOpenRtbRequest to set.
             * @return This builder for chaining.
             */
            public Builder setIsOpenRtbRequest(boolean value) {
                copyOnWrite();
                instance.setIsOpenRtbRequest(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearIsOpenRtbRequest() {
                copyOnWrite();
                instance.clearIsOpenRtbRequest();
                return this;
            }

            @java.lang.Override
            public boolean hasExt() {
                return instance.hasExt();
            }
            /**
             * @return The ext.
             */
            @java.lang.Override
            public com.almevia.mes.protos.Common.RequestContextExt getExt() {
                return instance.getExt();
            }
            public Builder setExt(com.almevia.mes.protos.Common.RequestContextExt value) {
                copyOnWrite();
                instance.setExt(value);
                return this;
            }
            public Builder setExt(
                    com.almevia.mes.protos.Common.RequestContextExt.Builder builderForValue) {
                copyOnWrite();
                instance.setExt(builderForValue.build());
                return this;
            }
            public Builder mergeExt(com.almevia.mes.protos.Common.RequestContextExt value) {
                copyOnWrite();
                instance.mergeExt(value);
                return this;
            }
            public Builder clearExt() {  copyOnWrite();
                instance.clearExt();
                return this;
            }
        }
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new com.almevia.mes.protos.Common.RequestContext();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "tsMs_",
                            "bidRequest_",
                            "isOpenRtbRequest_",
                            "ext_",
                    };
                    java.lang.String info =
                            "\0\u0004\0\0\u0001\u0011\u0004\0\0\u0001\u0001\u0003\u0002\u0409\u0003\u0007\u0011\t";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<com.almevia.mes.protos.Common.RequestContext> parser = PARSER;
                    if (parser == null) {
                        synchronized (com.almevia.mes.protos.Common.RequestContext.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<com.almevia.mes.protos.Common.RequestContext>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final com.almevia.mes.protos.Common.RequestContext DEFAULT_INSTANCE;
        static {
            RequestContext defaultInstance = new RequestContext();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    RequestContext.class, defaultInstance);
        }

        public static com.almevia.mes.protos.Common.RequestContext getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<RequestContext> PARSER;

        public static com.google.protobuf.Parser<RequestContext> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface RequestContextOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * @return The tsMs.
         */
        long getTsMs();

        boolean hasBidRequest();
        /**
         * @return The bidRequest.
         */
        com.almevia.mes.protos.openrtb.BidRequest getBidRequest();

        /**
         * @return The isOpenRtbRequest.
         */
        boolean getIsOpenRtbRequest();

        boolean hasExt();
        /**
         * @return The ext.
         */
        com.almevia.mes.protos.Common.RequestContextExt getExt();
    }
    public  static final class RequestContextExt extends
            com.google.protobuf.GeneratedMessageLite<
                    RequestContextExt, RequestContextExt.Builder> implements
            RequestContextExtOrBuilder {
        private RequestContextExt() {
            docId_ = "";
            sessionId_ = "";
            source_ = "";
            placementId_ = "";
            buckets_ = emptyProtobufList();
            adSlotId_ = "";
            userId_ = "";
        }
        public static final int DOC_ID_FIELD_NUMBER = 1;
        private java.lang.String docId_;
        /**
         * @return The docId.
         */
        @java.lang.Override
        public java.lang.String getDocId() {
            return docId_;
        }
        /**
         * @return The bytes for docId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getDocIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(docId_);
        }
        /**
         * @param value The docId to set.
         */
        private void setDocId(
                java.lang.String value) {
            value.getClass();

            docId_ = value;
        }
        private void clearDocId() {

            docId_ = getDefaultInstance().getDocId();
        }
        /**
         * @param value The bytes for docId to set.
         */
        private void setDocIdBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            docId_ = value.toStringUtf8();

        }

        public static final int SESSION_ID_FIELD_NUMBER = 2;
        private java.lang.String sessionId_;
        /**
         * @return The sessionId.
         */
        @java.lang.Override
        public java.lang.String getSessionId() {
            return sessionId_;
        }
        /**
         * @return The bytes for sessionId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getSessionIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(sessionId_);
        }
        /**
         * @param value The sessionId to set.
         */
        private void setSessionId(
                java.lang.String value) {
            value.getClass();

            sessionId_ = value;
        }
        private void clearSessionId() {

            sessionId_ = getDefaultInstance().getSessionId();
        }
        /**
         * @param value The bytes for sessionId to set.
         */
        private void setSessionIdBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            sessionId_ = value.toStringUtf8();

        }

        public static final int SOURCE_FIELD_NUMBER = 3;
        private java.lang.String source_;
        /**
         * @return The source.
         */
        @java.lang.Override
        public java.lang.String getSource() {
            return source_;
        }
        /**
         * @return The bytes for source.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getSourceBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(source_);
        }
        /**
         * @param value The source to set.
         */
        private void setSource(
                java.lang.String value) {
            value.getClass();

            source_ = value;
        }
        private void clearSource() {

            source_ = getDefaultInstance().getSource();
        }
        /**
         * @param value The bytes for source to set.
         */
        private void setSourceBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            source_ = value.toStringUtf8();

        }

        public static final int POSITION_FIELD_NUMBER = 4;
        private int position_;
        /**
         * @return The position.
         */
        @java.lang.Override
        public int getPosition() {
            return position_;
        }
        /**
         * @param value The position to set.
         */
        private void setPosition(int value) {

            position_ = value;
        }
        private void clearPosition() {

            position_ = 0;
        }

        public static final int PLACEMENT_ID_FIELD_NUMBER = 5;
        private java.lang.String placementId_;
        /**
         * @return The placementId.
         */
        @java.lang.Override
        public java.lang.String getPlacementId() {
            return placementId_;
        }
        /**
         * @return The bytes for placementId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getPlacementIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(placementId_);
        }
        /**
         * @param value The placementId to set.
         */
        private void setPlacementId(
                java.lang.String value) {
            value.getClass();

            placementId_ = value;
        }
        private void clearPlacementId() {

            placementId_ = getDefaultInstance().getPlacementId();
        }
        /**
         * @param value The bytes for placementId to set.
         */
        private void setPlacementIdBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            placementId_ = value.toStringUtf8();

        }

        public static final int BUCKETS_FIELD_NUMBER = 6;
        private com.google.protobuf.Internal.ProtobufList<java.lang.String> buckets_;
        /**
         * @return A list containing the buckets.
         */
        @java.lang.Override
        public java.util.List<java.lang.String>
        getBucketsList() {
            return buckets_;
        }
        /**
         * @return The count of buckets.
         */
        @java.lang.Override
        public int getBucketsCount() {
            return buckets_.size();
        }
        /**
         * @param index The index of the element to return.
         * @return The buckets at the given index.
         */
        @java.lang.Override
        public java.lang.String getBuckets(int index) {
            return buckets_.get(index);
        }
        /**
         * @param index The index of the value to return.
         * @return The bytes of the buckets at the given index.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getBucketsBytes(int index) {
            return com.google.protobuf.ByteString.copyFromUtf8(
                    buckets_.get(index));
        }
        private void ensureBucketsIsMutable() {
            com.google.protobuf.Internal.ProtobufList<java.lang.String> tmp = buckets_;
            if (!tmp.isModifiable()) {
                buckets_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        /**
         * @param index The index to set the value at.
         * @param value The buckets to set.
         */
        private void setBuckets(
                int index, java.lang.String value) {
            value.getClass();
            ensureBucketsIsMutable();
            buckets_.set(index, value);
        }
        /**
         * @param value The buckets to add.
         */
        private void addBuckets(
                java.lang.String value) {
            value.getClass();
            ensureBucketsIsMutable();
            buckets_.add(value);
        }
        /**
         * @param values The buckets to add.
         */
        private void addAllBuckets(
                java.lang.Iterable<java.lang.String> values) {
            ensureBucketsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, buckets_);
        }
        private void clearBuckets() {
            buckets_ = emptyProtobufList();
        }
        /**
         * @param value The bytes of the buckets to add.
         */
        private void addBucketsBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            ensureBucketsIsMutable();
            buckets_.add(value.toStringUtf8());
        }

        public static final int AD_SLOT_ID_FIELD_NUMBER = 7;
        private java.lang.String adSlotId_;
        /**
         * @return The adSlotId.
         */
        @java.lang.Override
        public java.lang.String getAdSlotId() {
            return adSlotId_;
        }
        /**
         * @return The bytes for adSlotId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getAdSlotIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(adSlotId_);
        }
        /**
         * @param value The adSlotId to set.
         */
        private void setAdSlotId(
                java.lang.String value) {
            value.getClass();

            adSlotId_ = value;
        }
        private void clearAdSlotId() {

            adSlotId_ = getDefaultInstance().getAdSlotId();
        }
        /**
         * @param value The bytes for adSlotId to set.
         */
        private void setAdSlotIdBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            adSlotId_ = value.toStringUtf8();

        }

        public static final int USER_ID_FIELD_NUMBER = 8;
        private java.lang.String userId_;
        /**
         * @return The userId.
         */
        @java.lang.Override
        public java.lang.String getUserId() {
            return userId_;
        }
        /**
         * @return The bytes for userId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getUserIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(userId_);
        }
        /**
         * @param value The userId to set.
         */
        private void setUserId(
                java.lang.String value) {
            value.getClass();

            userId_ = value;
        }
        private void clearUserId() {

            userId_ = getDefaultInstance().getUserId();
        }
        /**
         * @param value The bytes for userId to set.
         */
        private void setUserIdBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            userId_ = value.toStringUtf8();

        }

        public static com.almevia.mes.protos.Common.RequestContextExt parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static com.almevia.mes.protos.Common.RequestContextExt parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.almevia.mes.protos.Common.RequestContextExt parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static com.almevia.mes.protos.Common.RequestContextExt parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.almevia.mes.protos.Common.RequestContextExt parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static com.almevia.mes.protos.Common.RequestContextExt parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.almevia.mes.protos.Common.RequestContextExt parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static com.almevia.mes.protos.Common.RequestContextExt parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static com.almevia.mes.protos.Common.RequestContextExt parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static com.almevia.mes.protos.Common.RequestContextExt parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static com.almevia.mes.protos.Common.RequestContextExt parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static com.almevia.mes.protos.Common.RequestContextExt parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(com.almevia.mes.protos.Common.RequestContextExt prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        com.almevia.mes.protos.Common.RequestContextExt, Builder> implements
                com.almevia.mes.protos.Common.RequestContextExtOrBuilder {
            // Construct using com.almevia.mes.protos.Common.RequestContextExt.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * @return The docId.
             */
            @java.lang.Override
            public java.lang.String getDocId() {
                return instance.getDocId();
            }
            /**
             * @return The bytes for docId.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getDocIdBytes() {
                return instance.getDocIdBytes();
            }
            /**
             * @param value The docId to set.
             * @return This builder for chaining.
             */
            public Builder setDocId(
                    java.lang.String value) {
                copyOnWrite();
                instance.setDocId(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearDocId() {
                copyOnWrite();
                instance.clearDocId();
                return this;
            }
            /**
             * @param value The bytes for docId to set.
             * @return This builder for chaining.
             */
            public Builder setDocIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setDocIdBytes(value);
                return this;
            }

            /**
             * @return The sessionId.
             */
            @java.lang.Override
            public java.lang.String getSessionId() {
                return instance.getSessionId();
            }
            /**
             * @return The bytes for sessionId.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getSessionIdBytes() {
                return instance.getSessionIdBytes();
            }
            /**
             * @param value The sessionId to set.
             * @return This builder for chaining.
             */
            public Builder setSessionId(
                    java.lang.String value) {
                copyOnWrite();
                instance.setSessionId(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearSessionId() {
                copyOnWrite();
                instance.clearSessionId();
                return this;
            }
            /**
             * @param value The bytes for sessionId to set.
             * @return This builder for chaining.
             */
            public Builder setSessionIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setSessionIdBytes(value);
                return this;
            }

            /**
             * @return The source.
             */
            @java.lang.Override
            public java.lang.String getSource() {
                return instance.getSource();
            }
            /**
             * @return The bytes for source.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getSourceBytes() {
                return instance.getSourceBytes();
            }
            /**
             * @param value The source to set.
             * @return This builder for chaining.
             */
            public Builder setSource(
                    java.lang.String value) {
                copyOnWrite();
                instance.setSource(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearSource() {
                copyOnWrite();
                instance.clearSource();
                return this;
            }
            /**
             * @param value The bytes for source to set.
             * @return This builder for chaining.
             */
            public Builder setSourceBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setSourceBytes(value);
                return this;
            }

            /**
             * @return The position.
             */
            @java.lang.Override
            public int getPosition() {
                return instance.getPosition();
            }
            /**
             * @param value The position to set.
             * @return This builder for chaining.
             */
            public Builder setPosition(int value) {
                copyOnWrite();
                instance.setPosition(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearPosition() {
                copyOnWrite();
                instance.clearPosition();
                return this;
            }

            /**
             * @return The placementId.
             */
            @java.lang.Override
            public java.lang.String getPlacementId() {
                return instance.getPlacementId();
            }
            /**
             * @return The bytes for placementId.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getPlacementIdBytes() {
                return instance.getPlacementIdBytes();
            }
            /**
             * @param value The placementId to set.
             * @return This builder for chaining.
             */
            public Builder setPlacementId(
                    java.lang.String value) {
                copyOnWrite();
                instance.setPlacementId(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearPlacementId() {
                copyOnWrite();
                instance.clearPlacementId();
                return this;
            }
            /**
             * @param value The bytes for placementId to set.
             * @return This builder for chaining.
             */
            public Builder setPlacementIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setPlacementIdBytes(value);
                return this;
            }

            /**
             * @return A list containing the buckets.
             */
            @java.lang.Override
            public java.util.List<java.lang.String>
            getBucketsList() {
                return java.util.Collections.unmodifiableList(
                        instance.getBucketsList());
            }
            /**
             * @return The count of buckets.
             */
            @java.lang.Override
            public int getBucketsCount() {
                return instance.getBucketsCount();
            }
            /**
             * @param index The index of the element to return.
             * @return The buckets at the given index.
             */
            @java.lang.Override
            public java.lang.String getBuckets(int index) {
                return instance.getBuckets(index);
            }
            /**
             * @param index The index of the value to return.
             * @return The bytes of the buckets at the given index.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getBucketsBytes(int index) {
                return instance.getBucketsBytes(index);
            }
            /**
             * @param index The index to set the value at.
             * @param value The buckets to set.
             * @return This builder for chaining.
             */
            public Builder setBuckets(
                    int index, java.lang.String value) {
                copyOnWrite();
                instance.setBuckets(index, value);
                return this;
            }
            /**
             * @param value The buckets to add.
             * @return This builder for chaining.
             */
            public Builder addBuckets(
                    java.lang.String value) {
                copyOnWrite();
                instance.addBuckets(value);
                return this;
            }
            /**
             * @param values The buckets to add.
             * @return This builder for chaining.
             */
            public Builder addAllBuckets(
                    java.lang.Iterable<java.lang.String> values) {
                copyOnWrite();
                instance.addAllBuckets(values);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearBuckets() {
                copyOnWrite();
                instance.clearBuckets();
                return this;
            }
            /**
             * @param value The bytes of the buckets to add.
             * @return This builder for chaining.
             */
            public Builder addBucketsBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.addBucketsBytes(value);
                return this;
            }

            /**
             * @return The adSlotId.
             */
            @java.lang.Override
            public java.lang.String getAdSlotId() {
                return instance.getAdSlotId();
            }
            /**
             * @return The bytes for adSlotId.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getAdSlotIdBytes() {
                return instance.getAdSlotIdBytes();
            }
            /**
             * @param value The adSlotId to set.
             * @return This builder for chaining.
             */
            public Builder setAdSlotId(
                    java.lang.String value) {
                copyOnWrite();
                instance.setAdSlotId(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearAdSlotId() {
                copyOnWrite();
                instance.clearAdSlotId();
                return this;
            }
            /**
             * @param value The bytes for adSlotId to set.
             * @return This builder for chaining.
             */
            public Builder setAdSlotIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setAdSlotIdBytes(value);
                return this;
            }

            /**
             * @return The userId.
             */
            @java.lang.Override
            public java.lang.String getUserId() {
                return instance.getUserId();
            }
            /**
             * @return The bytes for userId.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getUserIdBytes() {
                return instance.getUserIdBytes();
            }
            /**
             * @param value The userId to set.
             * @return This builder for chaining.
             */
            public Builder setUserId(
                    java.lang.String value) {
                copyOnWrite();
                instance.setUserId(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearUserId() {
                copyOnWrite();
                instance.clearUserId();
                return this;
            }
            /**
             * @param value The bytes for userId to set.
             * @return This builder for chaining.
             */
            public Builder setUserIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setUserIdBytes(value);
                return this;
            }
        }
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new com.almevia.mes.protos.Common.RequestContextExt();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "docId_",
                            "sessionId_",
                            "source_",
                            "position_",
                            "placementId_",
                            "buckets_",
                            "adSlotId_",
                            "userId_",
                    };
                    java.lang.String info =
                            "\0\b\0\0\u0001\b\b\0\u0001\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u000b\u0005\u0208\u0006\u021a\u0007\u0208\b\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<com.almevia.mes.protos.Common.RequestContextExt> parser = PARSER;
                    if (parser == null) {
                        synchronized (com.almevia.mes.protos.Common.RequestContextExt.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<com.almevia.mes.protos.Common.RequestContextExt>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final com.almevia.mes.protos.Common.RequestContextExt DEFAULT_INSTANCE;
        static {
            RequestContextExt defaultInstance = new RequestContextExt();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    RequestContextExt.class, defaultInstance);
        }

        public static com.almevia.mes.protos.Common.RequestContextExt getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<RequestContextExt> PARSER;

        public static com.google.protobuf.Parser<RequestContextExt> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface RequestContextExtOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * @return The docId.
         */
        java.lang.String getDocId();
        /**
         * @return The bytes for docId.
         */
        com.google.protobuf.ByteString
        getDocIdBytes();

        /**
         * @return The sessionId.
         */
        java.lang.String getSessionId();
        /**
         * @return The bytes for sessionId.
         */
        com.google.protobuf.ByteString
        getSessionIdBytes();

        /**
         * @return The source.
         */
        java.lang.String getSource();
        /**
         * @return The bytes for source.
         */
        com.google.protobuf.ByteString
        getSourceBytes();

        /**
         * @return The position.
         */
        int getPosition();

        /**
         * @return The placementId.
         */
        java.lang.String getPlacementId();
        /**
         * @return The bytes for placementId.
         */
        com.google.protobuf.ByteString
        getPlacementIdBytes();

        /**
         * @return A list containing the buckets.
         */
        java.util.List<java.lang.String>
        getBucketsList();
        /**
         * @return The count of buckets.
         */
        int getBucketsCount();
        /**
         * @param index The index of the element to return.
         * @return The buckets at the given index.
         */
        java.lang.String getBuckets(int index);
        /**
         * @param index The index of the value to return.
         * @return The bytes of the buckets at the given index.
         */
        com.google.protobuf.ByteString
        getBucketsBytes(int index);

        /**
         * @return The adSlotId.
         */
        java.lang.String getAdSlotId();
        /**
         * @return The bytes for adSlotId.
         */
        com.google.protobuf.ByteString
        getAdSlotIdBytes();

        /**
         * @return The userId.
         */
        java.lang.String getUserId();
        /**
         * @return The bytes for userId.
         */
        com.google.protobuf.ByteString
        getUserIdBytes();
    }
    public  static final class Ad extends
            com.google.protobuf.GeneratedMessageLite<
                    Ad, Ad.Builder> implements
            AdOrBuilder {
        private Ad() {
            title_ = "";
            body_ = "";
            advertiser_ = "";
            fullScreenshot_ = com.google.protobuf.ByteString.EMPTY;
            adScreenshot_ = com.google.protobuf.ByteString.EMPTY;
            key_ = "";
            adsetId_ = "";
        }
        // Cached result of the initialization check; 2 means not computed yet.
        private byte memoizedIsInitialized = 2;
        public static final int TS_MS_FIELD_NUMBER = 1;
        private long tsMs_;
        /**
         * @return The tsMs.
         */
        @java.lang.Override
        public long getTsMs() {
            return tsMs_;
        }
        /**
         * @param value The tsMs to set.
         */
        private void setTsMs(long value) {

            tsMs_ = value;
        }
        private void clearTsMs() {

            tsMs_ = 0L;
        }

        public static final int SEAT_BID_FIELD_NUMBER = 2;
        private com.almevia.mes.protos.openrtb.BidResponse.SeatBid seatBid_;
        @java.lang.Override
        public boolean hasSeatBid() {
            return seatBid_ != null;
        }
        /**
         * @return The seatBid.
         */
        @java.lang.Override
        public com.almevia.mes.protos.openrtb.BidResponse.SeatBid getSeatBid() {
            return seatBid_ == null ? com.almevia.mes.protos.openrtb.BidResponse.SeatBid.getDefaultInstance() : seatBid_;
        }
        private void setSeatBid(com.almevia.mes.protos.openrtb.BidResponse.SeatBid value) {
            value.getClass();
            seatBid_ = value;

        }
        @SuppressWarnings("ReferenceEquality")
        private void mergeSeatBid(com.almevia.mes.protos.openrtb.BidResponse.SeatBid value) {
            value.getClass();
            if (seatBid_ != null &&
                    seatBid_ != com.almevia.mes.protos.openrtb.BidResponse.SeatBid.getDefaultInstance()) {
                seatBid_ =
                        com.almevia.mes.protos.openrtb.BidResponse.SeatBid.newBuilder(seatBid_).mergeFrom(value).buildPartial();
            } else {
                seatBid_ = value;
            }

        }
        private void clearSeatBid() {  seatBid_ = null;

        }

        public static final int TITLE_FIELD_NUMBER = 3;
        private java.lang.String title_;
        /**
         * <pre>
         * Ad Title.
         * </pre>
         *
         * @return The title.
         */
        @java.lang.Override
        public java.lang.String getTitle() {
            return title_;
        }
        /**
         * <pre>
         * Ad Title.
         * </pre>
         *
         * @return The bytes for title.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getTitleBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(title_);
        }
        /**
         * <pre>
         * Ad Title.
         * </pre>
         *
         * @param value The title to set.
         */
        private void setTitle(
                java.lang.String value) {
            value.getClass();

            title_ = value;
        }
        /**
         * <pre>
         * Ad Title.
         * </pre>
         */
        private void clearTitle() {

            title_ = getDefaultInstance().getTitle();
        }
        /**
         * <pre>
         * Ad Title.
         * </pre>
         *
         * @param value The bytes for title to set.
         */
        private void setTitleBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            title_ = value.toStringUtf8();

        }

        public static final int BODY_FIELD_NUMBER = 4;
        private java.lang.String body_;
        /**
         * <pre>
         * Ad Body.
         * </pre>
         *
         * @return The body.
         */
        @java.lang.Override
        public java.lang.String getBody() {
            return body_;
        }
        /**
         * <pre>
         * Ad Body.
         * </pre>
         *
         * @return The bytes for body.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getBodyBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(body_);
        }
        /**
         * <pre>
         * Ad Body.
         * </pre>
         *
         * @param value The body to set.
         */
        private void setBody(
                java.lang.String value) {
            value.getClass();

            body_ = value;
        }
        /**
         * <pre>
         * Ad Body.
         * </pre>
         */
        private void clearBody() {

            body_ = getDefaultInstance().getBody();
        }
        /**
         * <pre>
         * Ad Body.
         * </pre>
         *
         * @param value The bytes for body to set.
         */
        private void setBodyBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            body_ = value.toStringUtf8();

        }

        public static final int TYPE_FIELD_NUMBER = 5;
        private int type_;
        /**
         * <pre>
         * Ad Type.
         * </pre>
         *
         * @return The enum numeric value on the wire for type.
         */
        @java.lang.Override
        public int getTypeValue() {
            return type_;
        }
        /**
         * <pre>
         * Ad Type.
         * </pre>
         *
         * @return The type.
         */
        @java.lang.Override
        public com.almevia.mes.protos.Common.AdType getType() {
            com.almevia.mes.protos.Common.AdType result = com.almevia.mes.protos.Common.AdType.forNumber(type_);
            return result == null ? com.almevia.mes.protos.Common.AdType.UNRECOGNIZED : result;
        }
        /**
         * <pre>
         * Ad Type.
         * </pre>
         *
         * @param value The enum numeric value on the wire for type to set.
         */
        private void setTypeValue(int value) {
            type_ = value;

        }
        /**
         * <pre>
         * Ad Type.
         * </pre>
         *
         * @param value The type to set.
         */
        private void setType(com.almevia.mes.protos.Common.AdType value) {
            type_ = value.getNumber();

        }
        /**
         * <pre>
         * Ad Type.
         * </pre>
         */
        private void clearType() {

            type_ = 0;
        }

        public static final int ADVERTISER_FIELD_NUMBER = 6;
        private java.lang.String advertiser_;
        /**
         * <pre>
         * Advertiser.
         * </pre>
         *
         * @return The advertiser.
         */
        @java.lang.Override
        public java.lang.String getAdvertiser() {
            return advertiser_;
        }
        /**
         * <pre>
         * Advertiser.
         * </pre>
         *
         * @return The bytes for advertiser.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getAdvertiserBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(advertiser_);
        }
        /**
         * <pre>
         * Advertiser.
         * </pre>
         *
         * @param value The advertiser to set.
         */
        private void setAdvertiser(
                java.lang.String value) {
            value.getClass();

            advertiser_ = value;
        }
        /**
         * <pre>
         * Advertiser.
         * </pre>
         */
        private void clearAdvertiser() {

            advertiser_ = getDefaultInstance().getAdvertiser();
        }
        /**
         * <pre>
         * Advertiser.
         * </pre>
         *
         * @param value The bytes for advertiser to set.
         */
        private void setAdvertiserBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            advertiser_ = value.toStringUtf8();

        }

        public static final int FULL_SCREENSHOT_FIELD_NUMBER = 7;
        private com.google.protobuf.ByteString fullScreenshot_;
        /**
         * <pre>
         * Full screenshot.
         * </pre>
         *
         * @return The fullScreenshot.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString getFullScreenshot() {
            return fullScreenshot_;
        }
        /**
         * <pre>
         * Full screenshot.
         * </pre>
         *
         * @param value The fullScreenshot to set.
         */
        private void setFullScreenshot(com.google.protobuf.ByteString value) {
            value.getClass();

            fullScreenshot_ = value;
        }
        /**
         * <pre>
         * Full screenshot.
         * </pre>
         */
        private void clearFullScreenshot() {

            fullScreenshot_ = getDefaultInstance().getFullScreenshot();
        }

        public static final int AD_SCREENSHOT_FIELD_NUMBER = 8;
        private com.google.protobuf.ByteString adScreenshot_;
        /**
         * <pre>
         * Ad screenshot.
         * </pre>
         *
         * @return The adScreenshot.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString getAdScreenshot() {
            return adScreenshot_;
        }
        /**
         * <pre>
         * Ad screenshot.
         * </pre>
         *
         * @param value The adScreenshot to set.
         */
        private void setAdScreenshot(com.google.protobuf.ByteString value) {
            value.getClass();

            adScreenshot_ = value;
        }
        /**
         * <pre>
         * Ad screenshot.
         * </pre>
         */
        private void clearAdScreenshot() {

            adScreenshot_ = getDefaultInstance().getAdScreenshot();
        }

        public static final int KEY_FIELD_NUMBER = 9;
        private java.lang.String key_;
        /**
         * @return The key.
         */
        @java.lang.Override
        public java.lang.String getKey() {
            return key_;
        }
        /**
         * @return The bytes for key.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getKeyBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(key_);
        }
        /**
         * @param value The key to set.
         */
        private void setKey(
                java.lang.String value) {
            value.getClass();

            key_ = value;
        }
        private void clearKey() {

            key_ = getDefaultInstance().getKey();
        }
        /**
         * @param value The bytes for key to set.
         */
        private void setKeyBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            key_ = value.toStringUtf8();

        }

        public static final int FULL_SCREENSHOT_TYPE_FIELD_NUMBER = 10;
        private int fullScreenshotType_;
        /**
         * @return The enum numeric value on the wire for fullScreenshotType.
         */
        @java.lang.Override
        public int getFullScreenshotTypeValue() {
            return fullScreenshotType_;
        }
        /**
         * @return The fullScreenshotType.
         */
        @java.lang.Override
        public com.almevia.mes.protos.Common.ImageType getFullScreenshotType() {
            com.almevia.mes.protos.Common.ImageType result = com.almevia.mes.protos.Common.ImageType.forNumber(fullScreenshotType_);
            return result == null ? com.almevia.mes.protos.Common.ImageType.UNRECOGNIZED : result;
        }
        /**
         * @param value The enum numeric value on the wire for fullScreenshotType to set.
         */
        private void setFullScreenshotTypeValue(int value) {
            fullScreenshotType_ = value;

        }
        /**
         * @param value The fullScreenshotType to set.
         */
        private void setFullScreenshotType(com.almevia.mes.protos.Common.ImageType value) {
            fullScreenshotType_ = value.getNumber();

        }
        private void clearFullScreenshotType() {

            fullScreenshotType_ = 0;
        }

        public static final int AD_SCREENSHOT_TYPE_FIELD_NUMBER = 11;
        private int adScreenshotType_;
        /**
         * @return The enum numeric value on the wire for adScreenshotType.
         */
        @java.lang.Override
        public int getAdScreenshotTypeValue() {
            return adScreenshotType_;
        }
        /**
         * @return The adScreenshotType.
         */
        @java.lang.Override
        public com.almevia.mes.protos.Common.ImageType getAdScreenshotType() {
            com.almevia.mes.protos.Common.ImageType result = com.almevia.mes.protos.Common.ImageType.forNumber(adScreenshotType_);
            return result == null ? com.almevia.mes.protos.Common.ImageType.UNRECOGNIZED : result;
        }
        /**
         * @param value The enum numeric value on the wire for adScreenshotType to set.
         */
        private void setAdScreenshotTypeValue(int value) {
            adScreenshotType_ = value;

        }
        /**
         * @param value The adScreenshotType to set.
         */
        private void setAdScreenshotType(com.almevia.mes.protos.Common.ImageType value) {
            adScreenshotType_ = value.getNumber();

        }
        private void clearAdScreenshotType() {

            adScreenshotType_ = 0;
        }

        public static final int ADSET_ID_FIELD_NUMBER = 12;
        private java.lang.String adsetId_;
        /**
         * <pre>
         * The ad set ID.
         * </pre>
         *
         * @return The adsetId.
         */
        @java.lang.Override
        public java.lang.String getAdsetId() {
            return adsetId_;
        }
        /**
         * <pre>
         * The ad set ID.
         * </pre>
         *
         * @return The bytes for adsetId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getAdsetIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(adsetId_);
        }
        /**
         * <pre>
         * The ad set ID.
         * </pre>
         *
         * @param value The adsetId to set.
         */
        private void setAdsetId(
                java.lang.String value) {
            value.getClass();

            adsetId_ = value;
        }
        /**
         * <pre>
         * The ad set ID.
         * </pre>
         */
        private void clearAdsetId() {

            adsetId_ = getDefaultInstance().getAdsetId();
        }
        /**
         * <pre>
         * The ad set ID.
         * </pre>
         *
         * @param value The bytes for adsetId to set.
         */
        private void setAdsetIdBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            adsetId_ = value.toStringUtf8();

        }

        public static com.almevia.mes.protos.Common.Ad parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static com.almevia.mes.protos.Common.Ad parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.almevia.mes.protos.Common.Ad parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static com.almevia.mes.protos.Common.Ad parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.almevia.mes.protos.Common.Ad parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static com.almevia.mes.protos.Common.Ad parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.almevia.mes.protos.Common.Ad parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static com.almevia.mes.protos.Common.Ad parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static com.almevia.mes.protos.Common.Ad parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static com.almevia.mes.protos.Common.Ad parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static com.almevia.mes.protos.Common.Ad parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static com.almevia.mes.protos.Common.Ad parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(com.almevia.mes.protos.Common.Ad prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        com.almevia.mes.protos.Common.Ad, Builder> implements
                com.almevia.mes.protos.Common.AdOrBuilder {
            // Construct using com.almevia.mes.protos.Common.Ad.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * @return The tsMs.
             */
            @java.lang.Override
            public long getTsMs() {
                return instance.getTsMs();
            }
            /**
             * @param value The tsMs to set.
             * @return This builder for chaining.
             */
            public Builder setTsMs(long value) {
                copyOnWrite();
                instance.setTsMs(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearTsMs() {
                copyOnWrite();
                instance.clearTsMs();
                return this;
            }

            @java.lang.Override
            public boolean hasSeatBid() {
                return instance.hasSeatBid();
            }
            /**
             * @return The seatBid.
             */
            @java.lang.Override
            public com.almevia.mes.protos.openrtb.BidResponse.SeatBid getSeatBid() {
                return instance.getSeatBid();
            }
            public Builder setSeatBid(com.almevia.mes.protos.openrtb.BidResponse.SeatBid value) {
                copyOnWrite();
                instance.setSeatBid(value);
                return this;
            }
            public Builder setSeatBid(
                    com.almevia.mes.protos.openrtb.BidResponse.SeatBid.Builder builderForValue) {
                copyOnWrite();
                instance.setSeatBid(builderForValue.build());
                return this;
            }
            public Builder mergeSeatBid(com.almevia.mes.protos.openrtb.BidResponse.SeatBid value) {
                copyOnWrite();
                instance.mergeSeatBid(value);
                return this;
            }
            public Builder clearSeatBid() {  copyOnWrite();
                instance.clearSeatBid();
                return this;
            }

            /**
             * <pre>
             * Ad Title.
             * </pre>
             *
             * @return The title.
             */
            @java.lang.Override
            public java.lang.String getTitle() {
                return instance.getTitle();
            }
            /**
             * <pre>
             * Ad Title.
             * </pre>
             *
             * @return The bytes for title.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getTitleBytes() {
                return instance.getTitleBytes();
            }
            /**
             * <pre>
             * Ad Title.
             * </pre>
             *
             * @param value The title to set.
             * @return This builder for chaining.
             */
            public Builder setTitle(
                    java.lang.String value) {
                copyOnWrite();
                instance.setTitle(value);
                return this;
            }
            /**
             * <pre>
             * Ad Title.
             * </pre>
             *
             * @return This builder for chaining.
             */
            public Builder clearTitle() {
                copyOnWrite();
                instance.clearTitle();
                return this;
            }
            /**
             * <pre>
             * Ad Title.
             * </pre>
             *
             * @param value The bytes for title to set.
             * @return This builder for chaining.
             */
            public Builder setTitleBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setTitleBytes(value);
                return this;
            }

            /**
             * <pre>
             * Ad Body.
             * </pre>
             *
             * @return The body.
             */
            @java.lang.Override
            public java.lang.String getBody() {
                return instance.getBody();
            }
            /**
             * <pre>
             * Ad Body.
             * </pre>
             *
             * @return The bytes for body.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getBodyBytes() {
                return instance.getBodyBytes();
            }
            /**
             * <pre>
             * Ad Body.
             * </pre>
             *
             * @param value The body to set.
             * @return This builder for chaining.
             */
            public Builder setBody(
                    java.lang.String value) {
                copyOnWrite();
                instance.setBody(value);
                return this;
            }
            /**
             * <pre>
             * Ad Body.
             * </pre>
             *
             * @return This builder for chaining.
             */
            public Builder clearBody() {
                copyOnWrite();
                instance.clearBody();
                return this;
            }
            /**
             * <pre>
             * Ad Body.
             * </pre>
             *
             * @param value The bytes for body to set.
             * @return This builder for chaining.
             */
            public Builder setBodyBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setBodyBytes(value);
                return this;
            }

            /**
             * <pre>
             * Ad Type.
             * </pre>
             *
             * @return The enum numeric value on the wire for type.
             */
            @java.lang.Override
            public int getTypeValue() {
                return instance.getTypeValue();
            }
            /**
             * <pre>
             * Ad Type.
             * </pre>
             *
             * @param value The enum numeric value on the wire for type to set.
             * @return This builder for chaining.
             */
            public Builder setTypeValue(int value) {
                copyOnWrite();
                instance.setTypeValue(value);
                return this;
            }
            /**
             * <pre>
             * Ad Type.
             * </pre>
             *
             * @return The type.
             */
            @java.lang.Override
            public com.almevia.mes.protos.Common.AdType getType() {
                return instance.getType();
            }
            /**
             * <pre>
             * Ad Type.
             * </pre>
             *
             * @param value The type to set.
             * @return This builder for chaining.
             */
            public Builder setType(com.almevia.mes.protos.Common.AdType value) {
                copyOnWrite();
                instance.setType(value);
                return this;
            }
            /**
             * <pre>
             * Ad Type.
             * </pre>
             *
             * @return This builder for chaining.
             */
            public Builder clearType() {
                copyOnWrite();
                instance.clearType();
                return this;
            }

            /**
             * <pre>
             * Advertiser.
             * </pre>
             *
             * @return The advertiser.
             */
            @java.lang.Override
            public java.lang.String getAdvertiser() {
                return instance.getAdvertiser();
            }
            /**
             * <pre>
             * Advertiser.
             * </pre>
             *
             * @return The bytes for advertiser.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getAdvertiserBytes() {
                return instance.getAdvertiserBytes();
            }
            /**
             * <pre>
             * Advertiser.
             * </pre>
             *
             * @param value The advertiser to set.
             * @return This builder for chaining.
             */
            public Builder setAdvertiser(
                    java.lang.String value) {
                copyOnWrite();
                instance.setAdvertiser(value);
                return this;
            }
            /**
             * <pre>
             * Advertiser.
             * </pre>
             *
             * @return This builder for chaining.
             */
            public Builder clearAdvertiser() {
                copyOnWrite();
                instance.clearAdvertiser();
                return this;
            }
            /**
             * <pre>
             * Advertiser.
             * </pre>
             *
             * @param value The bytes for advertiser to set.
             * @return This builder for chaining.
             */
            public Builder setAdvertiserBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setAdvertiserBytes(value);
                return this;
            }

            /**
             * <pre>
             * Full screenshot.
             * </pre>
             *
             * @return The fullScreenshot.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString getFullScreenshot() {
                return instance.getFullScreenshot();
            }
            /**
             * <pre>
             * Full screenshot.
             * </pre>
             *
             * @param value The fullScreenshot to set.
             * @return This builder for chaining.
             */
            public Builder setFullScreenshot(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setFullScreenshot(value);
                return this;
            }
            /**
             * <pre>
             * Full screenshot.
             * </pre>
             *
             * @return This builder for chaining.
             */
            public Builder clearFullScreenshot() {
                copyOnWrite();
                instance.clearFullScreenshot();
                return this;
            }

            /**
             * <pre>
             * Ad screenshot.
             * </pre>
             *
             * @return The adScreenshot.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString getAdScreenshot() {
                return instance.getAdScreenshot();
            }
            /**
             * <pre>
             * Ad screenshot.
             * </pre>
             *
             * @param value The adScreenshot to set.
             * @return This builder for chaining.
             */
            public Builder setAdScreenshot(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setAdScreenshot(value);
                return this;
            }
            /**
             * <pre>
             * Ad screenshot.
             * </pre>
             *
             * @return This builder for chaining.
             */
            public Builder clearAdScreenshot() {
                copyOnWrite();
                instance.clearAdScreenshot();
                return this;
            }

            /**
             * @return The key.
             */
            @java.lang.Override
            public java.lang.String getKey() {
                return instance.getKey();
            }
            /**
             * @return The bytes for key.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getKeyBytes() {
                return instance.getKeyBytes();
            }
            /**
             * @param value The key to set.
             * @return This builder for chaining.
             */
            public Builder setKey(
                    java.lang.String value) {
                copyOnWrite();
                instance.setKey(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearKey() {
                copyOnWrite();
                instance.clearKey();
                return this;
            }
            /**
             * @param value The bytes for key to set.
             * @return This builder for chaining.
             */
            public Builder setKeyBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setKeyBytes(value);
                return this;
            }

            /**
             * @return The enum numeric value on the wire for fullScreenshotType.
             */
            @java.lang.Override
            public int getFullScreenshotTypeValue() {
                return instance.getFullScreenshotTypeValue();
            }
            /**
             * @param value The enum numeric value on the wire for fullScreenshotType to set.
             * @return This builder for chaining.
             */
            public Builder setFullScreenshotTypeValue(int value) {
                copyOnWrite();
                instance.setFullScreenshotTypeValue(value);
                return this;
            }
            /**
             * @return The fullScreenshotType.
             */
            @java.lang.Override
            public com.almevia.mes.protos.Common.ImageType getFullScreenshotType() {
                return instance.getFullScreenshotType();
            }
            /**
             * @param value The fullScreenshotType to set.
             * @return This builder for chaining.
             */
            public Builder setFullScreenshotType(com.almevia.mes.protos.Common.ImageType value) {
                copyOnWrite();
                instance.setFullScreenshotType(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearFullScreenshotType() {
                copyOnWrite();
                instance.clearFullScreenshotType();
                return this;
            }

            /**
             * @return The enum numeric value on the wire for adScreenshotType.
             */
            @java.lang.Override
            public int getAdScreenshotTypeValue() {
                return instance.getAdScreenshotTypeValue();
            }
            /**
             * @param value The enum numeric value on the wire for adScreenshotType to set.
             * @return This builder for chaining.
             */
            public Builder setAdScreenshotTypeValue(int value) {
                copyOnWrite();
                instance.setAdScreenshotTypeValue(value);
                return this;
            }
            /**
             * @return The adScreenshotType.
             */
            @java.lang.Override
            public com.almevia.mes.protos.Common.ImageType getAdScreenshotType() {
                return instance.getAdScreenshotType();
            }
            /**
             * @param value The adScreenshotType to set.
             * @return This builder for chaining.
             */
            public Builder setAdScreenshotType(com.almevia.mes.protos.Common.ImageType value) {
                copyOnWrite();
                instance.setAdScreenshotType(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearAdScreenshotType() {
                copyOnWrite();
                instance.clearAdScreenshotType();
                return this;
            }

            /**
             * <pre>
             * The ad set ID.
             * </pre>
             *
             * @return The adsetId.
             */
            @java.lang.Override
            public java.lang.String getAdsetId() {
                return instance.getAdsetId();
            }
            /**
             * <pre>
             * The ad set ID.
             * </pre>
             *
             * @return The bytes for adsetId.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getAdsetIdBytes() {
                return instance.getAdsetIdBytes();
            }
            /**
             * <pre>
             * The ad set ID.
             * </pre>
             *
             * @param value The adsetId to set.
             * @return This builder for chaining.
             */
            public Builder setAdsetId(
                    java.lang.String value) {
                copyOnWrite();
                instance.setAdsetId(value);
                return this;
            }
            /**
             * <pre>
             * The ad set ID.
             * </pre>
             *
             * @return This builder for chaining.
             */
            public Builder clearAdsetId() {
                copyOnWrite();
                instance.clearAdsetId();
                return this;
            }
            /**
             * <pre>
             * The ad set ID.
             * </pre>
             *
             * @param value The bytes for adsetId to set.
             * @return This builder for chaining.
             */
            public Builder setAdsetIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setAdsetIdBytes(value);
                return this;
            }
        }
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new com.almevia.mes.protos.Common.Ad();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "tsMs_",
                            "seatBid_",
                            "title_",
                            "body_",
                            "type_",
                            "advertiser_",
                            "fullScreenshot_",
                            "adScreenshot_",
                            "key_",
                            "fullScreenshotType_",
                            "adScreenshotType_",
                            "adsetId_",
                    };
                    java.lang.String info =
                            "\0\f\0\0\u0001\f\f\0\0\u0001\u0001\u0003\u0002\u0409\u0003\u0208\u0004\u0208\u0005\f\u0006\u0208\u0007\n\b\n\t\u0208\n\f\u000b\f\f\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<com.almevia.mes.protos.Common.Ad> parser = PARSER;
                    if (parser == null) {
                        synchronized (com.almevia.mes.protos.Common.Ad.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<com.almevia.mes.protos.Common.Ad>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final com.almevia.mes.protos.Common.Ad DEFAULT_INSTANCE;
        static {
            Ad defaultInstance = new Ad();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    Ad.class, defaultInstance);
        }

        public static com.almevia.mes.protos.Common.Ad getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<Ad> PARSER;

        public static com.google.protobuf.Parser<Ad> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface AdOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * @return The tsMs.
         */
        long getTsMs();

        boolean hasSeatBid();
        /**
         * @return The seatBid.
         */
        com.almevia.mes.protos.openrtb.BidResponse.SeatBid getSeatBid();

        /**
         * <pre>
         * Ad Title.
         * </pre>
         *
         * @return The title.
         */
        java.lang.String getTitle();
        /**
         * <pre>
         * Ad Title.
         * </pre>
         *
         * @return The bytes for title.
         */
        com.google.protobuf.ByteString
        getTitleBytes();

        /**
         * <pre>
         * Ad Body.
         * </pre>
         *
         * @return The body.
         */
        java.lang.String getBody();
        /**
         * <pre>
         * Ad Body.
         * </pre>
         *
         * @return The bytes for body.
         */
        com.google.protobuf.ByteString
        getBodyBytes();

        /**
         * <pre>
         * Ad Type.
         * </pre>
         *
         * @return The enum numeric value on the wire for type.
         */
        int getTypeValue();
        /**
         * <pre>
         * Ad Type.
         * </pre>
         *
         * @return The type.
         */
        com.almevia.mes.protos.Common.AdType getType();

        /**
         * <pre>
         * Advertiser.
         * </pre>
         *
         * @return The advertiser.
         */
        java.lang.String getAdvertiser();
        /**
         * <pre>
         * Advertiser.
         * </pre>
         *
         * @return The bytes for advertiser.
         */
        com.google.protobuf.ByteString
        getAdvertiserBytes();

        /**
         * <pre>
         * Full screenshot.
         * </pre>
         *
         * @return The fullScreenshot.
         */
        com.google.protobuf.ByteString getFullScreenshot();

        /**
         * <pre>
         * Ad screenshot.
         * </pre>
         *
         * @return The adScreenshot.
         */
        com.google.protobuf.ByteString getAdScreenshot();

        /**
         * @return The key.
         */
        java.lang.String getKey();
        /**
         * @return The bytes for key.
         */
        com.google.protobuf.ByteString
        getKeyBytes();

        /**
         * @return The enum numeric value on the wire for fullScreenshotType.
         */
        int getFullScreenshotTypeValue();
        /**
         * @return The fullScreenshotType.
         */
        com.almevia.mes.protos.Common.ImageType getFullScreenshotType();

        /**
         * @return The enum numeric value on the wire for adScreenshotType.
         */
        int getAdScreenshotTypeValue();
        /**
         * @return The adScreenshotType.
         */
        com.almevia.mes.protos.Common.ImageType getAdScreenshotType();

        /**
         * <pre>
         * The ad set ID.
         * </pre>
         *
         * @return The adsetId.
         */
        java.lang.String getAdsetId();
        /**
         * <pre>
         * The ad set ID.
         * </pre>
         *
         * @return The bytes for adsetId.
         */
        com.google.protobuf.ByteString
        getAdsetIdBytes();
    }
}
