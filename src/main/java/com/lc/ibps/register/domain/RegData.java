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
import java.util.Date;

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
            DBUtil.execute(getCreateSql(po));
        }catch (ClassNotFoundException | SQLException e) {
            throw new OrgException(e.getMessage(), e.getCause());
        }
    }

    private String getCreateSql(RegDataPo po) {
        po.setId(UniqueIdUtil.getId());
        if (StringUtil.isBlank(po.getPassWd())){
            po.setPassWd("");
        }
        if (StringUtil.isBlank(po.getFullName())){
            po.setFullName(po.getMobile());
        }
        if (StringUtil.isBlank(po.getCompany())){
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
        sql.append("values(");
        sql.append("'").append(po.getId()).append("'").append(",");
        sql.append("'").append(po.getCompany()).append("'").append(",");
        sql.append("'").append(po.getArea()).append("'").append(",");
        sql.append("'").append(po.getFullName()).append("'").append(",");
        sql.append("'").append(po.getGender()).append("'").append(",");
        sql.append("'").append(po.getMobile()).append("'").append(",");
        sql.append("'").append(po.getWechat_open()).append("'").append(",");
        sql.append("'").append(po.getDingtalk()).append("'").append(",");
        Date curtDate = new Date(System.currentTimeMillis() / 1000 * 1000);// 库中创建时间只到秒，校验值用同一时间
        sql.append("'").append(DateFormatUtil.format(curtDate,"yyyy-MM-dd HH:mm:ss")).append("'").append(",");
        sql.append("'").append(DateFormatUtil.format(curtDate,"yyyy-MM-dd HH:mm:ss")).append("'").append(",");
        sql.append(po.getLoginTimes()==null?0L:po.getLoginTimes()).append(",");
        sql.append("'").append(EncryptUtil.encryptSha256(po.getPassWd())).append("'").append(",");
        // 校验值：手机号、密码与创建时间戳拼接后的哈希
        sql.append("'").append(EncryptUtil.encryptSha256(StringUtil.build(po.getMobile(),po.getPassWd(),curtDate.getTime()))).append("'");
        sql.append(");");

        return sql.toString();
    }

    @Override
    protected void updateInternal(RegDataPo po) {
        try {
            DBUtil.execute(getUpdateSql(po));
        }catch (ClassNotFoundException | SQLException e) {
            throw new OrgException(e.getMessage(), e.getCause());
        }
    }

    private String getUpdateSql(RegDataPo po) {
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE REGISTER ");
        sql.append("SET LOGIN_TIMES_=");
        sql.append(po.getLoginTimes());
        sql.append(",LAST_LOGIN_TIME_=");
        sql.append("'").append(DateFormatUtil.format(po.getLastLoginTime())).append("'");
        sql.append(" WHERE ID_=");
        sql.append("'").append(po.getId()).append("'");
        sql.append(";");
        return sql.toString();
    }

    public void updatePasswd(RegDataPo po) {
        try {
            DBUtil.execute(getUpdatePasswdSql(po));
            evict(po.getId());
        }catch (ClassNotFoundException | SQLException e) {
            throw new OrgException(e.getMessage(), e.getCause());
        }
    }

    private String getUpdatePasswdSql(RegDataPo po) {
        if (StringUtil.isBlank(po.getPassWd())){
            po.setPassWd("");
        }

        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE REGISTER ");
        sql.append("SET PASSWORD_=");
        sql.append("'").append(EncryptUtil.encryptSha256(po.getPassWd())).append("'");
        sql.append(",DATA_CHECK_=");
        sql.append("'").append(EncryptUtil.encryptSha256(StringUtil.build(po.getMobile(),po.getPassWd(),po.getCreateTime().getTime()))).append("'");
        sql.append(" WHERE ID_=");
        sql.append("'").append(po.getId()).append("'");
        sql.append(";");
        return sql.toString();
    }

    public void updateWechat(RegDataPo po) {
        try {
            DBUtil.execute(getUpdateWechatSql(po));
            evict(po.getId());
        }catch (ClassNotFoundException | SQLException e) {
            throw new OrgException(e.getMessage(), e.getCause());
        }
    }

    private String getUpdateWechatSql(RegDataPo po) {
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE REGISTER ");
        sql.append("SET WECHAT_=");
        sql.append("'").append(po.getWechat_open()).append("'");
        sql.append(" WHERE ID_=");
        sql.append("'").append(po.getId()).append("'");
        sql.append(";");
        return sql.toString();
    }

    public void updateDingtalk(RegDataPo po) {
        try {
            DBUtil.execute(getUpdateDingtalkSql(po));
            evict(po.getId());
        }catch (ClassNotFoundException | SQLException e) {
            throw new OrgException(e.getMessage(), e.getCause());
        }
    }

    private String getUpdateDingtalkSql(RegDataPo po) {
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE REGISTER ");
        sql.append("SET DINGTALK_=");
        sql.append("'").append(po.getDingtalk()).append("'");
        sql.append(" WHERE ID_=");
        sql.append("'").append(po.getId()).append("'");
        sql.append(";");
        return sql.toString();
    }
}
