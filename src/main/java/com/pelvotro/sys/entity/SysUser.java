/*
 * User record that MyBatis-Plus maps to table JC_ZHIYDOC, with Lombok generating accessors,
 * equals, hashCode and toString. Two password fields are left out of JSON.
 */
package com.pelvotro.sys.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Data;

/**
 * <p>用户</p>
 *
 */
@TableName("JC_ZHIYDOC")
@ApiModel(value = "SysUser对象", description = "用户")
@Data
public class SysUser implements Serializable {

    /**
     * A fixed UID keeps already serialized instances readable after changes to the class that stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;



    private String zhiyId;
    private String zhiyNo;
    private String zhiyName;
    private String zhujCode;
    /**
     * Jackson ignores this field in both directions, so JSON output never carries it and JSON
     * input cannot set it.
     */
    @JsonIgnore
    private String pwd;
    private String shangjDepaetments;
    private String beactive;
    private String addressFamily;
    private String notes;
    private String jiaosId;
    private String yonghState;
    private String gangwei;
    private String shebdlName;
    /**
     * The device password is omitted from JSON output like pwd.
     */
    @JsonIgnore
    private String shebdlPassword;
    private String kaipyPhone;
    private String pdaipAddr;
    private String fasongMsg;
    private String pdaLimit;
    private String kaohjsId;
    /**
     * These time fields use java.sql.Timestamp instead of a java.time type.
     */
    private Timestamp denglTime;
    private Timestamp gengxTime;
    private Timestamp delTime;
    private String yezId;
    private String isSys;



}
