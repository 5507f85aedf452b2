/*
 * Checks registration records against a blacklist and against existing entries by mobile number,
 * WeChat id or DingTalk id, on top of a generic repository whose query DAO is the injected
 * RegDataQueryDao. Blacklist checks do not use the DAO: inBlackList opens its own JDBC connection
 * through DBUtil. A blacklisted number ends in an OrgException whose message shows the mobile
 * masked and the configured support telephone. The isExist variants decide whether a number may
 * register, raising the same kind of exception when it is already taken.
 */
package com.lc.ibps.register.repository.impl;

import cn.hutool.core.util.StrUtil;

import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.register.domain.RegData;
import com.lc.ibps.register.persistence.dao.RegDataQueryDao;
import com.lc.ibps.register.persistence.entity.RegBlackListPo;
import com.lc.ibps.register.persistence.entity.RegDataPo;
import com.lc.ibps.register.repository.RegDataRepository;
import com.lc.ibps.register.utils.DBUtil;

import java.sql.SQLException;
import java.text.ParseException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

@Repository
public class RegDataRepositoryImpl extends AbstractRepository<String, RegDataPo, RegData> implements RegDataRepository {

    /**
     * Support number shown in the error messages; the literal default applies when
     * register.telephone is not configured.
     */
    @Value("${register.telephone:400-000-0000}")
    private String telephone;

    private RegDataQueryDao regDataQueryDao;

    @Autowired
    public void setRegDataQueryDao(RegDataQueryDao regDataQueryDao) {
        this.regDataQueryDao = regDataQueryDao;
    }

    @Override
    public Class<RegDataPo> getPoClass() {
        return RegDataPo.class;
    }

    @Override
    protected IQueryDao<String, RegDataPo> getQueryDao() {
        return regDataQueryDao;
    }

    @Override
    public void isExist(String mobile) {
        // 在数据库中查询手机号是否存在
        if (inBlackList(mobile)) {
            // StrUtil.hide masks the characters at indexes 3 to 6, so 13812345678 appears as
            // 138****5678 in the message.
            throw new OrgException(StrUtil.hide(mobile,3,7) + "操作失败！详情请拨打电话：<br><a herf=\"#\">" + telephone + "</a>");
        }
        RegDataPo po = getByMobile(mobile);
        // 如果存在，抛出异常
        if (po != null) {
            throw new OrgException(StrUtil.hide(mobile,3,7) + "已被注册！如忘记密码请拨打电话：<br><a herf=\"#\">" + telephone + "</a>");
        }
    }

    /**
     * Returns true when a new record may be created and false when an existing record should be
     * updated with the third-party id. Example with source dingtalk: mobile registered and
     * dingtalk id abc gives false, mobile registered and a blank id throws, mobile unknown gives
     * true. Any other source, including null, skips the lookup and returns true.
     */
    @Override
    public boolean isExist(RegDataPo po) {
        // 获取传入PO手机号
        String mobile = po.getMobile();
        // 如果黑名单表中手机号存在，抛出异常
        if (inBlackList(mobile)){
            throw new OrgException(StrUtil.hide(mobile,3,7) + "操作失败！详情请拨打电话：<br><a herf=\"#\">" + telephone + "</a>");
        }
        // 传入的PO与注册表中信息对比
        if ("dingtalk".equalsIgnoreCase(po.getSource())) {
            // 判断注册表中是否有该手机
            String dingtalk = po.getDingtalk();
            RegDataPo rpo = getByMobile(mobile);
            // 存在该手机号，钉钉ID不为空，更新该用户
            if (rpo != null && StringUtil.isNotBlank(dingtalk)) return false;
                // 存在该手机号，且钉钉ID为空，抛出异常
            else if (rpo != null && StringUtil.isBlank(dingtalk)){
                throw new OrgException(StrUtil.hide(mobile,3,7) + "已被注册！如忘记密码请拨打电话：<br><a herf=\"#\">" + telephone + "</a>");
            }
            // 不存在该手机号，允许注册
        } else if ("wechat_open".equalsIgnoreCase(po.getSource())) {
            // 获取微信号
            String wechat = po.getWechat_open();
            RegDataPo rpo = getByMobile(mobile);
            // 如果有该手机号，且当前微信号不为空，更新用户
            if (rpo != null && StringUtil.isNotBlank(wechat)) return false;
                // 如果有该手机号，且当前微信号为空，抛出异常
            else if(rpo != null && StringUtil.isBlank(wechat)){
                throw new OrgException(StrUtil.hide(mobile,3,7) + "已被注册！如忘记密码请拨打电话：<br><a herf=\"#\">" + telephone + "</a>");
            }
        }
        // 不存在
        return true;
    }

    @Override
    public RegDataPo getByMobile(String mobile) {
        // The blacklist check comes before the DAO read, so a blacklisted number throws even when
        // no registration row exists for it.
        if (inBlackList(mobile)){
            throw new OrgException(StrUtil.hide(mobile,3,7) + "操作失败！详情请拨打电话：<br><a herf=\"#\">" + telephone + "</a>");
        }
        return regDataQueryDao.getByMobile(mobile);
    }

    @Override
    public RegDataPo getByWechat(String wechat) {
        // Here the blacklist check runs after the lookup, on the mobile stored in the found
        // record; an empty result skips the check and is returned as is.
        RegDataPo po = regDataQueryDao.getByWechat(wechat);
        if (BeanUtils.isNotEmpty(po) && inBlackList(po.getMobile())){
            throw new OrgException(StrUtil.hide(po.getMobile(),3,7) + "操作失败！详情请拨打电话：<br><a herf=\"#\">" + telephone + "</a>");
        }
        return po;
    }

    @Override
    public RegDataPo getByDingtalk(String dingtalk) {
        // Same order as getByWechat: look up first, then test the stored mobile against the
        // blacklist.
        RegDataPo po = regDataQueryDao.getByDingtalk(dingtalk);
        if (BeanUtils.isNotEmpty(po) && inBlackList(po.getMobile())){
            throw new OrgException(StrUtil.hide(po.getMobile(),3,7) + "操作失败！详情请拨打电话：<br><a herf=\"#\">" + telephone + "</a>");
        }
        return po;
    }

    /**
     * Any row found in REGISTER_BLACKLIST for the number means blacklisted. Driver, SQL and parse
     * exceptions are rethrown as OrgException with the same message, so callers see only one
     * exception type.
     */
    private boolean inBlackList(String mobile) {
        StringBuilder sql=new StringBuilder();
        sql.append("SELECT ID_,MOBILE_ ");
        sql.append("FROM REGISTER_BLACKLIST WHERE MOBILE_=?");
        sql.append(";");
        RegBlackListPo black = null;
        try {
            black = DBUtil.getRegBlack(sql.toString(), mobile);
        } catch (ClassNotFoundException|SQLException|ParseException e) {
            throw new OrgException(e.getMessage(),e.getCause());
        }
        if (BeanUtils.isNotEmpty(black))
            return true;
        return false;
    }
}
