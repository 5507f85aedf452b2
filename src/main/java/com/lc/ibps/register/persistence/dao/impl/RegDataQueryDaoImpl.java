/*
 * Reads single REGISTER rows by id, mobile, WeChat or DingTalk value. Each lookup builds the same
 * thirteen-column SELECT with one bound parameter and hands it to DBUtil.getRegData, which maps
 * the row. Driver, SQL and parse failures become OrgException. The lookups share no state and can
 * be called in any order. getNamespace returns the entity class name for the inherited MyBatis
 * base.
 */
package com.lc.ibps.register.persistence.dao.impl;

import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.register.persistence.dao.RegDataQueryDao;
import com.lc.ibps.register.persistence.entity.RegDataPo;
import com.lc.ibps.register.utils.DBUtil;

import java.sql.SQLException;
import java.text.ParseException;

import org.springframework.stereotype.Repository;

@Repository
public class RegDataQueryDaoImpl extends MyBatisQueryDaoImpl<String, RegDataPo> implements RegDataQueryDao {
    private static final long serialVersionUID = -232181673147457824L;

    @Override
    public String getNamespace() {
        return RegDataPo.class.getName();
    }

    /**
     * Overrides the inherited get so that lookup by id also goes through DBUtil. The column list
     * follows the same order as the INSERT in RegData.
     */
    @Override
    public RegDataPo get(String id) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT ID_,COMPANY_,AREA_,NAME_,GENDER_,MOBILE_,WECHAT_,DINGTALK_,CREATE_TIME_,");
        sql.append("LAST_LOGIN_TIME_,LOGIN_TIMES_,PASSWORD_,DATA_CHECK_ ");
        sql.append("FROM REGISTER WHERE ID_=?");
        sql.append(";");

        RegDataPo po = null;
        try {
            po = DBUtil.getRegData(sql.toString(), id);
        }catch (ClassNotFoundException | SQLException | ParseException e) {
            throw new OrgException(e.getMessage(), e.getCause());
        }
        return po;
    }

    @Override
    public RegDataPo getByMobile(String mobile) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT ID_,COMPANY_,AREA_,NAME_,GENDER_,MOBILE_,WECHAT_,DINGTALK_,CREATE_TIME_,");
        sql.append("LAST_LOGIN_TIME_,LOGIN_TIMES_,PASSWORD_,DATA_CHECK_ ");
        sql.append("FROM REGISTER WHERE MOBILE_=?");
        sql.append(";");

        RegDataPo po = null;
        try {
            po = DBUtil.getRegData(sql.toString(), mobile);
        }catch (ClassNotFoundException | SQLException | ParseException e) {
            throw new OrgException(e.getMessage(), e.getCause());
        }
        return po;
    }

    @Override
    public RegDataPo getByWechat(String wechat) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT ID_,COMPANY_,AREA_,NAME_,GENDER_,MOBILE_,WECHAT_,DINGTALK_,CREATE_TIME_,");
        sql.append("LAST_LOGIN_TIME_,LOGIN_TIMES_,PASSWORD_,DATA_CHECK_ ");
        sql.append("FROM REGISTER WHERE WECHAT_=?");
        sql.append(";");

        RegDataPo po = null;
        try {
            po = DBUtil.getRegData(sql.toString(), wechat);
        }catch (ClassNotFoundException | SQLException | ParseException e) {
            throw new OrgException(e.getMessage(), e.getCause());
        }
        return po;
    }

    @Override
    public RegDataPo getByDingtalk(String dingtalk) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT ID_,COMPANY_,AREA_,NAME_,GENDER_,MOBILE_,WECHAT_,DINGTALK_,CREATE_TIME_,");
        sql.append("LAST_LOGIN_TIME_,LOGIN_TIMES_,PASSWORD_,DATA_CHECK_ ");
        sql.append("FROM REGISTER WHERE DINGTALK_=?");
        sql.append(";");

        RegDataPo po = null;
        try {
            po = DBUtil.getRegData(sql.toString(), dingtalk);
        }catch (ClassNotFoundException | SQLException | ParseException e) {
            throw new OrgException(e.getMessage(), e.getCause());
        }
        return po;
    }
}
