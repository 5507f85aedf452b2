/*
 * Keeps notice records' status in step with their publish and lose dates, and keeps their
 * visibility rows in step with the notices. On each save, preSave sets the status from the dates,
 * and postSave then writes the visibility rows through the rights service. The updateStatus sweep
 * uses repository queries to find notices whose dates have passed and moves them to expired or
 * publish. deleteNews removes each notice together with its rights rows through the NewsRights
 * domain.
 */
package com.lc.ibps.common.system.domain;

import cn.hutool.core.date.DateUtil;

import com.lc.ibps.api.form.sql.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.system.persistence.dao.NewsDao;
import com.lc.ibps.common.system.persistence.dao.NewsQueryDao;
import com.lc.ibps.common.system.persistence.entity.NewsPo;
import com.lc.ibps.common.system.persistence.entity.NewsRightsPo;
import com.lc.ibps.common.system.repository.NewsRepository;
import com.lc.ibps.common.system.service.INewsRightsService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 * <pre>
 * 描述：通知公告表业务实体类
 * </pre>
 */
@Service
public class News extends AbstractDomain<String, NewsPo>{

	private static final long serialVersionUID = -1399632351568044537L;

	private NewsDao newsDao;

	private NewsQueryDao newsQueryDao;

	private NewsRepository newsRepository;

	private NewsRights newsRights;

	private INewsRightsService iNewsRightsService;

	@Autowired
	public void setNewsDao(NewsDao newsDao) {
		this.newsDao = newsDao;
	}

	@Autowired
	public void setNewsQueryDao(NewsQueryDao newsQueryDao) {
		this.newsQueryDao = newsQueryDao;
	}

	@Autowired
	public void setNewsRepository(NewsRepository newsRepository) {
		this.newsRepository = newsRepository;
	}

	@Autowired
	public void setNewsRights(NewsRights newsRights) {
		this.newsRights = newsRights;
	}


	@Autowired
	public void setiNewsRightsService(INewsRightsService iNewsRightsService) {
		this.iNewsRightsService = iNewsRightsService;
	}



	protected void init() {
	}

	@Override
	public Class<NewsPo> getPoClass() {
		return NewsPo.class;
	}

	@Override
	protected IDao<String, NewsPo> getInternalDao() {
		return newsDao;
	}

	@Override
	protected IQueryDao<String, NewsPo> getInternalQueryDao() {
		return newsQueryDao;
	}

	@Override
	public String getInternalCacheName(){
		return "ibps.sys";
	}

	/**
	 * 更新通知公告状态
	 */
	public void updateStatus() {
		// One timestamp serves both queries, so a single sweep judges every row against the same
		// instant.
		Date date = new Date();
		List<NewsPo> list = newsRepository.findByExpired(date);
		for(NewsPo newsPo : list){
			// Expired rows get the "expired" update with the bare id, while ready rows below get a
			// parameter map that carries the id plus the old and new status.
			update("expired", newsPo.getId(), newsPo.getId());
		}

		list = newsRepository.findByReady(date);
		for(NewsPo newsPo : list){
			// Only rows found in the ready state move to publish, because the map pins oldStatus
			// to "ready".
			update("publish", newsPo.getId(), b().a("id", newsPo.getId()).a("newStatus", "publish").a("oldStatus", "ready").p());
		}
	}

	/**
	 * 指定了部门时,设置可见范围.
	 */
	public NewsRightsPo setNewsRightsInfo(NewsPo newsPo) {
		// An empty rights object is always returned; its dept and news ids are filled only when
		// the notice names a department, and a null or empty depId leaves both unset.
		NewsRightsPo newsRightsPo = new NewsRightsPo();
		String newsId = newsPo.getId();
		String deptIdStr=newsPo.getDepId();
		if(StringUtil.isNotEmpty(deptIdStr)){
			newsRightsPo.setDeptId(deptIdStr);
			newsRightsPo.setNewsId(newsId);
		}
		return newsRightsPo;
	}

	/**
	 * 删除通知公告，同时删除通知公告的权限信息
	 * @param pks
	 */
	public void deleteNews(String... pks){
		// Each notice is deleted before its rights rows, one id at a time, and an empty pks array
		// does nothing.
		for (String id : pks) {
			this.delete(id);
			this.newsRights.deleteByNewId(id);
		}
	}


	@Override
	protected void preSave(NewsPo p) {
		// The base pre-save runs first. The checks then go in order: a past lose date wins, so a
		// notice published yesterday that lapsed an hour ago becomes expired. Otherwise a future
		// publish date gives ready, and a reached one gives publish. With neither date set, the
		// status is left as it was.
		super.preSave(p);

		//更新状态
		if(BeanUtils.isNotEmpty(p.getLoseDate()) && DateUtil.compare(new Date(), p.getLoseDate())>0){
			p.setStatus("expired");
		}else if(BeanUtils.isNotEmpty(p.getPublicDate()) && DateUtil.compare(new Date(), p.getPublicDate())<0){
			p.setStatus("ready");
		}else if(BeanUtils.isNotEmpty(p.getPublicDate()) && DateUtil.compare(new Date(), p.getPublicDate())>=0){
			p.setStatus("publish");
		}
	}

	@Override
	protected void postSave(NewsPo newsPo) {
		//保存可见范围
		String newsId = newsPo.getId();
		String deptIdStr = newsPo.getDepId();
		// Runs on every save, so the visibility rows are rewritten from the notice's current dept
		// id and id.
		iNewsRightsService.saveNewsRights(deptIdStr, newsId);
	}

}
