package com.almevia.mes.protos;

public final class AdImpressionEvents {
  private AdImpressionEvents() {}

  public static void registerAllExtensions(
          com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public interface AdImpressionEventOrBuilder extends
          com.google.protobuf.MessageLiteOrBuilder {

    /**
     * @return The tsMs.
     */
    long getTsMs();

    /**
     * @return Whether the requestContext field is set.
     */
    boolean hasRequestContext();
    /**
     * @return The requestContext.
     */
    Common.RequestContext getRequestContext();

    /**
     * @return Whether the ad field is set.
     */
    boolean hasAd();
    /**
     * @return The ad.
     */
    Common.Ad getAd();

    /**
     * @return The enum numeric value on the wire for os.
     */
    int getOsValue();
    /**
     * @return The os.
     */
    Common.OsType getOs();

    /**
     * @return The org.
     */
    String getOrg();
    /**
     * @return The bytes for org.
     */
    com.google.protobuf.ByteString
    getOrgBytes();

    /**
     * @return The app.
     */
    String getApp();
    /**
     * @return The bytes for app.
     */
    com.google.protobuf.ByteString
    getAppBytes();
  }
  public static final class AdImpressionEvent extends
          com.google.protobuf.GeneratedMessageLite<
                  AdImpressionEvent, AdImpressionEvent.Builder> implements
          AdImpressionEventOrBuilder {
    private AdImpressionEvent() {
      org_ = "";
      app_ = "";
    }
    public static final int TS_MS_FIELD_NUMBER = 1;
    private long tsMs_;
    /**
     * @return The tsMs.
     */
    @Override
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

    public static final int REQUEST_CONTEXT_FIELD_NUMBER = 2;
    private Common.RequestContext requestContext_;
    @Override
    public boolean hasRequestContext() {
      return requestContext_ != null;
    }
    /**
     * @return The requestContext.
     */
    @Override
    public Common.RequestContext getRequestContext() {
      return requestContext_ == null ? Common.RequestContext.getDefaultInstance() : requestContext_;
    }
    private void setRequestContext(Common.RequestContext value) {
      value.getClass();
      requestContext_ = value;
    }
    @SuppressWarnings("ReferenceEquality")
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
    private void clearRequestContext() {
      requestContext_ = null;
    }

    public static final int AD_FIELD_NUMBER = 3;
    private Common.Ad ad_;
    @Override
    public boolean hasAd() {
      return ad_ != null;
    }
    /**
     * @return The ad.
     */
    @Override
    public Common.Ad getAd() {
      return ad_ == null ? Common.Ad.getDefaultInstance() : ad_;
    }
    private void setAd(Common.Ad value) {
      value.getClass();
      ad_ = value;
    }
    @SuppressWarnings("ReferenceEquality")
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
    private void clearAd() {
      ad_ = null;
    }

    public static final int OS_FIELD_NUMBER = 4;
    private int os_;
    /**
     * @return The enum numeric value on the wire for os.
     */
    @Override
    public int getOsValue() {
      return os_;
    }
    /**
     * @return The os.
     */
    @Override
    public Common.OsType getOs() {
      Common.OsType result = Common.OsType.forNumber(os_);
      return result == null ? Common.OsType.UNRECOGNIZED : result;
    }
    /**
     * @param value The enum numeric value on the wire for os to set.
     */
    private void setOsValue(int value) {
      os_ = value;
    }
    /**
     * @param value The os to set.
     */
    private void setOs(Common.OsType value) {
      os_ = value.getNumber();

    }
    private void clearOs() {

      os_ = 0;
    }

    public static final int ORG_FIELD_NUMBER = 5;
    private String org_;
    /**
     * @return The org.
     */
    @Override
    public String getOrg() {
      return org_;
    }
    /**
     * @return The bytes for org.
     */
    @Override
    public com.google.protobuf.ByteString
    getOrgBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(org_);
    }
    /**
     * @param value The org to set.
     */
    private void setOrg(
            String value) {
      value.getClass();

      org_ = value;
    }
    private void clearOrg() {

      org_ = getDefaultInstance().getOrg();
    }
    /**
     * @param value The bytes for org to set.
     */
    private void setOrgBytes(
            com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      org_ = value.toStringUtf8();

    }

    public static final int APP_FIELD_NUMBER = 6;
    private String app_;
    /**
     * @return The app.
     */
    @Override
    public String getApp() {
      return app_;
    }
    /**
     * @return The bytes for app.
     */
    @Override
    public com.google.protobuf.ByteString
    getAppBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(app_);
    }
    /**
     * @param value The app to set.
     */
    private void setApp(
            String value) {
      value.getClass();

      app_ = value;
    }
    private void clearApp() {

      app_ = getDefaultInstance().getApp();
    }
    /**
     * @param value The bytes for app to set.
     */
    private void setAppBytes(
            com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      app_ = value.toStringUtf8();

    }

