package com.almevia.mes.protos;

public final class AdReportEvents {
  private AdReportEvents() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public  static final class AdReportEvent extends
      com.google.protobuf.GeneratedMessageLite<
          AdReportEvent, AdReportEvent.Builder> implements
      AdReportEventOrBuilder {
    private AdReportEvent() {
      reason_ = "";
      description_ = "";
      org_ = "";
      app_ = "";
    }
    public static final int TS_MS_FIELD_NUMBER = 1;
    private long tsMs_;
    
    @java.lang.Override
    public long getTsMs() {
      return tsMs_;
    }
    private void setTsMs(long value) {
      
      tsMs_ = value;
    }
    private void clearTsMs() {
      
      tsMs_ = 0L;
    }

    public static final int REQUEST_CONTEXT_FIELD_NUMBER = 2;
    private com.almevia.mes.protos.Common.RequestContext requestContext_;
    @java.lang.Override
    public boolean hasRequestContext() {
      return requestContext_ != null;
    }
    @java.lang.Override
    public com.almevia.mes.protos.Common.RequestContext getRequestContext() {
      return requestContext_ == null ? com.almevia.mes.protos.Common.RequestContext.getDefaultInstance() : requestContext_;
    }
    private void setRequestContext(com.almevia.mes.protos.Common.RequestContext value) {
      value.getClass();
  requestContext_ = value;
      
      }
    @SuppressWarnings("ReferenceEquality")
    private void mergeRequestContext(com.almevia.mes.protos.Common.RequestContext value) {
      value.getClass();
  if (requestContext_ != null &&
          requestContext_ != com.almevia.mes.protos.Common.RequestContext.getDefaultInstance()) {
        requestContext_ =
          com.almevia.mes.protos.Common.RequestContext.newBuilder(requestContext_).mergeFrom(value).buildPartial();
      } else {
        requestContext_ = value;
      }
      
    }
    private void clearRequestContext() {  requestContext_ = null;
      
    }

    public static final int AD_FIELD_NUMBER = 3;
    private com.almevia.mes.protos.Common.Ad ad_;
    @java.lang.Override
    public boolean hasAd() {
      return ad_ != null;
    }
    @java.lang.Override
    public com.almevia.mes.protos.Common.Ad getAd() {
      return ad_ == null ? com.almevia.mes.protos.Common.Ad.getDefaultInstance() : ad_;
    }
    private void setAd(com.almevia.mes.protos.Common.Ad value) {
      value.getClass();
  ad_ = value;
      
      }
    @SuppressWarnings("ReferenceEquality")
    private void mergeAd(com.almevia.mes.protos.Common.Ad value) {
      value.getClass();
  if (ad_ != null &&
          ad_ != com.almevia.mes.protos.Common.Ad.getDefaultInstance()) {
        ad_ =
          com.almevia.mes.protos.Common.Ad.newBuilder(ad_).mergeFrom(value).buildPartial();
      } else {
        ad_ = value;
      }
      
    }
    private void clearAd() {  ad_ = null;
      
    }

    public static final int REASON_FIELD_NUMBER = 4;
    private java.lang.String reason_;
    @java.lang.Override
    public java.lang.String getReason() {
      return reason_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getReasonBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(reason_);
    }
    
    
    private void setReason(
        java.lang.String value) {
      value.getClass();
  
      reason_ = value;
    }
    private void clearReason() {
      
      reason_ = getDefaultInstance().getReason();
    }
    private void setReasonBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      reason_ = value.toStringUtf8();
      
    }

