/*
 * Base of parsed beans. Serializable lets them be written with Java serialization, while beanJson
 * stays out of JSON in both directions.
 */
package com.cynemex.base.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Root of every bean parsed from JSON; beanJson keeps the raw text it was parsed from.
 */
public class BaseBean implements Serializable {

    @JSONField(serialize = false, deserialize = false)
    public String beanJson;
}
