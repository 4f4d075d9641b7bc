/*
 * Holds A/B test values as an untyped map of keys to values.
 */
package com.minovex.bussiness.common.abtest;

import com.minovex.base.baseutils.Inflatable;

import java.util.Map;

/**
 * A/B Test 数据 bean
 */
public class ABTestDataBean implements Inflatable {

    public Map<String, Object> data;

}