    public static final int DESCRIPTION_FIELD_NUMBER = 5;
    private java.lang.String description_;
    @java.lang.Override
    public java.lang.String getDescription() {
      return description_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDescriptionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(description_);
    }
    
    
    private void setDescription(
        java.lang.String value) {
      value.getClass();
  
      description_ = value;
    }
    private void clearDescription() {
      
      description_ = getDefaultInstance().getDescription();
    }
    private void setDescriptionBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      description_ = value.toStringUtf8();
      
    }

    public static final int OS_FIELD_NUMBER = 6;
    private int os_;
    @java.lang.Override
    public int getOsValue() {
      return os_;
    }
    @java.lang.Override
    public com.almevia.mes.protos.Common.OsType getOs() {
      com.almevia.mes.protos.Common.OsType result = com.almevia.mes.protos.Common.OsType.forNumber(os_);
      return result == null ? com.almevia.mes.protos.Common.OsType.UNRECOGNIZED : result;
    }
    private void setOsValue(int value) {
      os_ = value;
    }
    private void setOs(com.almevia.mes.protos.Common.OsType value) {
      os_ = value.getNumber();
      
    }
    private void clearOs() {
      
      os_ = 0;
    }

    public static final int ORG_FIELD_NUMBER = 7;
    private java.lang.String org_;
    @java.lang.Override
    public java.lang.String getOrg() {
      return org_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getOrgBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(org_);
    }
    
    
    private void setOrg(
        java.lang.String value) {
      value.getClass();
  
      org_ = value;
    }
    private void clearOrg() {
      
      org_ = getDefaultInstance().getOrg();
    }
    private void setOrgBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      org_ = value.toStringUtf8();
      
    }

    public static final int APP_FIELD_NUMBER = 8;
    private java.lang.String app_;
    @java.lang.Override
    public java.lang.String getApp() {
      return app_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAppBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(app_);
    }
    
    
    private void setApp(
        java.lang.String value) {
      value.getClass();
  
      app_ = value;
    }
    private void clearApp() {
      
      app_ = getDefaultInstance().getApp();
    }
    private void setAppBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      app_ = value.toStringUtf8();
      
    }

    public static com.almevia.mes.protos.AdReportEvents.AdReportEvent parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.almevia.mes.protos.AdReportEvents.AdReportEvent parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.almevia.mes.protos.AdReportEvents.AdReportEvent parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.almevia.mes.protos.AdReportEvents.AdReportEvent parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.almevia.mes.protos.AdReportEvents.AdReportEvent parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.almevia.mes.protos.AdReportEvents.AdReportEvent parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.almevia.mes.protos.AdReportEvents.AdReportEvent parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.almevia.mes.protos.AdReportEvents.AdReportEvent parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.almevia.mes.protos.AdReportEvents.AdReportEvent parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.almevia.mes.protos.AdReportEvents.AdReportEvent parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.almevia.mes.protos.AdReportEvents.AdReportEvent parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.almevia.mes.protos.AdReportEvents.AdReportEvent parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.almevia.mes.protos.AdReportEvents.AdReportEvent prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.almevia.mes.protos.AdReportEvents.AdReportEvent, Builder> implements
        com.almevia.mes.protos.AdReportEvents.AdReportEventOrBuilder {
      // Construct using com.almevia.mes.protos.AdReportEvents.AdReportEvent.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public long getTsMs() {
        return instance.getTsMs();
      }
      public Builder setTsMs(long value) {
        copyOnWrite();
        instance.setTsMs(value);
        return this;
      }
      public Builder clearTsMs() {
        copyOnWrite();
        instance.clearTsMs();
        return this;
      }

      @java.lang.Override
      public boolean hasRequestContext() {
        return instance.hasRequestContext();
      }
      @java.lang.Override
      public com.almevia.mes.protos.Common.RequestContext getRequestContext() {
        return instance.getRequestContext();
      }
      public Builder setRequestContext(com.almevia.mes.protos.Common.RequestContext value) {
        copyOnWrite();
        instance.setRequestContext(value);
        return this;
        }
      public Builder setRequestContext(
          com.almevia.mes.protos.Common.RequestContext.Builder builderForValue) {
        copyOnWrite();
        instance.setRequestContext(builderForValue.build());
        return this;
      }
      public Builder mergeRequestContext(com.almevia.mes.protos.Common.RequestContext value) {
        copyOnWrite();
        instance.mergeRequestContext(value);
        return this;
      }
      public Builder clearRequestContext() {
        copyOnWrite();
        instance.clearRequestContext();
        return this;
      }

      @java.lang.Override
      public boolean hasAd() {
        return instance.hasAd();
      }
      @java.lang.Override
      public com.almevia.mes.protos.Common.Ad getAd() {
        return instance.getAd();
      }
      public Builder setAd(com.almevia.mes.protos.Common.Ad value) {
        copyOnWrite();
        instance.setAd(value);
        return this;
        }
      public Builder setAd(
          com.almevia.mes.protos.Common.Ad.Builder builderForValue) {
        copyOnWrite();
        instance.setAd(builderForValue.build());
        return this;
      }
      public Builder mergeAd(com.almevia.mes.protos.Common.Ad value) {
        copyOnWrite();
        instance.mergeAd(value);
        return this;
      }
      public Builder clearAd() {
        copyOnWrite();
        instance.clearAd();
        return this;
      }

      @java.lang.Override
      public java.lang.String getReason() {
        return instance.getReason();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getReasonBytes() {
        return instance.getReasonBytes();
      }
      public Builder setReason(
          java.lang.String value) {
        copyOnWrite();
        instance.setReason(value);
        return this;
      }
      public Builder clearReason() {
        copyOnWrite();
        instance.clearReason();
        return this;
      }
      public Builder setReasonBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setReasonBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getDescription() {
        return instance.getDescription();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getDescriptionBytes() {
        return instance.getDescriptionBytes();
      }
      public Builder setDescription(
          java.lang.String value) {
        copyOnWrite();
        instance.setDescription(value);
        return this;
      }
      public Builder clearDescription() {
        copyOnWrite();
        instance.clearDescription();
        return this;
      }
      public Builder setDescriptionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDescriptionBytes(value);
        return this;
      }

      @java.lang.Override
      public int getOsValue() {
        return instance.getOsValue();
      }
      public Builder setOsValue(int value) {
        copyOnWrite();
        instance.setOsValue(value);
        return this;
      }
      @java.lang.Override
      public com.almevia.mes.protos.Common.OsType getOs() {
        return instance.getOs();
      }
      public Builder setOs(com.almevia.mes.protos.Common.OsType value) {
        copyOnWrite();
        instance.setOs(value);
        return this;
      }
      public Builder clearOs() {
        copyOnWrite();
        instance.clearOs();
        return this;
      }

      @java.lang.Override
      public java.lang.String getOrg() {
        return instance.getOrg();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getOrgBytes() {
        return instance.getOrgBytes();
      }
      public Builder setOrg(
          java.lang.String value) {
        copyOnWrite();
        instance.setOrg(value);
        return this;
      }
      public Builder clearOrg() {
        copyOnWrite();
        instance.clearOrg();
        return this;
      }
      public Builder setOrgBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setOrgBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getApp() {
        return instance.getApp();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAppBytes() {
        return instance.getAppBytes();
      }
      public Builder setApp(
          java.lang.String value) {
        copyOnWrite();
        instance.setApp(value);
        return this;
      }
      public Builder clearApp() {
        copyOnWrite();
        instance.clearApp();
        return this;
      }
      public Builder setAppBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAppBytes(value);
        return this;
      }

    }
    private byte memoizedIsInitialized = 2;
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.almevia.mes.protos.AdReportEvents.AdReportEvent();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "tsMs_",
              "requestContext_",
              "ad_",
              "reason_",
              "description_",
              "os_",
              "org_",
              "app_",
            };
            // Field layout descriptor read by the protobuf lite runtime.
            java.lang.String info =
                "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0002\u0001\u0003\u0002\u0409\u0003\u0409" +
                "\u0004\u0208\u0005\u0208\u0006\f\u0007\u0208\b\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.almevia.mes.protos.AdReportEvents.AdReportEvent> parser = PARSER;
          if (parser == null) {
            synchronized (com.almevia.mes.protos.AdReportEvents.AdReportEvent.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.almevia.mes.protos.AdReportEvents.AdReportEvent>(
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


    private static final com.almevia.mes.protos.AdReportEvents.AdReportEvent DEFAULT_INSTANCE;
    static {
      AdReportEvent defaultInstance = new AdReportEvent();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        AdReportEvent.class, defaultInstance);
    }

    public static com.almevia.mes.protos.AdReportEvents.AdReportEvent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<AdReportEvent> PARSER;

    public static com.google.protobuf.Parser<AdReportEvent> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface AdReportEventOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    long getTsMs();

    boolean hasRequestContext();
    com.almevia.mes.protos.Common.RequestContext getRequestContext();

    boolean hasAd();
    com.almevia.mes.protos.Common.Ad getAd();

    java.lang.String getReason();
    com.google.protobuf.ByteString
        getReasonBytes();

    java.lang.String getDescription();
    com.google.protobuf.ByteString
        getDescriptionBytes();

    int getOsValue();
    com.almevia.mes.protos.Common.OsType getOs();

    java.lang.String getOrg();
    com.google.protobuf.ByteString
        getOrgBytes();

    java.lang.String getApp();
    com.google.protobuf.ByteString
        getAppBytes();
  }
}