    public static AdImpressionEvent parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static AdImpressionEvent parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AdImpressionEvent parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static AdImpressionEvent parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AdImpressionEvent parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static AdImpressionEvent parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AdImpressionEvent parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static AdImpressionEvent parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AdImpressionEvent parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AdImpressionEvent parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AdImpressionEvent parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static AdImpressionEvent parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(AdImpressionEvent prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    AdImpressionEvent, Builder> implements
            AdImpressionEventOrBuilder {
      // Construct using AdImpressionEvents.AdImpressionEvent.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return The tsMs.
       */
      @Override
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

      @Override
      public boolean hasRequestContext() {
        return instance.hasRequestContext();
      }
      /**
       * @return The requestContext.
       */
      @Override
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
      public Builder clearRequestContext() {
        copyOnWrite();
        instance.clearRequestContext();
        return this;
      }

      @Override
      public boolean hasAd() {
        return instance.hasAd();
      }
      /**
       * @return The ad.
       */
      @Override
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
      public Builder clearAd() {
        copyOnWrite();
        instance.clearAd();
        return this;
      }

      /**
       * @return The enum numeric value on the wire for os.
       */
      @Override
      public int getOsValue() {
        return instance.getOsValue();
      }
      /**
       * @param value The enum numeric value on the wire for os to set.
       * @return This builder for chaining.
       */
      public Builder setOsValue(int value) {
        copyOnWrite();
        instance.setOsValue(value);
        return this;
      }
      /**
       * @return The os.
       */
      @Override
      public Common.OsType getOs() {
        return instance.getOs();
      }
      /**
       * @param value The os to set.
       * @return This builder for chaining.
       */
      public Builder setOs(Common.OsType value) {
        copyOnWrite();
        instance.setOs(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearOs() {
        copyOnWrite();
        instance.clearOs();
        return this;
      }

      /**
       * @return The org.
       */
      @Override
      public String getOrg() {
        return instance.getOrg();
      }
      /**
       * @return The bytes for org.
       */
      @Override
      public com.google.protobuf.ByteString
      getOrgBytes() {
        return instance.getOrgBytes();
      }
      /**
       * @param value The org to set.
       * @return This builder for chaining.
       */
      public Builder setOrg(
              String value) {
        copyOnWrite();
        instance.setOrg(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearOrg() {
        copyOnWrite();
        instance.clearOrg();
        return this;
      }
      /**
       * @param value The bytes for org to set.
       * @return This builder for chaining.
       */
      public Builder setOrgBytes(
              com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setOrgBytes(value);
        return this;
      }

      /**
       * @return The app.
       */
      @Override
      public String getApp() {
        return instance.getApp();
      }
      /**
       * @return The bytes for app.
       */
      @Override
      public com.google.protobuf.ByteString
      getAppBytes() {
        return instance.getAppBytes();
      }
      /**
       * @param value The app to set.
       * @return This builder for chaining.
       */
      public Builder setApp(
              String value) {
        copyOnWrite();
        instance.setApp(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearApp() {
        copyOnWrite();
        instance.clearApp();
        return this;
      }
      /**
       * @param value The bytes for app to set.
       * @return This builder for chaining.
       */
      public Builder setAppBytes(
              com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAppBytes(value);
        return this;
      }

    }
    private byte memoizedIsInitialized = 2;
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
                    Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new AdImpressionEvent();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
                  "tsMs_",
                  "requestContext_",
                  "ad_",
                  "os_",
                  "org_",
                  "app_",
          };
          String info =
                  "\0\u0006\0\0\u0001\u0006\u0006\0\0\u0002\u0001\u0003\u0002\u0409\u0003\u0409\u0004\f\u0005\u0208\u0006\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<AdImpressionEvent> parser = PARSER;
          if (parser == null) {
            synchronized (AdImpressionEvent.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                        new DefaultInstanceBasedParser<AdImpressionEvent>(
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


      private static final AdImpressionEvent DEFAULT_INSTANCE;
    static {
        AdImpressionEvent defaultInstance = new AdImpressionEvent();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
              AdImpressionEvent.class, defaultInstance);
    }

    public static AdImpressionEvent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<AdImpressionEvent> PARSER;

    public static com.google.protobuf.Parser<AdImpressionEvent> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}
