package com.almevia.mes.protos;

public final class AdHideEvents {
  private AdHideEvents() {}

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public interface AdHideEventOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    long getTsMs();

    boolean hasRequestContext();
    Common.RequestContext getRequestContext();

    boolean hasAd();
    Common.Ad getAd();

    java.lang.String getReason();
    com.google.protobuf.ByteString
        getReasonBytes();

    int getOsValue();
    Common.OsType getOs();

    java.lang.String getOrg();
    com.google.protobuf.ByteString
        getOrgBytes();

    java.lang.String getApp();
    com.google.protobuf.ByteString
        getAppBytes();
  }

  public static final class AdHideEvent extends
      com.google.protobuf.GeneratedMessageLite<
          AdHideEvent, AdHideEvent.Builder> implements
      AdHideEventOrBuilder {
    private byte memoizedIsInitialized = 2;

    private AdHideEvent() {
      reason_ = "";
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
    private Common.RequestContext requestContext_;
    @java.lang.Override
    public boolean hasRequestContext() {
      return requestContext_ != null;
    }
    @java.lang.Override
    public Common.RequestContext getRequestContext() {
      return requestContext_ == null ? Common.RequestContext.getDefaultInstance() : requestContext_;
    }
    private void setRequestContext(Common.RequestContext value) {
      java.util.Objects.requireNonNull(value);
      requestContext_ = value;
    }
    private void mergeRequestContext(Common.RequestContext value) {
      value.getClass();
  if (requestContext_ != null &&
          requestContext_ != Common.RequestContext.getDefaultInstance()) {
        requestContext_ =
          Common.RequestContext.newBuilder(requestContext_).mergeFrom(value).buildPartial();
      } else {
        requestContext_ = value;
      }

    }
    private void clearRequestContext() {  requestContext_ = null;

    }

    public static final int AD_FIELD_NUMBER = 3;
    private Common.Ad ad_;
    @java.lang.Override
    public boolean hasAd() {
      return ad_ != null;
    }
    @java.lang.Override
    public Common.Ad getAd() {
      return ad_ == null ? Common.Ad.getDefaultInstance() : ad_;
    }
    private void setAd(Common.Ad value) {
      java.util.Objects.requireNonNull(value);
      ad_ = value;
    }
    private void mergeAd(Common.Ad value) {
      value.getClass();
  if (ad_ != null &&
          ad_ != Common.Ad.getDefaultInstance()) {
        ad_ =
          Common.Ad.newBuilder(ad_).mergeFrom(value).buildPartial();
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
      java.util.Objects.requireNonNull(value);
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

    public static final int OS_FIELD_NUMBER = 5;
    private int os_;
    @java.lang.Override
    public int getOsValue() {
      return os_;
    }
    @java.lang.Override
    public Common.OsType getOs() {
      Common.OsType result = Common.OsType.forNumber(os_);
      return result == null ? Common.OsType.UNRECOGNIZED : result;
    }
    private void setOsValue(int value) {
        os_ = value;
    }
    private void setOs(Common.OsType value) {
      os_ = value.getNumber();

    }
    private void clearOs() {

      os_ = 0;
    }

    public static final int ORG_FIELD_NUMBER = 6;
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
      java.util.Objects.requireNonNull(value);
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

    public static final int APP_FIELD_NUMBER = 7;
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
      java.util.Objects.requireNonNull(value);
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

    public static AdHideEvent parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AdHideEvent parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AdHideEvent parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AdHideEvent parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AdHideEvent parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static AdHideEvent parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AdHideEvent parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AdHideEvent parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AdHideEvent parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static AdHideEvent parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AdHideEvent parseFrom(java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static AdHideEvent parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(AdHideEvent prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          AdHideEvent, Builder> implements
        AdHideEventOrBuilder {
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
      public Common.RequestContext getRequestContext() {
        return instance.getRequestContext();
      }
      public Builder setRequestContext(Common.RequestContext value) {
        copyOnWrite();
        instance.setRequestContext(value);
        return this;
      }
      public Builder setRequestContext(
          Common.RequestContext.Builder builderForValue) {
        copyOnWrite();
        instance.setRequestContext(builderForValue.build());
        return this;
      }
      public Builder mergeRequestContext(Common.RequestContext value) {
        copyOnWrite();
        instance.mergeRequestContext(value);
        return this;
      }
      public Builder clearRequestContext() {  copyOnWrite();
        instance.clearRequestContext();
        return this;
      }

      @java.lang.Override
      public boolean hasAd() {
        return instance.hasAd();
      }
      @java.lang.Override
      public Common.Ad getAd() {
        return instance.getAd();
      }
      public Builder setAd(Common.Ad value) {
        copyOnWrite();
        instance.setAd(value);
        return this;
      }
      public Builder setAd(
          Common.Ad.Builder builderForValue) {
        copyOnWrite();
        instance.setAd(builderForValue.build());
        return this;
      }
      public Builder mergeAd(Common.Ad value) {
        copyOnWrite();
        instance.mergeAd(value);
        return this;
      }
      public Builder clearAd() {  copyOnWrite();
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
      public int getOsValue() {
        return instance.getOsValue();
      }
      public Builder setOsValue(int value) {
        copyOnWrite();
        instance.setOsValue(value);
        return this;
      }
      @java.lang.Override
      public Common.OsType getOs() {
        return instance.getOs();
      }
      public Builder setOs(Common.OsType value) {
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
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object firstArg, java.lang.Object secondArg) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new AdHideEvent();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "tsMs_",
            "requestContext_",
            "ad_",
            "reason_",
            "os_",
            "org_",
            "app_",
          };
          java.lang.String info =
              "\0\u0007\0\0\u0001\u0007\u0007\0\0\u0002\u0001\u0003\u0002\u0409\u0003\u0409\u0004\u0208\u0005\f\u0006\u0208\u0007\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<AdHideEvent> parser = PARSER;
          if (parser == null) {
            synchronized (AdHideEvent.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<AdHideEvent>(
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
        memoizedIsInitialized = (byte) (firstArg == null ? 0 : 1);
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final AdHideEvent DEFAULT_INSTANCE;
    static {
      AdHideEvent defaultInstance = new AdHideEvent();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        AdHideEvent.class, defaultInstance);
    }

    public static AdHideEvent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<AdHideEvent> PARSER;

    public static com.google.protobuf.Parser<AdHideEvent> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
