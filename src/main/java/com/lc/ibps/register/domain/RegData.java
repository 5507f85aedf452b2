/*
 * Writes rows of the REGISTER table through DBUtil with hand-built parameterized SQL. Each public
 * write method passes an empty params list to a private builder, which appends values in
 * placeholder order and returns the SQL; the method then executes it and rethrows checked driver
 * or SQL failures as OrgException. Create fills blanks with defaults and stores a SHA-256 password
 * hash plus a check hash over mobile, password and creation time. updatePasswd rebuilds that check
 * hash from the stored creation time, so both paths must use the same millisecond value.
 */
package com.lc.ibps.register.domain;

import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.encrypt.EncryptUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.time.DateFormatUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.register.persistence.entity.RegDataPo;
import com.lc.ibps.register.utils.DBUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class RegData extends AbstractDomain<String, RegDataPo> {

    private static final long serialVersionUID = 6754556193100933211L;

    protected void init() {
    }

    @Override
    public Class<RegDataPo> getPoClass() {
        return RegDataPo.class;
    }

    @Override
    public void create(RegDataPo po) {
        try {
            List<Object> params = new ArrayList<>();
            DBUtil.execute(getCreateSql(po, params), params.toArray());
        }catch (ClassNotFoundException | SQLException e) {
            throw new OrgException(e.getMessage(), e.getCause());
        }
    }

    private String getCreateSql(RegDataPo po, List<Object> params) {
        // A fresh id always replaces any id on po, and po is changed in place, so the caller sees
        // the id and the defaults afterwards.
        po.setId(UniqueIdUtil.getId());
        if (StringUtil.isBlank(po.getPassWd())){
            po.setPassWd("");
        }
        if (StringUtil.isBlank(po.getFullName())){
            // A blank full name falls back to the mobile number.
            po.setFullName(po.getMobile());
        }
        if (StringUtil.isBlank(po.getCompany())){
            // Blank company, gender and area are stored as the literal "未知".
            po.setCompany("未知");
        }
        if (StringUtil.isBlank(po.getGender())){
            po.setGender("未知");
        }
        if (StringUtil.isBlank(po.getArea())){
            po.setArea("未知");
        }
        if (StringUtil.isBlank(po.getWechat_open())){
            po.setWechat_open("");
        }
        if (StringUtil.isBlank(po.getDingtalk())){
            po.setDingtalk("");
        }
        StringBuilder sql = new StringBuilder();
        sql.append("INSERT INTO REGISTER ");
        sql.append("(ID_,COMPANY_,AREA_,NAME_,GENDER_,MOBILE_,WECHAT_,DINGTALK_,CREATE_TIME_,");
        sql.append("LAST_LOGIN_TIME_,LOGIN_TIMES_,PASSWORD_,DATA_CHECK_) ");
        // Thirteen placeholders; the params below must be added in exactly this column order.
        sql.append("values(?,?,?,?,?,?,?,?,?,?,?,?,?);");
        params.add(po.getId());
        params.add(po.getCompany());
        params.add(po.getArea());
        params.add(po.getFullName());
        params.add(po.getGender());
        params.add(po.getMobile());
        params.add(po.getWechat_open());
        params.add(po.getDingtalk());
        // Dropping the milliseconds makes the hashed value match what a seconds-precision column
        // returns, e.g. 12345678 ms becomes 12345000.
        Date curtDate = new Date(System.currentTimeMillis() / 1000 * 1000);// 库中创建时间只到秒，校验值用同一时间
        params.add(DateFormatUtil.format(curtDate,"yyyy-MM-dd HH:mm:ss"));
        // Creation and last-login time start as the same second.
        params.add(DateFormatUtil.format(curtDate,"yyyy-MM-dd HH:mm:ss"));
        // A missing login count is stored as 0.
        params.add(po.getLoginTimes()==null?0L:po.getLoginTimes());
        // The password is hashed even when empty, because blanks were turned into "" above.
        params.add(EncryptUtil.encryptSha256(po.getPassWd()));
        // 校验值：手机号、密码与创建时间戳拼接后的哈希
        params.add(EncryptUtil.encryptSha256(StringUtil.build(po.getMobile(),po.getPassWd(),curtDate.getTime())));

        return sql.toString();
    }

    @Override
    protected void updateInternal(RegDataPo po) {
        try {
            List<Object> params = new ArrayList<>();
            DBUtil.execute(getUpdateSql(po, params), params.toArray());
        }catch (ClassNotFoundException | SQLException e) {
            throw new OrgException(e.getMessage(), e.getCause());
        }
    }

    private String getUpdateSql(RegDataPo po, List<Object> params) {
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE REGISTER ");
        sql.append("SET LOGIN_TIMES_=?");
        params.add(po.getLoginTimes());
        sql.append(",LAST_LOGIN_TIME_=?");
        // Last-login time is formatted with DateFormatUtil's default pattern, not the explicit
        // pattern used on create.
        params.add(DateFormatUtil.format(po.getLastLoginTime()));
        sql.append(" WHERE ID_=?");
        params.add(po.getId());
        sql.append(";");
        return sql.toString();
    }

    /**
     * po must carry the record's mobile and a non-null createTime, since the check hash is rebuilt
     * from them. The cache entry is evicted only after the update succeeds.
     */
    public void updatePasswd(RegDataPo po) {
        try {
            List<Object> params = new ArrayList<>();
            DBUtil.execute(getUpdatePasswdSql(po, params), params.toArray());
            evict(po.getId());
        }catch (ClassNotFoundException | SQLException e) {
            throw new OrgException(e.getMessage(), e.getCause());
        }
    }

    private String getUpdatePasswdSql(RegDataPo po, List<Object> params) {
        if (StringUtil.isBlank(po.getPassWd())){
            po.setPassWd("");
        }

        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE REGISTER ");
        sql.append("SET PASSWORD_=?");
        params.add(EncryptUtil.encryptSha256(po.getPassWd()));
        sql.append(",DATA_CHECK_=?");
        // Same formula as on create; the stored createTime already has whole seconds, so the hash
        // stays consistent with a freshly created row.
        params.add(EncryptUtil.encryptSha256(StringUtil.build(po.getMobile(),po.getPassWd(),po.getCreateTime().getTime())));
        sql.append(" WHERE ID_=?");
        params.add(po.getId());
        sql.append(";");
        return sql.toString();
    }

    /**
     * Writes po's wechat_open value into the WECHAT_ column, with no blank defaulting, then evicts
     * the cached record.
     */
    public void updateWechat(RegDataPo po) {
        try {
            List<Object> params = new ArrayList<>();
            DBUtil.execute(getUpdateWechatSql(po, params), params.toArray());
            evict(po.getId());
        }catch (ClassNotFoundException | SQLException e) {
            throw new OrgException(e.getMessage(), e.getCause());
        }
    }

    private String getUpdateWechatSql(RegDataPo po, List<Object> params) {
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE REGISTER ");
        sql.append("SET WECHAT_=?");
        params.add(po.getWechat_open());
        sql.append(" WHERE ID_=?");
        params.add(po.getId());
        sql.append(";");
        return sql.toString();
    }

    /**
     * Writes po's DingTalk value into DINGTALK_, with no blank defaulting, then evicts the cached
     * record.
     */
    public void updateDingtalk(RegDataPo po) {
        try {
            List<Object> params = new ArrayList<>();
            DBUtil.execute(getUpdateDingtalkSql(po, params), params.toArray());
            evict(po.getId());
        }catch (ClassNotFoundException | SQLException e) {
            throw new OrgException(e.getMessage(), e.getCause());
        }
    }

    private String getUpdateDingtalkSql(RegDataPo po, List<Object> params) {
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE REGISTER ");
        sql.append("SET DINGTALK_=?");
        params.add(po.getDingtalk());
        sql.append(" WHERE ID_=?");
        params.add(po.getId());
        sql.append(";");
        return sql.toString();
    }
}
